import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class the phone starts. It shows MainCanvas and starts its frame loop.
 */
public final class SantaMIDlet extends MIDlet {

    /** The running MIDlet; ScoreThread reads the score server's URL from its JAD properties. */
    static SantaMIDlet instance;

    private MainCanvas canvas;

    protected void startApp() {
        instance = this;
        // startApp runs again after a pause; the canvas and its loop are made only once.
        if (canvas == null) {
            canvas = new MainCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
