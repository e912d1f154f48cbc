import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WideLevelTest {

    /** Level 5 is three screens wide: the world scrolls while the trampoline stops at x 74. */
    @Test
    public void theWorldScrollsAndTheHeartGivesALife() {
        Phone.start();
        Phone.playLevel(5);
        Phone.freezeSanta();
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.RIGHT));
        Phone.waitFor(() -> Phone.game.playerX == 74);
        Phone.onEventThread(() -> Phone.canvas.keyReleased(Phone.RIGHT));
        assertEquals(-256, Phone.game.scrollX);
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.LEFT));
        Phone.waitFor(() -> Phone.game.scrollX == 0);
        Phone.onEventThread(() -> Phone.canvas.keyReleased(Phone.LEFT));
        assertEquals(0, Phone.game.cameraX);

        // The heart falls when the timer reaches bonusSpawnTime; caught, it is a life.
        int lives = SantaCanvas.lives;
        Phone.onEventThread(() -> Phone.game.bonusSpawnTime = (int) SantaCanvas.elapsedSeconds + 1);
        Phone.waitFor(() -> Phone.game.bonusActive);
        Phone.onEventThread(() -> Phone.game.playerX = Phone.game.bonusX + Phone.game.cameraX - 20);
        Phone.waitFor(() -> !Phone.game.bonusActive);
        assertEquals(lives + 1, SantaCanvas.lives);
    }
}
