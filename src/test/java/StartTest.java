/*
 * Starts the game and checks that the font is loaded, that the menu is at state 0, that a
 * snowflake below the screen comes back above it, and that Enter shows screen state 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsThenTitleThenEnterOpensTheMenu() {
        Phone.start();
        assertNotNull(MainCanvas.textFont);
        assertEquals(0, GameScene.menuState);
        // A flake that falls below the screen starts again above it.
        Phone.onEventThread(() -> GameScene.snowflakes[0].bottomY = 121);
        // The value only drops below 121 once the flake has restarted.
        Phone.waitFor(() -> GameScene.snowflakes[0].bottomY < 121);
        Phone.press(Phone.ENTER);
        assertEquals(2, GameScene.screenState);
    }
}
