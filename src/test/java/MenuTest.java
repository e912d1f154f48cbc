/*
 * Walks the main menu's wrap-round and skipping, then the paged text screens of three items.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    /**
     * Runs once for the class: '5' takes the title to the main menu.
     */
    @BeforeClass
    public static void toTheMenu() {
        Phone.start();
        Phone.press('5');
    }

    /**
     * Every test starts on the main menu, so each one must leave with '#'.
     */
    @Before
    public void onTheMainMenu() {
        assertEquals(2, GameScene.screenState);
        assertEquals(0, GameScene.menuState);
    }

    @Test
    public void upAndDownWrapRoundAndSkipSoundSettings() {
        // Up from item 0 wraps round to item 7, and '8' moves down from 7 back to 0.
        Phone.press(Phone.UP);
        assertEquals(7, GameScene.selectedIndex);
        Phone.press('8');
        assertEquals(0, GameScene.selectedIndex);
        // Three moves down from item 0 land on 4, not 3, because item 3 is skipped; '2' moves up
        // from 4 past 3 to 2.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(4, GameScene.selectedIndex);
        Phone.press('2');
        assertEquals(2, GameScene.selectedIndex);
        Phone.press('5');
        assertEquals(2, GameScene.menuState);
        Phone.press('#');
    }

    /** Instructions, Controls and About: pages go no further than the text, '#' goes back. */
    @Test
    public void pagedTextScreens() {
        int[] items = {1, 2, 6};
        int[] lines = {0, 0, 0};
        for (int n = 0; n < items.length; n++) {
            int item = items[n];
            while (GameScene.selectedIndex != item) {
                Phone.press(Phone.DOWN);
            }
            Phone.press(Phone.ENTER);
            assertEquals(item, GameScene.menuState);
            // The lines are paged once pageSize reads 7.
            Phone.waitFor(() -> GameScene.pageSize == 7);
            java.util.Vector text = item == 1 ? Phone.canvas.gameScene.instructionLines
                    : item == 2 ? Phone.canvas.gameScene.controlLines : Phone.canvas.gameScene.creditLines;
            // With 7 lines a page, 15 lines give pages 0 to 2, so lastPage is 2.
            int lastPage = (text.size() - 1) / 7;
            // Two presses more than needed show that paging stops at the last page.
            for (int i = 0; i < lastPage + 2; i++) {
                Phone.press('8');
            }
            assertEquals(lastPage, GameScene.pageIndex);
            Phone.press(Phone.UP);
            // Up goes back one page but never below page 0.
            assertEquals(Math.max(0, lastPage - 1), GameScene.pageIndex);
            Phone.press('#');
            assertEquals(0, GameScene.menuState);
            // Going back also resets the page, so the next screen opens at page 0.
            assertEquals(0, GameScene.pageIndex);
            lines[n] = text.size();
        }
        assertTrue("the instructions and About fill more than one page", lines[0] > 7 && lines[2] > 7);
    }
}
