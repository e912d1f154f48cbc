/*
 * Checks that the local score table survives a restart. The test stores a name in a file-backed
 * table under a temporary home, then launches a second JVM that runs main, which opens Top Score
 * and prints the loaded table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TopScoreTest {

    /** The restarted program: it opens Top Score and prints the table that it loaded. */
    public static void main(String[] args) {
        Phone.start("file");
        // These keys should reach menu state 4, where the table is loaded.
        Phone.press('5', '8', '8', '8', '5');
        assertEquals(4, GameScene.menuState);
        for (int i = 0; i < ScoreBoard.names.length; i++) {
            System.out.println(ScoreBoard.names[i] + " " + ScoreBoard.scores[i]);
        }
        // A failed assertion above ends the process with an error, so exit code 0 tells the test
        // that the checks passed.
        System.exit(0);
    }

    @Test
    public void theLocalTableIsKeptAcrossARestart() throws Exception {
        File home = Files.createTempDirectory("phone-home").toFile();
        // Set before start, so the file-backed table is written under the temporary directory.
        System.setProperty("user.home", home.getPath());
        Phone.start("file");
        Phone.loseAGame();
        Phone.press('5', '*', '#');
        assertEquals("j", ScoreBoard.names[0]);

        Process restarted = new ProcessBuilder("java", "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp",
                System.getProperty("java.class.path"), "TopScoreTest").start();
        String table = new String(restarted.getInputStream().readAllBytes());
        assertEquals(0, restarted.waitFor());
        // Empty rows print as an empty name followed by " 0".
        assertTrue(table, table.contains("j 0\n 0\n 0\n 0\n 0\n"));
    }
}
