/*
 * Checks the Exit item: from the main menu, '#' goes back and '*' ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void poundGoesBackAndStarEndsTheMidlet() {
        Phone.start();
        Phone.press('5', Phone.UP, '5');
        assertEquals(7, GameScene.menuState);
        // From the menu item reached by wrapping up from Start, '#' returns to menu state 0, and
        // the MIDlet is still running.
        Phone.press('#');
        assertEquals(0, GameScene.menuState);
        Phone.press('5');
        assertEquals(SantaMIDlet.instance, MIDletBridge.getCurrentMIDlet());
        // gameState 2 ends the loop in MainCanvas.run, which then calls notifyDestroyed.
        Phone.press('*');
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != SantaMIDlet.instance);
        assertEquals(2, MainCanvas.gameState);
    }
}
