import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {

    private static String typed() {
        return Phone.canvas.gameScene.nameBuffer.toString();
    }

    @Test
    public void aHighScoreOpensNameEntryWithMultiTapTyping() {
        Phone.start();
        Phone.loseAGame();
        assertEquals(0, MainCanvas.gameState);
        assertEquals(5, GameScene.screenState);
        assertEquals(0, GameScene.inputNameMode);
        // '#' on an empty name cancels to the menu, which then offers "Play Again".
        Phone.press('#');
        assertEquals(2, GameScene.screenState);
        assertEquals(2, MainCanvas.menuMode);

        Phone.loseAGame();
        assertEquals(5, GameScene.screenState);
        Phone.press('*');
        assertEquals(5, GameScene.screenState);
        assertEquals(0, GameScene.inputNameMode);
        Phone.press('2', '2', '3');
        assertEquals("bd", typed());
        Phone.press('#');
        assertEquals("b", typed());
        // After a delete the same key adds a character.
        Phone.press('3');
        assertEquals("bd", typed());
        Phone.press('#');
        Phone.press(Phone.BACKSPACE);
        assertEquals("", typed());
        Phone.press('7', '7', '7', '7', '7');
        assertEquals("7", typed());
        Phone.press('7');
        assertEquals("p", typed());
        Phone.waitFor(() -> GameScene.multiTapTicks == 0);
        Phone.press('7', '0');
        assertEquals("pp0", typed());
        Phone.press('*');
        assertEquals(1, GameScene.inputNameMode);
        assertEquals("pp0", GameScene.playerName);

        // The next name starts afresh, even with the key that ended the last one.
        Phone.press('#');
        Phone.loseAGame();
        assertEquals(5, GameScene.screenState);
        Phone.press('0');
        assertEquals("0", typed());
    }
}
