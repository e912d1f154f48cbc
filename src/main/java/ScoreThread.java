import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the score server at the URL of the JAD property Score-URL. Mode 0 fetches the hall of
 * fame, one "name score" line each, best first. Mode 1 submits GameScene.playerName with
 * GameState.score as ?name=...&amp;score=...; the server answers 200 when it keeps it.
 */
final class ScoreThread extends Thread {

    private static HttpConnection connection;
    private static InputStream input;

    private final int mode;

    ScoreThread(int mode) {
        this.mode = mode;
    }

    public void run() {
        if (mode == 1) {
            GameScene.isScoreSubmitting = true;
            // Moves screen 5 past its submit prompt, to where the result is shown.
            GameScene.inputNameMode = 2;
        }
        Vector fetched = new Vector();
        boolean ok = false;
        try {
            String url = SantaMIDlet.instance.getAppProperty("Score-URL");
            if (mode == 1) {
                // Names are typed with the multi-tap keys: letters, digits, '.' and '-' need no
                // escaping.
                url += "?name=" + GameScene.playerName + "&score=" + GameState.score;
            }
            connection = (HttpConnection) Connector.open(url);
            input = connection.openInputStream();
            ok = connection.getResponseCode() == HttpConnection.HTTP_OK;
            StringBuffer line = new StringBuffer();
            for (int c = input.read(); c != -1; c = input.read()) {
                if (c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String entry = line.toString();
                int space = entry.lastIndexOf(' ');
                if (space > 0) {
                    fetched.addElement(new String[] {entry.substring(0, space), entry.substring(space + 1)});
                }
                line.setLength(0);
            }
        } catch (Exception ex) {
            System.out.println("score server error " + ex);
        } finally {
            finish();
        }
        if (mode == 0) {
            ScoreBoard.onlineScores = fetched;
            GameScene.isScoreReady = true;
        } else {
            GameScene.isScoreSubmitOk = ok;
            GameScene.isScoreSubmitted = true;
        }
    }

    /**
     * Closes the connection that a thread left open.
     */
    static void finish() {
        try {
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {
        }
        input = null;
        connection = null;
    }
}
