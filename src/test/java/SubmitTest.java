/*
 * Checks name entry after a lost game and the three ways a score can be saved: submitting with no
 * server, submitting with the score server running, and '#' with the server running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SubmitTest {

    /**
     * Losing a game gives screen state 5; the key types a name and '*' confirms it, giving input
     * mode 1.
     */
    private static void enterName(int key) {
        Phone.loseAGame();
        assertEquals(5, GameScene.screenState);
        Phone.press(key, '*');
        assertEquals(1, GameScene.inputNameMode);
    }

    /**
     * '*' submits, mode 2 shows the result, and a further '*' returns to screen 2.
     */
    private static void submitAndSeeTheResult() {
        Phone.press('*');
        Phone.waitFor(() -> GameScene.isScoreSubmitted);
        assertEquals(2, GameScene.inputNameMode);
        Phone.press('*');
        assertEquals(2, GameScene.screenState);
    }

    @Test
    public void submitWithTheServerDownThenUpAndPoundSavesLocallyOnly() throws Exception {
        Phone.start();
        enterName('2');
        submitAndSeeTheResult();
        // Even with the submit failing, the name is still stored at the top of the local table.
        assertFalse(GameScene.isScoreSubmitOk);
        assertEquals("a", ScoreBoard.names[0]);

        Process server = Phone.startScoreServer();
        try {
            enterName('3');
            submitAndSeeTheResult();
            assertTrue(GameScene.isScoreSubmitOk);
            // The server table now holds the name typed with key '3' and score 0.
            assertEquals("d 0\n", Phone.askScoreServer(""));

            enterName('4');
            // '#' instead of '*' stores the name only in the local table, so the server still
            // shows its earlier entry.
            Phone.press('#');
            assertEquals(2, GameScene.screenState);
            assertEquals("g", ScoreBoard.names[0]);
            assertEquals("d 0\n", Phone.askScoreServer(""));
        } finally {
            server.destroy();
        }
    }
}
