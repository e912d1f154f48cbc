import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the game as the README does, in the headless phone, and drives it through MainCanvas.
 * Surefire gives each test class a JVM of its own, so each class sees one fresh start.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, ENTER = -5, BACKSPACE = -8, STAR = 42, POUND = 35;

    static MainCanvas canvas;
    static SantaCanvas game;

    /** Starts the MIDlet and waits for the title screen. */
    static void start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "santa.jad",
                "SantaMIDlet"});
        waitFor(() -> SantaMIDlet.instance != null && Display.getDisplay(SantaMIDlet.instance).getCurrent() != null);
        canvas = (MainCanvas) Display.getDisplay(SantaMIDlet.instance).getCurrent();
        game = canvas.santaCanvas;
        waitFor(() -> GameScene.screenState == 1);
    }

    /**
     * From the title: Start, then the level chosen in level select, as if it had been reached,
     * until its first game frame has run.
     */
    static void playLevel(int level) {
        press('5', '5');
        GameState.maxLevel = Math.max(GameState.maxLevel, level);
        while (GameState.currentLevel < level) {
            press('8');
        }
        press('5', '5');
        waitFor(() -> SantaCanvas.gameRunning && !SantaCanvas.levelScreen && SantaCanvas.levelStartMillis != 0L);
    }

    /**
     * Holds Santa still at y 90, below every gift and above the trampoline, where he can neither
     * fall nor bounce nor take a gift.
     */
    static void freezeSanta() {
        onEventThread(() -> {
            game.santaFallen = false;
            game.santaReset = false;
            game.santaState = 3;
            game.santaSpeedX = 0;
            game.santaSpeedY = 0;
            game.santaY = 90;
        });
    }

    /** Puts the frozen Santa on gift i and waits until he has taken it. */
    static void takeGift(int i) {
        int left = game.giftsRemaining;
        onEventThread(() -> {
            game.santaX = game.giftX[i] + game.cameraX;
            game.santaY = game.giftY[i];
        });
        waitFor(() -> game.giftsRemaining < left || SantaCanvas.levelScreen);
    }

    /** Presses and releases each key, on the phone's event thread, between two frames. */
    static void press(int... keys) {
        for (int key : keys) {
            onEventThread(() -> {
                canvas.keyPressed(key);
                canvas.keyReleased(key);
            });
        }
    }

    /** Runs the action between two frames, so that it never meets a paint half way. */
    static void onEventThread(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(SantaMIDlet.instance).callSerially(() -> {
            action.run();
            done.countDown();
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
