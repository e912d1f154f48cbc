/*
 * Checks that level 8 shows only one untaken gift at a time.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LastLevelTest {

    /**
     * Counts the gifts that are active and not yet collected.
     */
    private static int shown() {
        int active = 0;
        for (int i = 0; i < Phone.game.giftActive.length; i++) {
            if (Phone.game.giftActive[i] && !Phone.game.giftCollected[i]) {
                active++;
            }
        }
        return active;
    }

    @Test
    public void levelEightShowsOneGiftAtATime() {
        Phone.start();
        Phone.playLevel(8);
        Phone.freezeSanta();
        assertEquals(1, shown());
        int first = Phone.game.randomGiftIndex;
        Phone.takeGift(first);
        // The next gift is shown once randomGiftIndex changes.
        Phone.waitFor(() -> Phone.game.randomGiftIndex != first);
        assertEquals(1, shown());
        // Level 8 starts with 12 gifts, so 11 are left after one is taken.
        assertEquals(11, Phone.game.giftsRemaining);
    }
}
