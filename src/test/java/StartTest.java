import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsThenTitleThenEnterOpensTheMenu() {
        Phone.start();
        assertNotNull(MainCanvas.textFont);
        assertEquals(0, GameScene.menuState);
        Phone.press(Phone.ENTER);
        assertEquals(2, GameScene.screenState);
    }
}
