/*
 * Checks that the hall of fame is fetched from the score server each time its screen is opened.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HallOfFameTest {

    /**
     * '*' starts the fetch; the names are read once isScoreReady shows the thread has finished.
     */
    private static String[] fetched() {
        Phone.press('*');
        Phone.waitFor(() -> GameScene.isScoreReady);
        String[] names = new String[ScoreBoard.onlineScores.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((String[]) ScoreBoard.onlineScores.elementAt(i))[0];
        }
        return names;
    }

    @Test
    public void starFetchesTheBestSixAndTheNextVisitFetchesAgain() throws Exception {
        Process server = Phone.startScoreServer();
        try {
            // Seven scores are sent to the server, and only the best six come back, highest first,
            // so p10 is dropped.
            int[] scores = {30, 70, 10, 50, 90, 20, 60};
            for (int i = 0; i < scores.length; i++) {
                Phone.askScoreServer("?name=p" + scores[i] + "&score=" + scores[i]);
            }
            Phone.start();
            // '5' opens the menu, four '8' presses move down to item 5, and '5' opens it.
            Phone.press('5', '8', '8', '8', '8', '5');
            assertEquals(5, GameScene.menuState);
            assertArrayEquals(new String[] {"p90", "p70", "p60", "p50", "p30", "p20"}, fetched());

            // Leaving clears isScoreReady, so the next visit fetches again and sees the new top
            // score.
            Phone.press('#');
            assertFalse(GameScene.isScoreReady);
            Phone.askScoreServer("?name=top&score=100");
            Phone.press('5');
            assertEquals("top", fetched()[0]);
        } finally {
            server.destroy();
        }
    }
}
