import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one screen of the game. gameState picks who paints and takes the keys: 0 GameScene
 * (loading, title, menus, name entry), 1 SantaCanvas (level select and play), 2 exit. Each paint
 * also advances that screen by one step, so the frame loop in run sets the game's speed.
 */
public final class MainCanvas extends Canvas implements Runnable {

    private static final long FRAME_MILLIS = 60L;

    static int gameState = 0;
    static boolean isAnimation;
    static boolean isSound;
    /**
     * 0 plain menu, 1 while a game is in play (Start reads "Resume" and resumes it), 2 once a game
     * is lost or won (Start reads "Play Again").
     */
    static int menuMode = 0;

    static BitmapFont menuFont;
    static BitmapFont textFont;
    static Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static Font listFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static Image arrowUpImage;
    static Image arrowDownImage;
    static Image arrowRightImage;
    static Image lockImage;

    private final SantaMIDlet midlet;
    final GameScene gameScene = new GameScene();
    final SantaCanvas santaCanvas = new SantaCanvas();

    MainCanvas(SantaMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    /**
     * Repaints until Exit is confirmed, then ends the MIDlet.
     */
    public void run() {
        while (gameState != 2) {
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException ignored) {
            }
        }
        midlet.notifyDestroyed();
    }

    protected void paint(Graphics graphics) {
        if (gameState == 0) {
            gameScene.paint(graphics);
        } else if (gameState == 1) {
            santaCanvas.paint(graphics);
        }
    }

    protected void keyPressed(int keyCode) {
        if (gameState == 0) {
            gameScene.keyPressed(keyCode);
        } else if (gameState == 1) {
            santaCanvas.keyPressed(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        if (gameState == 0) {
            gameScene.keyReleased(keyCode);
        } else if (gameState == 1) {
            santaCanvas.keyReleased(keyCode);
        }
    }
}
