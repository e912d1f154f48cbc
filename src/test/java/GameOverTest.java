/*
 * Loses level 1, then wins level 8, and checks that each ending returns to the main menu with
 * Start reading "Play Again".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {

    /**
     * '5' leaves the lost or won screen for the main menu; the label is checked once menuMode is
     * back to 0, while it still reads "Play Again".
     */
    private static void toTheMenuWithPlayAgain() {
        Phone.press('5');
        assertEquals(0, MainCanvas.gameState);
        assertEquals(2, GameScene.screenState);
        Phone.waitFor(() -> MainCanvas.menuMode == 0);
        assertEquals("Play Again", Phone.canvas.gameScene.mainMenuItems[0]);
    }

    @Test
    public void youLoseThenWinningLevelEightBothOfferPlayAgain() {
        Phone.start();
        // A table whose fifth best no game here reaches.
        for (int i = 0; i < 5; i++) {
            ScoreBoard.save("best", 5000);
        }
        // With no room in the table, losing goes straight to the ending screen and not to name
        // entry.
        Phone.playLevel(1);
        Phone.onEventThread(() -> SantaCanvas.lives = 0);
        Phone.waitFor(() -> SantaCanvas.levelLost);
        toTheMenuWithPlayAgain();

        Phone.press('5');
        assertTrue(SantaCanvas.introScreen);
        GameState.maxLevel = 8;
        // Seven '8' presses move level select from 1 to the unlocked level 8.
        Phone.press('8', '8', '8', '8', '8', '8', '8', '5', '5');
        Phone.waitFor(() -> SantaCanvas.gameRunning && !SantaCanvas.levelScreen && SantaCanvas.levelStartMillis != 0L);
        assertEquals(3, SantaCanvas.lives);
        Phone.freezeSanta();
        // Level 8 shows one gift at a time, so each of its 12 gifts is waited for and then taken.
        for (int gift = 0; gift < 12; gift++) {
            Phone.waitFor(() -> Phone.game.bonusSpawned);
            Phone.takeGift(Phone.game.randomGiftIndex);
        }
        Phone.waitFor(() -> SantaCanvas.gameWon);
        // Winning the last level sets currentLevel back to 1.
        assertEquals(1, GameState.currentLevel);
        // 20 points a gift, 100 for the level and 100 for each bonus; with no bonus that is 340.
        assertEquals(12 * 20 + 100 + 100 * Phone.game.bonusCount, GameState.score);
        toTheMenuWithPlayAgain();
    }
}
