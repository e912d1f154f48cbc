/*
 * Plays the endings of a level: all gifts taken, time run out, and a bonus level that ends on the
 * timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelEndTest {

    /**
     * Moving the start time back by the level's limit, in seconds times 1000, runs the clock out;
     * this is done between frames, so no paint sees it half set.
     */
    private static void timeRunsOut() {
        Phone.onEventThread(() -> SantaCanvas.levelStartMillis -= 1000L * Phone.game.levelTimeLimits[GameState.currentLevel]);
        Phone.waitFor(() -> SantaCanvas.levelScreen);
    }

    @Test
    public void allGiftsNextLevelTimeUpBackToLevelSelectBonusLevelAdvances() {
        Phone.start();
        Phone.playLevel(1);
        Phone.freezeSanta();
        // Level 1's gifts are among indices 0 to 7, and only the active ones are taken.
        for (int i = 0; i < 8; i++) {
            if (Phone.game.giftActive[i]) {
                Phone.takeGift(i);
            }
        }
        Phone.waitFor(() -> SantaCanvas.levelScreen);
        assertTrue(SantaCanvas.levelStart);
        assertEquals(2, GameState.currentLevel);
        assertEquals(2, GameState.maxLevel);
        // 8 gifts at 20 points each plus 100 for the level gives 260.
        assertEquals(8 * 20 + 100, GameState.score);
        Phone.press('5');
        assertFalse(SantaCanvas.levelScreen);
        assertEquals(10, Phone.game.giftsRemaining);

        // On a normal level, time running out loses the level; '5' then returns to level select,
        // which stays on level 2.
        timeRunsOut();
        assertTrue(SantaCanvas.levelLost);
        Phone.press('5');
        assertTrue(SantaCanvas.introScreen);
        assertEquals(2, GameState.currentLevel);

        // Bonus level 3 ends with the timer: 100 points and level 4.
        GameState.maxLevel = 3;
        // '8' moves level select from 2 to the unlocked level 3, and two presses of '5' start it.
        Phone.press('8', '5', '5');
        Phone.waitFor(() -> SantaCanvas.gameRunning && !SantaCanvas.levelScreen && SantaCanvas.levelStartMillis != 0L);
        Phone.freezeSanta();
        timeRunsOut();
        assertFalse(SantaCanvas.levelLost);
        assertTrue(SantaCanvas.levelStart);
        assertEquals(4, GameState.currentLevel);
        assertEquals(100, GameState.score);
    }
}
