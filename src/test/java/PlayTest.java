/*
 * Drives one session from level select into level one, then checks bouncing, moving, picking up a
 * gift, catching a falling star, the countdown timer and losing a life. Each change to game fields
 * runs on the event thread, and each result is polled with waitFor because the game updates it
 * later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    @Test
    public void levelSelectThenPlayLevelOne() {
        Phone.start();
        Phone.press('5', '5');
        assertEquals(1, MainCanvas.gameState);
        assertTrue(SantaCanvas.introScreen);
        // Levels above the highest reached stay locked.
        Phone.press('8');
        assertEquals(1, GameState.currentLevel);
        Phone.press('#');
        assertEquals(0, MainCanvas.gameState);
        assertEquals(2, GameScene.screenState);
        // After '#' returns to screen state 2, entering again loads the level message, and the
        // extra '5' is pressed only once messageBytes is set.
        Phone.press('5', '5');
        Phone.waitFor(() -> Phone.game.messageBytes != null);
        Phone.press('5');
        // Both conditions are needed: the timer checks below rely on levelStartMillis being set,
        // not only on the game running.
        Phone.waitFor(() -> SantaCanvas.gameRunning && SantaCanvas.levelStartMillis != 0L);
        assertEquals(8, Phone.game.giftsRemaining);

        // Santa drops onto the middle of the trampoline and bounces straight up.
        Phone.onEventThread(() -> {
            Phone.game.santaX = Phone.game.playerX + 24;
            Phone.game.santaY = 50;
            Phone.game.santaFallen = false;
        });
        // Offset 24 from playerX puts Santa mid-trampoline, so the landing should give santaState
        // 1.
        Phone.waitFor(() -> Phone.game.santaState == 1);

        // Santa is frozen so he cannot fall while the trampoline moves; the wait needs playerX to
        // hit exactly 74, where movement stops.
        Phone.freezeSanta();
        Phone.onEventThread(() -> Phone.canvas.keyPressed('6'));
        Phone.waitFor(() -> Phone.game.playerX == 74);
        Phone.onEventThread(() -> Phone.canvas.keyReleased('6'));
        assertEquals(0, Phone.game.moveDirection);
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.LEFT));
        Phone.waitFor(() -> Phone.game.playerX < 40);
        Phone.onEventThread(() -> Phone.canvas.keyReleased(Phone.LEFT));

        // The score is captured here so the gift and star checks are relative to it.
        int score = GameState.score;
        // One gift taken drops the count from 8 to 7 and adds 20 points.
        Phone.takeGift(2);
        assertEquals(7, Phone.game.giftsRemaining);
        assertEquals(score + 20, GameState.score);

        // A star that falls onto the trampoline is worth 100.
        Phone.freezeSanta();
        Phone.onEventThread(() -> {
            // Spawning 20 pixels right of the trampoline makes the star land on it.
            Phone.game.itemSpawnX = Phone.game.playerX + 20;
            Phone.game.spawnItem = 1;
        });
        Phone.waitFor(() -> Phone.game.bonusCount == 1);
        Phone.waitFor(() -> Phone.game.items.isEmpty());
        assertEquals(score + 20 + 100, GameState.score);

        // The timer counts down from 25.
        long elapsed = SantaCanvas.elapsedSeconds;
        // Passes only once the running timer advances at least one second.
        Phone.waitFor(() -> SantaCanvas.elapsedSeconds > elapsed);

        // Santa falls past the trampoline: a life is lost and he comes back at y 50.
        int lives = SantaCanvas.lives;
        // y 110 is below the trampoline, which should trigger the fall.
        Phone.onEventThread(() -> Phone.game.santaY = 110);
        Phone.waitFor(() -> SantaCanvas.lives == lives - 1);
        assertFalse(Phone.game.santaFallen);
        assertEquals(50, Phone.game.santaY);
    }
}
