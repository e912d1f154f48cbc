/*
 * Runs the screens around the game itself: a loading splash that does one loading step per frame,
 * a title screen, main and pause menus with paged text, local and online score screens, and
 * high-score name entry with multi-tap typing. Each frame, paint draws the screen chosen by the
 * static screenState and menuState and advances the counters it owns: loadStep, blinkCounter,
 * multiTapTicks and waitFrameCount. keyPressed and keyReleased change that same static state, so a
 * key takes effect on the next frame. Control passes to the game through static fields of
 * MainCanvas, SantaCanvas and GameState. The loading steps must keep their order, because wrapText
 * measures text with a font that an earlier step builds.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen, menu, score and name-entry state is static and shared by every instance. The images,
 * frame counters, menu labels and wrapped text vectors belong to the instance that paint is called
 * on.
 */
public final class GameScene {

    // -----------------------------
    // Constants
    // -----------------------------

    static final int SNOW_COUNT = 100;

    // Multi-tap character sets for the keys 0 to 9.
    public static final char[] CHARS_0 = {'0'};
    public static final char[] CHARS_1 = {'1', '.', '-'};
    /**
     * Repeated presses of one key step through its array and then wrap. For key 2 they give 'a',
     * 'b', 'c', '2' and then 'a' again. Key 0 has a single entry, so repeating it rewrites '0'.
     */
    public static final char[] CHARS_2 = {'a', 'b', 'c', '2'};
    public static final char[] CHARS_3 = {'d', 'e', 'f', '3'};
    public static final char[] CHARS_4 = {'g', 'h', 'i', '4'};
    public static final char[] CHARS_5 = {'j', 'k', 'l', '5'};
    public static final char[] CHARS_6 = {'m', 'n', 'o', '6'};
    public static final char[] CHARS_7 = {'p', 'q', 'r', 's', '7'};
    public static final char[] CHARS_8 = {'t', 'u', 'v', '8'};
    public static final char[] CHARS_9 = {'w', 'x', 'y', 'z', '9'};

    // -----------------------------
    // Shared State
    // -----------------------------

    ScoreThread scoreThread;
    /**
     * The constructor fills this array. Because it is static, a later instance replaces every
     * flake, and the new flakes read that instance's images and random source.
     */
    static Snowflake[] snowflakes = new Snowflake[SNOW_COUNT];

    /**
     * Loaded at loadStep 1 behind null checks. A step retried after an exception therefore loads
     * only the images that are still missing. introImage is set back to null whenever a main-menu
     * item is chosen.
     */
    static Image press5Image;
    static Image noImage;
    static Image yesImage;
    static Image continueImage;
    static Image backImage;
    static Image introImage;

    /**
     * These drive the hall-of-fame request. '*' sets isScoreRequested. paint then starts the
     * request once and marks isScoreRequestStarted, and isScoreReady switches the view to the
     * results. '#' clears all three flags and waitFrameCount, so the next visit starts over.
     */
    static boolean isScoreRequested;
    static boolean isScoreRequestStarted;
    static boolean isScoreReady;
    /**
     * paint reads these on the name-entry screen once inputNameMode is past 0 and 1. A result
     * shows only when isScoreSubmitting and isScoreSubmitted are both true, and isScoreSubmitOk
     * picks the message. In this class only isScoreSubmitted is written: '*' clears it when
     * leaving the result.
     */
    static boolean isScoreSubmitting;
    static boolean isScoreSubmitted;
    static boolean isScoreSubmitOk;

    /**
     * Multi-tap timeout in frames. Each digit press sets it to 20 and paint counts it down. While
     * it is above zero, pressing the same key again changes the last character instead of adding
     * one. A delete, or a name taken with '*', clears it, so the next press adds a character.
     */
    static int multiTapTicks;
    /**
     * 0 while the name is being typed, 1 while the submit prompt is shown, 2 once ScoreThread
     * submits the score, until its result is shown.
     */
    static int inputNameMode = 0;
    /**
     * Digit 0 to 9 of the previous name-entry key press. It starts at 0, so the first '0' press
     * appends only because multiTapTicks is also 0.
     */
    static int lastKey;
    /**
     * Position in the current key's character array. An append resets it to 0, and a repeated
     * press advances it, wrapping to 0 after the last entry.
     */
    static int keyCycleIndex = 0;
    /**
     * paint sets this to 0 whenever it draws the main menu while MainCanvas.isSound is false.
     */
    static int musicVolume = 100;
    /**
     * Selects what paint draws: 0 is the loading splash, 1 the title, 2 the main menu and its
     * pages, 3 the pause menu, 4 the game-over text, and 5 name entry and score submission.
     */
    static int screenState = 0;
    /**
     * On screen 2 this holds the index of the chosen main-menu item, and paint uses that index
     * directly as its case. The order of mainMenuItems must therefore match those cases. 3 is the
     * sound toggle and is drawn as the menu. On screen 3 it holds the chosen pause-menu index.
     */
    static int menuState = 0;
    /**
     * Highlighted item, shared by the main and pause menus. The navigation keys wrap it around the
     * length of whichever list is showing.
     */
    static int selectedIndex = 0;

    /**
     * Set from nameBuffer when '*' accepts a name. It is passed with GameState.score to
     * ScoreBoard.save.
     */
    static String playerName = "";

    /**
     * The two draw methods write pageSize and pageStartY on every draw. keyPressed divides by
     * pageSize, and pageSize starts at 0, so a list must be drawn before its paging keys run.
     * pageIndex is changed by the keys and reset to 0 by '#'.
     */
    static int pageSize;
    static int pageIndex;
    static int pageStartY;

    // -----------------------------
    // Fields
    // -----------------------------

    /** Random source for snowflakes. */
    Random random = new Random();

    /**
     * Loaded once at loadStep 1. Snowflake reads snow1Image and snow2Image through its owner.
     */
    public Image menuImage;
    public Image snow1Image;
    public Image snow2Image;
    /**
     * On both menus the inactive arrows are drawn every frame, and the active ones are drawn over
     * them while upKeyHeld or downKeyHeld is set.
     */
    public Image arrowActiveDownImage;
    public Image arrowInactiveUpImage;
    public Image arrowActiveUpImage;
    public Image arrowInactiveDownImage;

    /**
     * The menu navigation keys set these in keyPressed and keyReleased clears them, so a
     * highlighted arrow shows for as long as its key is down.
     */
    boolean downKeyHeld;
    boolean upKeyHeld;

    /** Frame index used to slow down some particle motions. */
    int frameCounter;
    /**
     * Blink phase of the press-5 image, shared by the title, main menu and pause menu.
     */
    int blinkCounter;
    /**
     * Counts the frames that show "Getting Score ..." before the score request starts. '#' resets
     * it.
     */
    int waitFrameCount = 0;
    /**
     * Loading progress from 0 to 12. paint does one step's work per frame, advances it, and leaves
     * the splash once it reaches 12.
     */
    int loadStep = 0;

    /** Player text entry buffer. */
    StringBuffer nameBuffer = new StringBuffer();

    /** Main menu labels. */
    final String[] mainMenuItems = {"Start", "Instructions", "Controls", "Sound Settings", "Top Score", "Hall Of Fame", "About",
            "Exit"};

    /** Pause menu labels. */
    final String[] pauseMenuItems = {"Resume", "New Game", "Main Menu"};

    /** Pre-wrapped text blocks. */
    Vector instructionLines = new Vector();
    /**
     * loadStep 4 replaces these vectors and instructionLines, after step 3 has built the fonts,
     * because wrapText measures with MainCanvas.textFont.
     */
    Vector controlLines = new Vector();
    Vector scoreLines = new Vector();
    Vector creditLines = new Vector();
    Vector submitLines = new Vector();

    // -----------------------------
    // Construction
    // -----------------------------

    public GameScene() {
        // Each flake keeps this scene as its owner, for the snow images and the random source.
        for (int i = 0; i < SNOW_COUNT; i++) {
            snowflakes[i] = new Snowflake(this);
        }
    }

    // -----------------------------
    // Drawing
    // -----------------------------

    /**
     * Draws the current screen; the intro screen also loads the assets step by step.
     */
    public final void paint(Graphics canvas) {
        // All frame-based progress happens inside this switch. Each call draws one frame of the
        // current screen and moves only the counters that belong to that screen.
        switch (screenState) {
            case 0:
                // The loading work, the drawing and the increment of loadStep share one try. An
                // exception therefore skips the increment, and the same step runs again on the
                // next frame.
                try {
                    if (loadStep == 0) {
                        // Step 0 loads the stored scores, step 1 the interface images, step 2 the
                        // images kept on MainCanvas, step 3 the bitmap fonts, and step 4 the
                        // wrapped texts. Steps 5 to 11 load nothing and only move the bar.
                        ScoreBoard.load();
                    } else if (loadStep == 1) {
                        if (yesImage == null) {
                            yesImage = Image.createImage("/yes.png");
                        }
                        if (noImage == null) {
                            noImage = Image.createImage("/no.png");
                        }
                        if (continueImage == null) {
                            continueImage = Image.createImage("/continue.png");
                        }
                        if (backImage == null) {
                            backImage = Image.createImage("/back.png");
                        }
                        if (press5Image == null) {
                            press5Image = Image.createImage("/press5.png");
                        }
                        if (introImage == null) {
                            introImage = Image.createImage("/intro.png");
                        }
                        if (menuImage == null) {
                            menuImage = Image.createImage("/menu.png");
                        }
                        if (arrowActiveDownImage == null) {
                            arrowActiveDownImage = Image.createImage("/arrow_g.png");
                        }
                        if (arrowInactiveUpImage == null) {
                            arrowInactiveUpImage = Image.createImage("/arrow_r.png");
                        }
                        if (arrowActiveUpImage == null) {
                            arrowActiveUpImage = Image.createImage("/arrow_g_4f.png");
                        }
                        if (arrowInactiveDownImage == null) {
                            arrowInactiveDownImage = Image.createImage("/arrow_r_4f.png");
                        }
                        if (snow1Image == null) {
                            snow1Image = Image.createImage("/snow1.png");
                        }
                        if (snow2Image == null) {
                            snow2Image = Image.createImage("/snow2.png");
                        }
                    } else if (loadStep == 2) {
                        // drawPagedList and drawLowerPagedList draw arrowUpImage and
                        // arrowDownImage, so this step must finish before any text page is drawn.
                        if (MainCanvas.arrowUpImage == null) {
                            MainCanvas.arrowUpImage = Image.createImage("/au.png");
                        }
                        if (MainCanvas.arrowDownImage == null) {
                            MainCanvas.arrowDownImage = Image.createImage("/ad.png");
                        }
                        if (MainCanvas.arrowRightImage == null) {
                            MainCanvas.arrowRightImage = Image.createImage("/ar.png");
                        }
                        if (MainCanvas.lockImage == null) {
                            MainCanvas.lockImage = Image.createImage("/lock.png");
                        }
                    } else if (loadStep == 3) {
                        // The five glyph tables are parallel: entry i of each describes the same
                        // glyph. glyphCodes and glyphWidths are literal and hold 83 entries each.
                        // The other three are sized from glyphCodes, and 83 is also the last
                        // rowEnds entry plus one.
                        byte[] glyphCodes = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
                                86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102,
                                103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119,
                                120, 121, 122, 63, 38, 33, 47, 40, 41, 42, 45, 35, 37, 36, 58, 59, 44, 95, 39, 46, -87,
                                64, 96, 124};
                        byte[] glyphWidths = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                                5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 4, 5, 5, 1, 3, 4, 1, 5, 5, 5, 5, 5, 5, 5, 5,
                                5, 5, 5, 5, 5, 5, 5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 3, 1, 7, 7, 1, 1};
                        // Heights, x and y are derived rather than listed. The new arrays start
                        // zeroed, the seeds below set each row's first glyph, and the loop fills
                        // in the rest of each row.
                        byte[] glyphHeights = new byte[glyphCodes.length];
                        int[] glyphXs = new int[glyphCodes.length];
                        int[] glyphYs = new int[glyphCodes.length];
                        // First index of the row being filled. The loop writes from rowStart + 1,
                        // so the seeded first glyph is left as set.
                        int rowStart = 0;
                        // Index of the last glyph in each row of the font image.
                        int[] rowEnds = {19, 39, 61, 82};
                        // Only the first glyph of each row is seeded (0, 20, 40, 62, each one past
                        // the previous rowEnds entry). The loop copies these values along the
                        // row. The glyphYs seeds are running sums of the per-row values 8, 8, 10,
                        // 8, giving 0, 8, 16, 26. Changing a row value means shifting the glyphYs
                        // of every later row.
                        glyphHeights[0] = 8;
                        glyphHeights[20] = 8;
                        glyphHeights[40] = 10;
                        glyphHeights[62] = 8;
                        glyphXs[62] = 0;
                        glyphXs[40] = 0;
                        glyphXs[20] = 0;
                        glyphXs[0] = 0;
                        glyphYs[0] = 0;
                        glyphYs[20] = 8;
                        glyphYs[40] = 16;
                        glyphYs[62] = 26;
                        // Fills indexes after the row start, up to and including the rowEnds
                        // entry. For row 1 that is 21 to 39, so the seeded index 20 is never
                        // overwritten. The last rowEnds entry must be the last index of the
                        // tables.
                        for (int index = 0; index < rowEnds.length; index++) {
                            for (int j = rowStart + 1; j <= rowEnds[index]; j++) {
                                // Copies the row's seeded value. The ternary gives 0 for the first
                                // row and the previous rowEnds entry + 1 for the others.
                                glyphHeights[j] = glyphHeights[index - 1 >= 0 ? rowEnds[index - 1] + 1 : 0];
                                // Glyphs in a row sit side by side with a one-pixel gap: x is the
                                // previous x plus the previous width plus 1. Example: glyphXs[21]
                                // = glyphXs[20] + glyphWidths[20] + 1 = 0 + 5 + 1 = 6.
                                glyphXs[j] = glyphXs[j - 1] + glyphWidths[j - 1] + 1;
                                glyphYs[j] = glyphYs[index - 1 >= 0 ? rowEnds[index - 1] + 1 : 0];
                            }
                            rowStart = rowEnds[index] + 1;
                        }
                        // The two fonts share every glyph table and differ only in their image
                        // resource. Both images must therefore place their glyphs at the same
                        // positions.
                        MainCanvas.menuFont = new BitmapFont("/menufont.png", (byte) 12, glyphCodes, glyphWidths,
                                glyphHeights, glyphXs, glyphYs, (byte) 36, (byte) 2, 128, 128);
                        MainCanvas.textFont = new BitmapFont("/menufont1.png", (byte) 12, glyphCodes, glyphWidths,
                                glyphHeights, glyphXs, glyphYs, (byte) 36, (byte) 2, 128, 128);
                    } else if (loadStep == 4) {
                        // These five strings also appear in the screen-2 branch of paint, so a
                        // text change has to be made in both places. Each one is wrapped to the
                        // 128-pixel screen width.
                        instructionLines = wrapText(
                                "Santa Claus is in big trouble this winter! He is running out of time and needs to collect gifts and candies for the children before it's too late. Control the bouncing Santa and help him collect as many gifts as possible!",
                                128
                        );
                        controlLines = wrapText(
                                "^Controls: ^4/LEFT - Move left ^6/RIGHT - Move right",
                                128
                        );
                        scoreLines = wrapText(
                                "List of top 6 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.",
                                128
                        );
                        creditLines = wrapText(
                                "^Santa's Cause: ^---------------------------- ^Support & ^Information : ^games@snowpeak.example ^www.snowpeak.example ^\u00a9 Snowpeak Games Ltd. ^------------------------------ ^^^CREDITS : ^Game Producer : ^Alex Carter ^^Creative Director: ^Jordan Blake ^^Concept : ^Casey Reed ^^Art Director : ^Morgan Hale ^^Graphics : ^Riley Stone ^^Team Leader : ^Taylor Quinn ^^^Programming : ^Sam Porter ^^Testing : ^Drew Ellis",
                                128
                        );
                        submitLines = wrapText(
                                "Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)",
                                128
                        );
                    }

                    // Each loading frame redraws the whole splash: the red background, two centred
                    // lines of text and the progress bar.
                    canvas.setColor(255, 0, 0);
                    canvas.fillRect(0, 0, 128, 128);
                    canvas.setColor(16777215);
                    // Small bold system font for the splash text. x 64 centres the text on the
                    // 128-pixel screen.
                    canvas.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    canvas.drawString("Brought to you by", 64, 30, Graphics.TOP | Graphics.HCENTER);
                    canvas.drawString("Snowpeak Games", 64, 45, Graphics.TOP | Graphics.HCENTER);
                    canvas.setColor(255, 255, 255);
                    // The four white lines outline the bar, from x 8 to 120 and y 119 to 123. The
                    // black line then clears the bar's track before the white fill is drawn on it.
                    canvas.drawLine(8, 119, 120, 119);
                    canvas.drawLine(8, 119, 8, 123);
                    canvas.drawLine(8, 123, 120, 123);
                    canvas.drawLine(120, 119, 120, 123);
                    canvas.setColor(0, 0, 0);
                    canvas.drawLine(9, 121, 119, 121);
                    canvas.setColor(255, 255, 255);
                    if (loadStep > 0) {
                        // The fill grows 10 pixels per step from x 9: at loadStep 5 it ends at x
                        // 50, at 12 at x 120. It is drawn before loadStep is advanced, so it shows
                        // the step that ran this frame.
                        canvas.drawLine(9, 121, 10 * loadStep, 121);
                    }

                    // At loadStep 12 no branch above loads anything. The bar is drawn full, and
                    // the next frame shows the title.
                    if (loadStep < 12) {
                        loadStep++;
                    } else {
                        screenState = 1;
                    }
                } catch (Exception ex) {
                    System.out.println("intro scene = " + screenState + " Error = " + ex);
                }
                return;
            case 1:
                canvas.setColor(166, 246, 255);
                canvas.fillRect(0, 0, 128, 128);
                try {
                    // An exception while drawing flakes is ignored so that the rest of the frame
                    // still draws. The same guard wraps every snow loop below.
                    for (int i = 0; i < SNOW_COUNT; i++) {
                        snowflakes[i].draw(canvas);
                    }
                } catch (Exception ignored) {
                }

                canvas.drawImage(introImage, 0, 2, 20);
                canvas.setColor(0, 0, 0);
                canvas.setFont(MainCanvas.labelFont);
                blinkCounter++;
                // Example: counter values 1 to 11 repeat. At 5 and 10 the prompt is hidden. After
                // 11 the counter is set to 0, so the next frame draws 1 again, and the prompt is
                // off for 2 of every 11 frames.
                if (blinkCounter % 5 != 0) {
                    canvas.drawImage(press5Image, 2, 78, 20);
                }

                if (blinkCounter > 10) {
                    blinkCounter = 0;
                }
                break;
            case 2:
                // Only instructionLines is tested, so all five blocks are rebuilt together, from
                // the same strings as loadStep 4.
                if (instructionLines == null) {
                    instructionLines = wrapText(
                            "Santa Claus is in big trouble this winter! He is running out of time and needs to collect gifts and candies for the children before it's too late. Control the bouncing Santa and help him collect as many gifts as possible!",
                            128
                    );
                    controlLines = wrapText(
                            "^Controls: ^4/LEFT - Move left ^6/RIGHT - Move right",
                            128
                    );
                    scoreLines = wrapText(
                            "List of top 6 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.",
                            128
                    );
                    creditLines = wrapText(
                            "^Santa's Cause: ^---------------------------- ^Support & ^Information : ^games@snowpeak.example ^www.snowpeak.example ^\u00a9 Snowpeak Games Ltd. ^------------------------------ ^^^CREDITS : ^Game Producer : ^Alex Carter ^^Creative Director: ^Jordan Blake ^^Concept : ^Casey Reed ^^Art Director : ^Morgan Hale ^^Graphics : ^Riley Stone ^^Team Leader : ^Taylor Quinn ^^^Programming : ^Sam Porter ^^Testing : ^Drew Ellis",
                            128
                    );
                    submitLines = wrapText(
                            "Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)",
                            128
                    );
                }

                // Red fill for this screen. Every case listed below paints the pale blue sky over
                // it, and the default case leaves it red.
                canvas.setColor(212, 12, 0);
                canvas.fillRect(0, 0, 128, 128);

                switch (menuState) {
                    // menuState 3 follows a press on the sound item, which has already flipped
                    // MainCanvas.isSound. This case redraws the menu and updates that item's label
                    // to match.
                    case 0: // main menu
                    case 3: // sound toggled
                        if (!MainCanvas.isSound) {
                            mainMenuItems[3] = "Sound Off";
                            musicVolume = 0;
                        } else {
                            mainMenuItems[3] = "Sound On";
                        }

                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(menuImage, 0, 0, 20);
                        canvas.setColor(0, 0, 0);
                        canvas.setFont(MainCanvas.labelFont);
                        blinkCounter++;
                        if (blinkCounter % 5 != 0) {
                            canvas.drawImage(press5Image, 64, 116, 17);
                        }

                        if (blinkCounter > 10) {
                            blinkCounter = 0;
                        }

                        // The inactive arrows go down first. The active versions are drawn over
                        // them below while a navigation key is held.
                        canvas.drawImage(arrowInactiveUpImage, 62, 70, 20);
                        canvas.drawImage(arrowInactiveDownImage, 62, 103, 20);
                        // Only the selected item is drawn, at (70, 87), because drawMenu adds 1 to
                        // each coordinate.
                        drawMenu(canvas, mainMenuItems, 69, 86, selectedIndex);
                        if (upKeyHeld) {
                            canvas.drawImage(arrowActiveUpImage, 62, 70, 20);
                        }

                        if (downKeyHeld) {
                            canvas.drawImage(arrowActiveDownImage, 62, 103, 20);
                        }
                        break;
                    case 1: // instructions
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(backImage, 127, 116, 24);
                        // Seven lines per page, 12 pixels apart, from x 2 and y 30. On a full page
                        // the lines sit at y 30 to 102.
                        drawPagedList(canvas, instructionLines, 7, 12, 2, 30, pageIndex);
                        MainCanvas.textFont.drawString(canvas, "Instructions", 64, 10, 33, true);
                        break;
                    case 2: // controls
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(backImage, 127, 116, 24);
                        drawPagedList(canvas, controlLines, 7, 12, 2, 30, pageIndex);
                        MainCanvas.textFont.drawString(canvas, "Controls", 64, 10, 33, true);
                        break;
                    case 4: // top score
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(backImage, 127, 116, 24);
                        ScoreBoard.drawLocalScores(canvas);
                        MainCanvas.textFont.drawString(canvas, "Top Score", 64, 2, 33, true);
                        break;
                    case 5: // hall of fame
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(backImage, 127, 116, 24);
                        // While results are not ready, the title and the continue image show,
                        // whether or not a request is running.
                        if (!isScoreReady) {
                            canvas.drawImage(continueImage, 1, 116, 20);
                            MainCanvas.textFont.drawString(canvas, "Hall Of Fame", 64, 10, 33, true);
                        }

                        // Before '*' is pressed, only the description text shows, five lines per
                        // page. drawLowerPagedList therefore sets pageSize to 5 for this screen's
                        // paging keys.
                        if (!isScoreRequested && !isScoreReady) {
                            drawLowerPagedList(canvas, scoreLines, 5, 12, 2, 30, pageIndex);
                            break;
                        }

                        if (isScoreRequested && !isScoreReady) {
                            MainCanvas.textFont.drawString(canvas, "Getting Score ...", 64, 64, 33, true);
                            // Let the message show for a few frames before the request starts.
                            if (waitFrameCount < 5) {
                                // The first five frames after the request only count, so "Getting
                                // Score ..." is on screen before the thread starts. On the sixth
                                // frame the thread begins.
                                waitFrameCount++;
                                break;
                            }

                            // isScoreRequestStarted keeps later frames from starting a second
                            // ScoreThread while the first one runs.
                            if (!isScoreRequestStarted) {
                                scoreThread = new ScoreThread(0);
                                scoreThread.start();
                                isScoreRequestStarted = true;
                            }
                            break;
                        }

                        if (isScoreRequested && isScoreReady) {
                            // This block runs on every frame while the results show.
                            // ScoreThread.finish is called each time, and the thread reference is
                            // dropped.
                            ScoreThread.finish();
                            scoreThread = null;
                            canvas.setFont(MainCanvas.listFont);
                            canvas.setColor(0, 0, 0);
                            ScoreBoard.drawOnlineScores(canvas);
                        }
                        break;
                    case 6: // credits
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(backImage, 127, 116, 24);
                        drawPagedList(canvas, creditLines, 7, 12, 2, 30, pageIndex);
                        MainCanvas.textFont.drawString(canvas, "Credits", 64, 10, 33, true);
                        break;
                    case 7: // exit confirmation
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        // Yes is on the left and goes with '*', which sets MainCanvas.gameState to
                        // 2. No is on the right and goes with '#', which returns to the menu list.
                        canvas.drawImage(noImage, 127, 116, 24);
                        canvas.drawImage(yesImage, 1, 116, 20);
                        MainCanvas.textFont.drawString(canvas, "DO YOU WANT TO EXIT?", 64, 54, 33, true);
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                switch (menuState) {
                    case 0: // pause menu
                        canvas.setColor(166, 246, 255);
                        canvas.fillRect(0, 0, 128, 128);
                        try {
                            for (int i = 0; i < SNOW_COUNT; i++) {
                                snowflakes[i].draw(canvas);
                            }
                        } catch (Exception ignored) {
                        }

                        canvas.drawImage(menuImage, 0, 0, 20);
                        canvas.setColor(0, 0, 0);
                        canvas.setFont(MainCanvas.labelFont);
                        blinkCounter++;
                        if (blinkCounter % 5 != 0) {
                            canvas.drawImage(press5Image, 64, 116, 17);
                        }

                        if (blinkCounter > 10) {
                            blinkCounter = 0;
                        }

                        canvas.drawImage(arrowInactiveUpImage, 62, 70, 20);
                        canvas.drawImage(arrowInactiveDownImage, 62, 103, 20);
                        // Same layout as the main menu, but with the three pause items. keyPressed
                        // uses the chosen index as menuState: 0 resumes, 1 starts a new game, and
                        // 2 returns to the main menu.
                        drawMenu(canvas, pauseMenuItems, 69, 86, selectedIndex);
                        if (upKeyHeld) {
                            canvas.drawImage(arrowActiveUpImage, 62, 70, 20);
                        }

                        if (downKeyHeld) {
                            canvas.drawImage(arrowActiveDownImage, 62, 103, 20);
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 4:
                // This case draws no background of its own before the image and the text.
                canvas.drawImage(menuImage, 0, 8, 20);
                MainCanvas.textFont.drawString(canvas, "Game Over", 64, 64, 33, true);
                return;
            case 5:
                canvas.setColor(166, 246, 255);
                canvas.fillRect(0, 0, 128, 128);
                if (inputNameMode == 0) {
                    // The multi-tap timeout counts down once per frame but stops at eight
                    // characters. With a full name, the last character therefore stays open to
                    // replacement.
                    if (nameBuffer.length() < 8 && multiTapTicks > 0) {
                        multiTapTicks--;
                    }

                    // The cursor sits 2 pixels to the right of the text, which starts at x 50.
                    // Example: a name 20 pixels wide puts the cursor at x 72.
                    MainCanvas.textFont.drawString(canvas, "|", 50 + MainCanvas.textFont.stringWidth(nameBuffer.toString()) + 2, 55, 34, true);
                    canvas.drawRect(20, 50, 100, 24);
                    MainCanvas.textFont.drawString(canvas, nameBuffer.toString(), 50, 55, 34, true);
                    MainCanvas.textFont.drawString(canvas, "You have a new ", 64, 10, 33, true);
                    MainCanvas.textFont.drawString(canvas, "high score ...", 64, 20, 33, true);
                    MainCanvas.textFont.drawString(canvas, "Enter your name", 64, 35, 33, true);
                    // These labels name the keys that keyPressed handles here. '*' accepts the
                    // name; '#' deletes a character or, when the name is empty, cancels.
                    MainCanvas.textFont.drawString(canvas, "Ok(*)", 2, 101, 34, true);
                    MainCanvas.textFont.drawString(canvas, "Cancel(#)", 72, 101, 34, true);
                    return;
                }

                // Mode 1 shows the submit prompt. Yes with '*' saves and submits; No with '#' only
                // saves locally. The text starts at y 1.
                if (inputNameMode == 1) {
                    canvas.drawImage(noImage, 127, 116, 24);
                    canvas.drawImage(yesImage, 1, 116, 20);
                    drawPagedList(canvas, submitLines, 7, 12, 2, 1, pageIndex);
                    return;
                }

                // In mode 2 nothing is drawn until both flags are set. After that, '*', shown as
                // Ok, returns to the menu.
                if (isScoreSubmitting && isScoreSubmitted) {
                    if (isScoreSubmitOk) {
                        MainCanvas.textFont.drawString(canvas, "Score successfully", 64, 52, 33, true);
                        MainCanvas.textFont.drawString(canvas, "submitted.", 64, 64, 33, true);
                    } else {
                        MainCanvas.textFont.drawString(canvas, "Score not submitted", 64, 64, 33, true);
                        MainCanvas.textFont.drawString(canvas, "Try Again", 2, 126, 66, true);
                    }

                    MainCanvas.textFont.drawString(canvas, "Ok", 0, 112, 34, true);
                }
                break;
            default:
                break;
        }
    }

    // -----------------------------
    // Input Handling
    // -----------------------------

    public final void keyPressed(int keyCode) {
        // Key codes arrive raw. In the menus, -1 and -2 act like '2' and '8', and -5 acts like
        // '5'. On the name screen the digits type characters instead.
        switch (keyCode) {
            // Deletes the last character of the name being typed. Unlike '#', it does nothing when
            // the name is empty.
            case -8:
                if (screenState == 5 && inputNameMode == 0 && nameBuffer.length() > 0) {
                    nameBuffer.setLength(nameBuffer.length() - 1);
                    multiTapTicks = 0;
                    return;
                }
                break;
            // -5 and '5' share the same handling: title to menu, menu selection and pause-menu
            // selection.
            case -5:
                if (screenState == 1) {
                    screenState = 2;
                    return;
                }
                if (screenState == 2) {
                    // Choosing any main-menu item drops the reference to the title image.
                    introImage = null;
                    // The item index becomes menuState, and paint shows the matching page: 1
                    // instructions, 2 controls, 4 local scores, 5 hall of fame, 6 credits, 7 exit
                    // prompt.
                    menuState = selectedIndex;
                    MainCanvas.isAnimation = false;
                    // Item 3 flips sound at once. paint's case 3 then draws the menu again with
                    // the new label.
                    if (menuState == 3) {
                        MainCanvas.isSound = !MainCanvas.isSound;
                    }
                    // Start entry. menuMode 0 begins a fresh game with its intro. Otherwise the
                    // game resumes at once, unpaused, and the pause time is added.
                    if (menuState == 0) {
                        if (MainCanvas.menuMode == 0) {
                            SantaCanvas.introScreen = true;
                        } else if (SantaCanvas.pauseStartMillis != 0L) {
                            if (SantaCanvas.levelStartMillis != 0L) {
                                // Moves the level start forward by the length of the pause, so
                                // paused time is not counted. Example: started at 10000 ms, paused
                                // at 25000, resumed at 31000 gives 16000, which leaves 15000 ms
                                // elapsed, the same as at the pause.
                                SantaCanvas.levelStartMillis += System.currentTimeMillis() - SantaCanvas.pauseStartMillis;
                            }
                            // Clearing pauseStartMillis keeps the same pause from being added a
                            // second time.
                            SantaCanvas.pauseStartMillis = 0L;
                            GameState.paused = false;
                        }
                        MainCanvas.isAnimation = false;
                        // MainCanvas.gameState is how this class hands over control: 1 starts or
                        // resumes play, and 2 follows a confirmed exit.
                        MainCanvas.gameState = 1;
                        return;
                    }
                    break;
                }
                if (screenState == 3) {
                    menuState = selectedIndex;
                    if (menuState == 0) {
                        MainCanvas.isAnimation = false;
                        MainCanvas.gameState = 1;
                        // Same resume adjustment as on the main menu. When no pause is on record,
                        // play starts without any shift.
                        if (SantaCanvas.pauseStartMillis != 0L) {
                            if (SantaCanvas.levelStartMillis != 0L) {
                                SantaCanvas.levelStartMillis += System.currentTimeMillis() - SantaCanvas.pauseStartMillis;
                            }
                            SantaCanvas.pauseStartMillis = 0L;
                            GameState.paused = false;
                            return;
                        }
                        break;
                    }
                    if (menuState == 1) {
                        // New Game drops every SantaCanvas image reference, including 7 gift slots
                        // and 4 effect slots, then restarts play with the intro screen.
                        SantaCanvas.introBackground = null;
                        SantaCanvas.heartImage = null;
                        SantaCanvas.timeImage = null;
                        SantaCanvas.starImage = null;
                        SantaCanvas.scorePanel = null;
                        SantaCanvas.trampolineImage1 = null;
                        SantaCanvas.trampolineImage2 = null;
                        SantaCanvas.trampolineImage3 = null;
                        SantaCanvas.fallImage = null;
                        SantaCanvas.star1Image = null;
                        SantaCanvas.santaImage = null;
                        SantaCanvas.looseImage = null;
                        for (int i = 0; i < 7; i++) {
                            SantaCanvas.giftImages[i] = null;
                        }
                        for (int i = 0; i < 4; i++) {
                            SantaCanvas.effectImages[i] = null;
                        }
                        SantaCanvas.introScreen = true;
                        MainCanvas.isAnimation = false;
                        MainCanvas.gameState = 1;
                        return;
                    }
                    // Main Menu goes to screen 2 with the first item selected. GameState.paused
                    // and pauseStartMillis are left set, so picking item 0 later resumes the game
                    // when menuMode is not 0.
                    if (menuState == 2) {
                        selectedIndex = 0;
                        menuState = 0;
                        screenState = 2;
                        return;
                    }
                }
                break;
            // -4 and -3 have no effect on any screen.
            case -4:
                if (screenState == 2) {
                    return;
                }
                break;
            case -3:
                if (screenState == 2) {
                    return;
                }
                break;
            // -2 moves to the next menu item with wrap-around, the next text page, or the next
            // page of the submit prompt.
            case -2:
                if (screenState == 2) {
                    if (menuState == 0 || menuState == 3) {
                        // Example on the main menu: from 2 the index becomes 3 and is then moved
                        // on to 4; from 7 it wraps to 0.
                        if (selectedIndex < mainMenuItems.length - 1) {
                            selectedIndex++;
                        } else {
                            selectedIndex = 0;
                        }
                        downKeyHeld = true;
                        // The sound entry is skipped while moving through the menu.
                        if (selectedIndex == 3) {
                            selectedIndex = 4;
                            return;
                        }
                        break;
                    }
                    if (menuState == 1) {
                        // A next page exists while pageIndex is below the last page index,
                        // computed as in drawPagedList. Example: 20 lines at 7 per page give (20 -
                        // 1) / 7 = 2, so pages 0 to 2.
                        if (pageIndex < (instructionLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    if (menuState == 2) {
                        if (pageIndex < (controlLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    // The hall of fame pages its description text, using the pageSize of 5 that
                    // drawLowerPagedList set.
                    if (menuState == 5) {
                        if (pageIndex < (scoreLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    if (menuState == 6 && pageIndex < (creditLines.size() - 1) / pageSize) {
                        pageIndex++;
                        return;
                    }
                    break;
                }
                if (screenState == 3) {
                    if (menuState == 0) {
                        if (selectedIndex < pauseMenuItems.length - 1) {
                            selectedIndex++;
                        } else {
                            selectedIndex = 0;
                        }
                        downKeyHeld = true;
                        return;
                    }
                    break;
                }
                // On the name-entry screen, only the submit prompt in mode 1 pages down.
                if (screenState == 5 && inputNameMode == 1 && pageIndex < (submitLines.size() - 1) / pageSize) {
                    pageIndex++;
                    return;
                }
                break;
            case -1:
                if (screenState == 2) {
                    if (menuState == 0 || menuState == 3) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        } else {
                            selectedIndex = mainMenuItems.length - 1;
                        }
                        upKeyHeld = true;
                        // Moving up onto the sound item skips to 2, and from 0 the index wraps to
                        // 7.
                        if (selectedIndex == 3) {
                            selectedIndex = 2;
                            return;
                        }
                        break;
                    }
                    // Pages back only on the four paged screens, and only when not already on page
                    // 0.
                    if (menuState != 1 && menuState != 2 && menuState != 5 && menuState != 6 || pageIndex == 0) {
                        break;
                    }
                    pageIndex--;
                    return;
                }
                if (screenState == 3) {
                    if (menuState == 0) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        } else {
                            selectedIndex = pauseMenuItems.length - 1;
                        }
                        upKeyHeld = true;
                        return;
                    }
                    break;
                }
                // On screen 5 this pages back in any inputNameMode, while paging down needs mode
                // 1.
                if (screenState == 5 && pageIndex != 0) {
                    pageIndex--;
                    return;
                }
                break;
            case Canvas.KEY_POUND:
                // '#' leaves any main-menu page back to the list and resets paging. Leaving the
                // hall of fame also clears the request, so it starts again on the next visit.
                if (screenState == 2) {
                    if (menuState == 5) {
                        waitFrameCount = 0;
                        isScoreReady = false;
                        isScoreRequestStarted = false;
                        isScoreRequested = false;
                    }
                    menuState = 0;
                    pageIndex = 0;
                    return;
                }
                if (screenState == 5) {
                    if (inputNameMode == 0) {
                        // With a non-empty name, '#' deletes the last character. With an empty
                        // name it cancels entry and returns to the menu with menuMode 2, which
                        // drawMenu turns into the Play Again label.
                        if (nameBuffer.length() > 0) {
                            nameBuffer.setLength(nameBuffer.length() - 1);
                            multiTapTicks = 0;
                            return;
                        }
                        screenState = 2;
                        menuState = 0;
                        MainCanvas.menuMode = 2;
                        return;
                    }
                    if (inputNameMode == 1) {
                        // No at the submit prompt: the score is saved locally under playerName,
                        // and nothing is submitted.
                        ScoreBoard.save(playerName, GameState.score);
                        screenState = 2;
                        menuState = 0;
                        MainCanvas.menuMode = 2;
                        return;
                    }
                }
                break;
            case Canvas.KEY_STAR:
                if (screenState == 2) {
                    if (menuState == 5) {
                        // The request is marked only once. paint starts it after its short wait.
                        if (!isScoreRequested) {
                            isScoreRequested = true;
                            return;
                        }
                        break;
                    }
                    if (menuState == 7) {
                        MainCanvas.gameState = 2;
                        return;
                    }
                    break;
                }
                if (screenState == 3) {
                    if (menuState == 7) {
                        MainCanvas.gameState = 2;
                        return;
                    }
                    break;
                }
                if (screenState == 5) {
                    if (inputNameMode == 0) {
                        // Accepting a name moves it to playerName, empties the buffer and shows
                        // the submit prompt. An empty name only sets menuMode 2 and stays on this
                        // screen.
                        if (nameBuffer.length() > 0) {
                            playerName = nameBuffer.toString();
                            nameBuffer.setLength(0);
                            multiTapTicks = 0;
                            inputNameMode = 1;
                            return;
                        }
                        MainCanvas.menuMode = 2;
                        return;
                    }
                    if (inputNameMode == 1) {
                        // Yes saves the score locally and then starts ScoreThread(1) for the
                        // submission. screenState stays 5. If starting fails, the error is only
                        // printed.
                        try {
                            ScoreBoard.save(playerName, GameState.score);
                            scoreThread = new ScoreThread(1);
                            scoreThread.start();
                            MainCanvas.menuMode = 2;
                            return;
                        } catch (Exception ex) {
                            System.out.println("Softkey1 error " + ex);
                            return;
                        }
                    }
                    // Ok on the submit result returns to the menu.
                    if (inputNameMode == 2 && isScoreSubmitted) {
                        screenState = 2;
                        menuState = 0;
                        isScoreSubmitted = false;
                        return;
                    }
                }
                break;
            case Canvas.KEY_NUM0:
                if (screenState == 5 && inputNameMode == 0) {
                    // A new key, or the same key after the timeout, appends; otherwise the last character cycles.
                    if (nameBuffer.length() < 8 && (lastKey != 0 || lastKey == 0 && multiTapTicks == 0)) {
                        // lastKey is recorded so that another press of the same key within the
                        // timeout cycles this character instead of adding a new one.
                        lastKey = 0;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_0[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_0.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_0[keyCycleIndex]);
                    }
                    // Every digit press restarts the 20-frame timeout, whichever branch ran.
                    multiTapTicks = 20;
                    return;
                }
                break;
            case Canvas.KEY_NUM1:
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 1 || lastKey == 1 && multiTapTicks == 0)) {
                        lastKey = 1;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_1[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_1.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_1[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            // On screens 2 and 3, '2' moves up just as -1 does. It types only on screen 5.
            case Canvas.KEY_NUM2:
                if (screenState == 2) {
                    if (menuState == 0 || menuState == 3) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        } else {
                            selectedIndex = mainMenuItems.length - 1;
                        }
                        upKeyHeld = true;
                        if (selectedIndex == 3) {
                            selectedIndex = 2;
                            return;
                        }
                        break;
                    }
                    if (menuState != 1 && menuState != 2 && menuState != 5 && menuState != 6 || pageIndex == 0) {
                        break;
                    }
                    pageIndex--;
                    return;
                }
                if (screenState == 3) {
                    if (menuState == 0) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        } else {
                            selectedIndex = pauseMenuItems.length - 1;
                        }
                        upKeyHeld = true;
                        return;
                    }
                    break;
                }
                if (screenState == 5 && inputNameMode == 0) {
                    // Example: a first press of '2' appends 'a'. Three more presses within 20
                    // frames each give 'b', 'c' and '2', and a fifth gives 'a' again.
                    if (nameBuffer.length() < 8 && (lastKey != 2 || lastKey == 2 && multiTapTicks == 0)) {
                        lastKey = 2;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_2[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_2.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_2[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            case Canvas.KEY_NUM3:
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 3 || lastKey == 3 && multiTapTicks == 0)) {
                        lastKey = 3;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_3[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_3.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_3[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            // '4' does nothing on the main menu and types on the name screen.
            case Canvas.KEY_NUM4:
                if (screenState == 2) {
                    return;
                }
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 4 || lastKey == 4 && multiTapTicks == 0)) {
                        lastKey = 4;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_4[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_4.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_4[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            // Same handling as the -5 case above, so changes must be made to both copies.
            case Canvas.KEY_NUM5:
                if (screenState == 1) {
                    screenState = 2;
                    return;
                }
                if (screenState == 2) {
                    introImage = null;
                    menuState = selectedIndex;
                    MainCanvas.isAnimation = false;
                    if (menuState == 3) {
                        MainCanvas.isSound = !MainCanvas.isSound;
                    }
                    if (menuState == 0) {
                        if (MainCanvas.menuMode == 0) {
                            SantaCanvas.introScreen = true;
                        } else if (SantaCanvas.pauseStartMillis != 0L) {
                            if (SantaCanvas.levelStartMillis != 0L) {
                                SantaCanvas.levelStartMillis += System.currentTimeMillis() - SantaCanvas.pauseStartMillis;
                            }
                            SantaCanvas.pauseStartMillis = 0L;
                            GameState.paused = false;
                        }
                        MainCanvas.isAnimation = false;
                        MainCanvas.gameState = 1;
                        return;
                    }
                    break;
                }
                if (screenState == 3) {
                    menuState = selectedIndex;
                    if (menuState == 0) {
                        MainCanvas.isAnimation = false;
                        MainCanvas.gameState = 1;
                        if (SantaCanvas.pauseStartMillis != 0L) {
                            if (SantaCanvas.levelStartMillis != 0L) {
                                SantaCanvas.levelStartMillis += System.currentTimeMillis() - SantaCanvas.pauseStartMillis;
                            }
                            SantaCanvas.pauseStartMillis = 0L;
                            GameState.paused = false;
                            return;
                        }
                        break;
                    }
                    if (menuState == 1) {
                        SantaCanvas.introBackground = null;
                        SantaCanvas.heartImage = null;
                        SantaCanvas.timeImage = null;
                        SantaCanvas.starImage = null;
                        SantaCanvas.scorePanel = null;
                        SantaCanvas.trampolineImage1 = null;
                        SantaCanvas.trampolineImage2 = null;
                        SantaCanvas.trampolineImage3 = null;
                        SantaCanvas.fallImage = null;
                        SantaCanvas.star1Image = null;
                        SantaCanvas.santaImage = null;
                        SantaCanvas.looseImage = null;
                        for (int i = 0; i < 7; i++) {
                            SantaCanvas.giftImages[i] = null;
                        }
                        for (int i = 0; i < 4; i++) {
                            SantaCanvas.effectImages[i] = null;
                        }
                        SantaCanvas.introScreen = true;
                        MainCanvas.isAnimation = false;
                        MainCanvas.gameState = 1;
                        return;
                    }
                    if (menuState == 2) {
                        selectedIndex = 0;
                        menuState = 0;
                        screenState = 2;
                        return;
                    }
                    break;
                }
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 5 || lastKey == 5 && multiTapTicks == 0)) {
                        lastKey = 5;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_5[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_5.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_5[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            case Canvas.KEY_NUM6:
                if (screenState == 2) {
                    return;
                }
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 6 || lastKey == 6 && multiTapTicks == 0)) {
                        lastKey = 6;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_6[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_6.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_6[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            case Canvas.KEY_NUM7:
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 7 || lastKey == 7 && multiTapTicks == 0)) {
                        lastKey = 7;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_7[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_7.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_7[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            // On screens 2 and 3, '8' matches -2. On screen 5 it types rather than pages.
            case Canvas.KEY_NUM8:
                if (screenState == 2) {
                    if (menuState == 0 || menuState == 3) {
                        if (selectedIndex < mainMenuItems.length - 1) {
                            selectedIndex++;
                        } else {
                            selectedIndex = 0;
                        }
                        downKeyHeld = true;
                        if (selectedIndex == 3) {
                            selectedIndex = 4;
                            return;
                        }
                        break;
                    }
                    if (menuState == 1) {
                        if (pageIndex < (instructionLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    if (menuState == 2) {
                        if (pageIndex < (controlLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    if (menuState == 5) {
                        if (pageIndex < (scoreLines.size() - 1) / pageSize) {
                            pageIndex++;
                            return;
                        }
                        break;
                    }
                    if (menuState == 6 && pageIndex < (creditLines.size() - 1) / pageSize) {
                        pageIndex++;
                        return;
                    }
                    break;
                }
                if (screenState == 3) {
                    if (menuState == 0) {
                        if (selectedIndex < pauseMenuItems.length - 1) {
                            selectedIndex++;
                        } else {
                            selectedIndex = 0;
                        }
                        downKeyHeld = true;
                        return;
                    }
                    break;
                }
                if (screenState == 5 && inputNameMode == 0) {
                    if (nameBuffer.length() < 8 && (lastKey != 8 || lastKey == 8 && multiTapTicks == 0)) {
                        lastKey = 8;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_8[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_8.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_8[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                    return;
                }
                break;
            case Canvas.KEY_NUM9:
                // '9' checks for eight characters first, so with a full name it changes nothing,
                // not even the timeout. It leaves the switch by break instead of return, which has
                // the same effect.
                if (screenState == 5 && inputNameMode == 0 && nameBuffer.length() < 8) {
                    if (nameBuffer.length() < 8 && (lastKey != 9 || lastKey == 9 && multiTapTicks == 0)) {
                        lastKey = 9;
                        keyCycleIndex = 0;
                        nameBuffer.append(CHARS_9[keyCycleIndex]);
                    } else if (nameBuffer.length() < 8 || nameBuffer.length() == 8 && multiTapTicks > 0) {
                        if (keyCycleIndex < CHARS_9.length - 1) {
                            keyCycleIndex++;
                        } else {
                            keyCycleIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, CHARS_9[keyCycleIndex]);
                    }
                    multiTapTicks = 20;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only -1 and -2, and their digits '2' and '8', are handled. Releasing -1 clears upKeyHeld
     * and then falls through to the block below, which also clears downKeyHeld. Any other code
     * returns without change.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -2:
            case Canvas.KEY_NUM8:
                break;
            case -1:
            case Canvas.KEY_NUM2:
                if (screenState == 2) {
                    if (menuState == 0 || menuState == 3) {
                        upKeyHeld = false;
                    }
                    break;
                }
                if (screenState == 3 && menuState == 0) {
                    upKeyHeld = false;
                }
                break;
            default:
                return;
        }

        if (screenState == 2) {
            if (menuState == 0 || menuState == 3) {
                downKeyHeld = false;
                return;
            }
        } else if (screenState == 3 && menuState == 0) {
            downKeyHeld = false;
        }
    }

    /**
     * Draws only items[selectedIndex] in menuFont, offset by one pixel. It also rewrites the first
     * main-menu label from MainCanvas.menuMode: 1 gives Resume; 2 gives Play Again and resets
     * menuMode to 0, so keyPressed then treats item 0 as a new game. Nothing in this class sets
     * the label back to Start.
     */
    final void drawMenu(Graphics graphics, String[] items, int x, int y, int selectedIndex) {
        MainCanvas.menuFont.drawString(graphics, items[selectedIndex], x + 1, y + 1, 1, true);
        if (MainCanvas.menuMode == 1) {
            mainMenuItems[0] = "Resume";
            return;
        }

        if (MainCanvas.menuMode == 2) {
            mainMenuItems[0] = "Play Again";
            MainCanvas.menuMode = 0;
        }
    }

    /**
     * Draws page pageIndex of lines in textFont, perPage lines from (startX, startY) downward,
     * startYIncrement apart. Scroll arrows are centred at x 64 when there is more than one page.
     * It stores perPage in pageSize for keyPressed, and pageStartY ends one step below the last
     * line drawn.
     */
    public static final void drawPagedList(Graphics canvas, Vector lines, int perPage, int startYIncrement, int startX, int startY, int pageIndex) {
        // Java integer division truncates toward zero, so an empty list gives (0 - 1) / 7 = 0: no
        // arrows and no lines.
        int lastPage = (lines.size() - 1) / perPage;
        int startAt = pageIndex * perPage;
        pageSize = perPage;
        pageStartY = startY;
        canvas.setColor(255, 255, 255);
        canvas.setFont(MainCanvas.listFont);

        if (lastPage != 0) {
            if (pageIndex >= 0 && pageIndex < lastPage) {
                // The down arrow shows while later pages exist and the up arrow once past page 0;
                // a middle page shows both.
                canvas.drawImage(MainCanvas.arrowDownImage, 64, 123, 17);
            }

            if (pageIndex > 0 && pageIndex <= lastPage) {
                canvas.drawImage(MainCanvas.arrowUpImage, 64, 118, 17);
            }
        }

        int i1;
        if (startAt + perPage < lines.size()) {
            i1 = startAt;
            while (i1 < startAt + perPage) {
                MainCanvas.textFont.drawString(canvas, lines.elementAt(i1).toString(), startX, pageStartY, 34, true);
                pageStartY += startYIncrement;
                i1++;
            }
        } else {
            i1 = startAt;
            while (i1 < lines.size()) {
                MainCanvas.textFont.drawString(canvas, lines.elementAt(i1).toString(), startX, pageStartY, 34, true);
                pageStartY += startYIncrement;
                i1++;
            }
        }
    }

    /**
     * Same as drawPagedList, except the arrows sit higher, at y 95 and 100. On the hall-of-fame
     * screen the soft-key images start at y 116.
     */
    public static final void drawLowerPagedList(Graphics canvas, Vector lines, int perPage, int startYIncrement, int startX, int startY, int pageIndex) {
        int lastPage = (lines.size() - 1) / perPage;
        int startAt = pageIndex * perPage;
        pageSize = perPage;
        pageStartY = startY;
        canvas.setColor(255, 255, 255);
        canvas.setFont(MainCanvas.listFont);
        if (lastPage != 0) {
            if (pageIndex >= 0 && pageIndex < lastPage) {
                canvas.drawImage(MainCanvas.arrowDownImage, 64, 100, 17);
            }

            if (pageIndex > 0 && pageIndex <= lastPage) {
                canvas.drawImage(MainCanvas.arrowUpImage, 64, 95, 17);
            }
        }

        int i1;
        if (startAt + perPage < lines.size()) {
            i1 = startAt;
            while (i1 < startAt + perPage) {
                MainCanvas.textFont.drawString(canvas, lines.elementAt(i1).toString(), startX, pageStartY, 34, true);
                pageStartY += startYIncrement;
                i1++;
            }
        } else {
            i1 = startAt;
            while (i1 < lines.size()) {
                MainCanvas.textFont.drawString(canvas, lines.elementAt(i1).toString(), startX, pageStartY, 34, true);
                pageStartY += startYIncrement;
                i1++;
            }
        }
    }

    /**
     * Splits text into lines that fit the given width; '^' forces a line break.
     */
    public static final Vector wrapText(String text, int width) {
        // Built from two buffers: line is being filled and word is being read. A word joins the
        // line only when a space ends it.
        Vector lines = new Vector(0);
        int textLen = text.length();
        int textPtr = 0;
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();

        while (textPtr < textLen) {
            char currentChar = text.charAt(textPtr);
            textPtr++;
            // '^' ends the line at once, but it does not flush word. A word not yet ended by a
            // space carries into the next line, so "a ^b" breaks as intended while "a^b" yields
            // the single word "ab". A leading '^' or "^^" adds an empty line.
            if (currentChar == '^') {
                lines.addElement(line.toString());
                line.delete(0, line.length());
            } else if (currentChar != ' ') {
                word.append(currentChar);
            } else {
                word.append(currentChar);
                // A word keeps its trailing space and must fit with the line under width - 10, so
                // under 118 pixels for width 128. Otherwise the line so far is emitted and the
                // word starts the next one. A word too wide on its own is not split, and if the
                // line was empty an empty line is emitted first.
                if (MainCanvas.textFont.stringWidth(line.toString() + word.toString()) < width - 10) {
                    line.append(word);
                    word.delete(0, word.length());
                } else {
                    lines.addElement(line.toString());
                    line.delete(0, line.length());
                    line.append(word);
                    word.delete(0, word.length());
                }
            }
        }

        // The text must end in a non-space character other than '^'. Otherwise word is empty here
        // and charAt(0) throws StringIndexOutOfBoundsException.
        if (MainCanvas.textFont.stringWidth(line.toString() + word.toString()) < width - 10) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }

            // The last word fits, so it ends the final line.
            line.append(word);
            lines.addElement(line.toString());
        } else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }

            // The last word does not fit, so it goes on a line of its own after the current one.
            lines.addElement(line.toString());
            lines.addElement(word.toString());
        }

        return lines;
    }
}
