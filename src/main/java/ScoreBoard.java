import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The local top-score table, the best 5 highest first, kept as one record of a RecordStore, and
 * the hall of fame that ScoreThread fetches.
 */
final class ScoreBoard {

    private static final String STORE_NAME = "topscores";

    static String[] names = {"", "", "", "", ""};
    /** A game whose score reaches scores[4], the fifth best, opens the name entry. */
    static int[] scores = new int[5];
    /** The server's best, one String[] {name, score} each. */
    static Vector onlineScores = new Vector();

    static void load() throws Exception {
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < scores.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Puts the entry into the table, ahead of equal scores, and writes the table back.
     */
    static void save(String name, int score) {
        for (int i = 0; i < scores.length; i++) {
            if (score >= scores[i]) {
                for (int j = scores.length - 1; j > i; j--) {
                    names[j] = names[j - 1];
                    scores[j] = scores[j - 1];
                }
                names[i] = name;
                scores[i] = score;
                break;
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < scores.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("save score error " + ex);
        }
    }

    static void drawLocalScores(Graphics graphics) {
        for (int i = 0; i < scores.length && names[i].length() > 0; i++) {
            int y = 20 + 16 * i;
            MainCanvas.textFont.drawString(graphics, (i + 1) + ". " + names[i], 4, y, 34, true);
            MainCanvas.textFont.drawString(graphics, String.valueOf(scores[i]), 90, y, 34, true);
        }
    }

    /**
     * Draws with the font and colour that the caller set.
     */
    static void drawOnlineScores(Graphics graphics) {
        MainCanvas.textFont.drawString(graphics, "Hall Of Fame", 64, 2, 33, true);
        if (onlineScores.isEmpty()) {
            graphics.drawString("No scores", 64, 40, Graphics.TOP | Graphics.HCENTER);
        }
        for (int i = 0; i < onlineScores.size(); i++) {
            String[] entry = (String[]) onlineScores.elementAt(i);
            int y = 18 + 15 * i;
            graphics.drawString((i + 1) + ". " + entry[0], 4, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(entry[1], 124, y, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
