import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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

    static void start() {
        start("memory");
    }

    /** Starts the MIDlet with record stores in memory or in files, and waits for the title screen. */
    static void start(String recordStores) {
        Headless.main(new String[] {"--rms", recordStores, "--appclassloader", "system", "--propertiesjad", "santa.jad",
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

    /** From the title or the menu, a game of level 1 lost at once, up to the next screen. */
    static void loseAGame() {
        if (GameScene.screenState == 1) {
            press('5');
        }
        // The menu's first frame turns "Play Again" (menuMode 2) into a fresh Start.
        waitFor(() -> MainCanvas.menuMode != 2);
        press('5', '5', '5');
        waitFor(() -> SantaCanvas.gameRunning && !SantaCanvas.levelScreen && SantaCanvas.levelStartMillis != 0L);
        onEventThread(() -> SantaCanvas.lives = 0);
        waitFor(() -> SantaCanvas.levelLost);
        press('5');
    }

    /** The score server stand-in of stubs/, on the JAD's port, answering once it is up. */
    static Process startScoreServer() throws IOException {
        Process server = new ProcessBuilder("python3", "stubs/score_server.py", "8765").inheritIO().start();
        waitFor(() -> {
            try (Socket socket = new Socket("localhost", 8765)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        return server;
    }

    /** What the score server answers to the query. */
    static String askScoreServer(String query) throws IOException {
        try (InputStream in = new URL("http://localhost:8765/scores" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("timed out", done.await(15, TimeUnit.SECONDS));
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
