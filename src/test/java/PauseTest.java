import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    /** Waits past a paused stretch, then checks that the timer lost no time to it. */
    private static void pausedTimeIsNotCounted(long elapsedAtPause, Runnable resume) {
        Phone.sleep(2500);
        resume.run();
        assertEquals(1, MainCanvas.gameState);
        assertFalse(GameState.paused);
        Phone.sleep(300);
        assertTrue(SantaCanvas.elapsedSeconds - elapsedAtPause <= 1);
    }

    @Test
    public void poundPausesStarMenuResumesAndMainMenuStartResumes() {
        Phone.start();
        Phone.playLevel(1);
        Phone.freezeSanta();
        Phone.press('#');
        assertTrue(GameState.paused);
        pausedTimeIsNotCounted(SantaCanvas.elapsedSeconds, () -> Phone.press('#'));

        // The pause menu's Resume goes on at once, the pause counted once.
        Phone.press('*');
        assertEquals(0, MainCanvas.gameState);
        assertEquals(3, GameScene.screenState);
        assertTrue(GameState.paused);
        pausedTimeIsNotCounted(SantaCanvas.elapsedSeconds, () -> Phone.press('5'));

        // Main Menu, then Start, which reads "Resume".
        Phone.press('*', Phone.UP, '5');
        assertEquals(2, GameScene.screenState);
        Phone.waitFor(() -> "Resume".equals(Phone.canvas.gameScene.mainMenuItems[0]));
        pausedTimeIsNotCounted(SantaCanvas.elapsedSeconds, () -> Phone.press(Phone.ENTER));
        assertFalse(SantaCanvas.introScreen);

        // A pause taken on a level's summary holds the next level until resumed, by '#' or the
        // pause menu, and its clock starts then.
        Phone.onEventThread(() -> Phone.game.giftsRemaining = 0);
        Phone.waitFor(() -> SantaCanvas.levelScreen);
        Phone.press('#', '5');
        pausedTimeIsNotCounted(0, () -> Phone.press('#'));
        Phone.onEventThread(() -> Phone.game.giftsRemaining = 0);
        Phone.waitFor(() -> SantaCanvas.levelScreen);
        Phone.press('#', '5', '*');
        pausedTimeIsNotCounted(0, () -> Phone.press('5'));

        // New Game goes back to level select.
        Phone.press('*', '8', '5');
        assertEquals(1, MainCanvas.gameState);
        assertTrue(SantaCanvas.introScreen);
    }
}
