/*
 * Runs a 128-by-128 trampoline game in which paint picks the screen from static flags: level
 * select, level intro or result, resource loading, or play. During play each frame moves Santa,
 * scrolls the world, checks gifts, falling stars and a heart, updates the HUD and ends the level.
 * keyPressed and keyReleased flip the same flags and set the move direction that paint reads on
 * the next frame. Starting from level select calls resetRound, and the 5 key on the level screen
 * calls setupLevel; while gameRunning is false the loading branch loads images one group per frame
 * and then sets it. Gift, star and heart x values are world coordinates that are drawn shifted by
 * cameraX.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game flags, lives, the clock and the images are static and so shared by every instance, while
 * positions and gift arrays belong to the instance.
 */
public final class SantaCanvas {
	/**
	 * Santa's top-left screen position; the hit tests treat him as 18 wide and 19 high, and he
	 * falls once santaY + 19 reaches 128.
	 */
	int santaX = 10;
	int santaY = 50;

	/**
	 * Added to santaX and santaY each frame while Santa is airborne; the bounce cases in paint set
	 * them.
	 */
	int santaSpeedX;
	int santaSpeedY;
	/**
	 * Counts frames of the fall animation; at 14 Santa respawns and a life is lost.
	 */
	int fallFrame;

	/**
	 * Trampoline top-left on screen; moving without scrolling keeps x between -12 and 74.
	 */
	int playerX = 10;
	int playerY = 108;
	int animFrame;
	/**
	 * 0 idle, 1 left, 2 right; set by the 4 and 6 keys and cleared on their release.
	 */
	int moveDirection;
	/**
	 * Parallel per-level arrays of one length: giftTypes indexes giftImages, so its values must
	 * stay 0 to 6, and giftX/giftY are world positions drawn at giftX + cameraX.
	 */
	int[] giftTypes;
	int[] giftX, giftY;
	/**
	 * World offset added to every gift, star and heart x; it changes by the same amounts as
	 * scrollX, so after setupLevel the two stay equal.
	 */
	int cameraX;
	/**
	 * One counter shared by every gift pickup effect; it runs up to 14 and then clears that gift's
	 * collected flag.
	 */
	int collectFrame = 0;
	int giftsRemaining;
	/**
	 * 0, 1 and 2 are the bounce directions picked by which third of the trampoline Santa lands on
	 * (right, straight up, left); 3 has no case and keeps the current speeds.
	 */
	int santaState = 3;
	/**
	 * Indexed directly by GameState.currentLevel, so entry 0 is unused: level 1 gets 25 seconds
	 * and level 8 gets 140.
	 */
	int[] levelTimeLimits = { 0, 25, 30, 40, 60, 80, 40, 80, 140 };
	int backgroundBase = 0;
	/**
	 * Background offset, kept between 0 and -128 * (tiles - 1); with 3 tiles it can reach -256.
	 */
	int scrollX = 0;
	/**
	 * 1 or 2 while the world scrolls instead of the trampoline moving; Santa then gets 6 extra
	 * pixels so he stays over the same world spot.
	 */
	int playerMoveState = 0;
	/**
	 * Count of 128-pixel background images per level, indexed by currentLevel - 1; it also bounds
	 * how far the level scrolls.
	 */
	int[] backgroundTiles = { 1, 1, 2, 2, 3, 3, 3, 3 };

	/**
	 * The single gift shown on level 8, kept across frames until it is caught.
	 */
	int randomGiftIndex;

	/**
	 * giftActive makes a gift drawable and collectable; giftCollected marks a gift whose pickup
	 * effect is playing.
	 */
	boolean[] giftActive;
	boolean[] giftCollected;

	/**
	 * Set for one frame when Santa lands on the trampoline, to draw the bounce image.
	 */
	boolean bounced;
	/**
	 * On level 8, true while a chosen gift waits to be caught.
	 */
	boolean bonusSpawned;

	Random random = new Random();
	/**
	 * FallingItem objects added after gift pickups; caught or landed ones are removed in paint.
	 */
	Vector items = new Vector();
	/**
	 * Indexed by currentLevel - 1; the gift counts match the array lengths built in setupLevel and
	 * the seconds match levelTimeLimits.
	 */
	public static final String[] levelObjectives = {
			"Collect 8 gifts in 25 Seconds to get into the next level. ",
			"Collect 10 gifts in 30 Seconds to get into the next level. ",
			"Bonus Level.Collect maximum bonus items in 40 Seconds",
			"Collect 14 gifts in 60 Seconds to get into the next level.",
			"Collect 18 gifts in 80 Seconds to get into the next level.",
			"Bonus Level.Collect maximum bonus items in 40 Seconds",
			"Collect 20 gifts in 80 Seconds to get into the next level.",
			"Collect 12 gifts in 140 Seconds to get into the next level." };
	/**
	 * Gameplay images are loaded in the loading branch of paint only while null; losing a level or
	 * winning sets them back to null, so the next start loads them again.
	 */
	static Image looseImage;
	static Image winImage;
	static Image introBackground;
	static Image scorePanel;
	static Image heartImage;
	static Image timeImage;
	static Image starImage;
	static Image trampolineImage1;
	static Image trampolineImage2;
	static Image trampolineImage3;
	static Image fallImage;
	static Image star1Image;
	static Image[] giftImages = new Image[7];
	static Image[] effectImages = new Image[4];
	static Image santaImage;

	FallingItem currentItem;

	/**
	 * World x for the next falling star, chosen at each gift pickup; on levels above 1 spawnItem
	 * is drawn from 0 to 2 and only 1 adds a star, so about one pickup in three spawns one.
	 */
	int itemSpawnX;
	int spawnItem;

	/**
	 * Stars caught this level, shown at 100 each on the results screen.
	 */
	int bonusCount = 0;
	/**
	 * Encoded objective text and its line ends, built on the first draw and reused; '*' and
	 * dismissing the objectives clear it, so the next level screen encodes it again.
	 */
	byte[] messageBytes;
	byte messageStart, messageLineCount, fontSize = 14;
	public int[] messageLineEnds;
	/**
	 * paint tests introScreen first, then levelScreen, then gameRunning, so an earlier flag hides
	 * the later screens even while gameRunning stays true.
	 */
	static boolean introScreen = true;

	static boolean gameRunning = false;
	static boolean levelScreen = true;
	static boolean levelStart = true;
	static boolean levelLost = false;
	static boolean gameWon = false;
	/**
	 * resetRound refills this to 3 only once it is 0 or below, so lives carry over from level to
	 * level.
	 */
	static int lives = 3;

	int levelCompleteFrames;
	/**
	 * 0 means the level clock has not started; the first play frame stamps it and setupLevel
	 * clears it.
	 */
	static long levelStartMillis = 0L;
	static long elapsedSeconds;
	/**
	 * When the pause began; unpausing moves levelStartMillis forward by the paused span.
	 */
	static long pauseStartMillis;
	/**
	 * When a move key went down; the trampoline image alternates every 200 ms from it.
	 */
	static long moveStartMillis;

	int bannerFrame = 0;
	/**
	 * HUD banner y, starting hidden at -13.
	 */
	int bannerY = -13;

	/**
	 * Whole second at which the heart appears; levels 5 to 8 set it to 25-34.
	 */
	int bonusSpawnTime;
	/**
	 * Heart position; bonusX is a world x and bonusY falls 4 or 5 px per frame on levels 5 and up.
	 */
	int bonusX = 30;
	int bonusY = -18;
	/**
	 * transitionStep drives the loading bar from 0 to 12; transitionCounter is used only when
	 * canvasState is 1.
	 */
	int transitionStep;
	int transitionCounter;
	/**
	 * Picks the loading-branch work: 0 loads images with a progress bar, 1 only runs
	 * transitionCounter.
	 */
	int canvasState;

	/**
	 * True for the first level after resetRound, when the level screen shows objectives; after
	 * that it shows the score breakdown instead.
	 */
	boolean showObjectives = true;
	/**
	 * While true Santa drops straight at 6 px per frame and cannot take gifts; a bounce clears it
	 * and each fall sets it again.
	 */
	boolean santaReset = true;
	boolean bonusActive;
	/**
	 * True while the fall animation plays; Santa's vertical speed is then not applied.
	 */
	boolean santaFallen;
	/**
	 * Set whenever santaReset is seen, and drives the banner slide.
	 */
	boolean jumping;

	public SantaCanvas() {
	}

	/*
	 * Draws the current screen: level select, level intro/result, loading or the game itself.
	 */
	public final void paint(Graphics graphics) {

		// Check to see if the Intro screen 1 is being presented
		if (introScreen) {
			// Draw the screen
			graphics.setColor(0, 0, 0);
			// The light-blue fill covers the black one completely.
			graphics.fillRect(0, 0, 128, 128);
			graphics.setColor(166, 246, 255);
			graphics.fillRect(0, 0, 128, 128);
			
			
			// A draw error ends the snow loop but is caught, so the rest of the screen still
			// paints.
			try {
				for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
					GameScene.snowflakes[i].draw(graphics);
				}
			} catch (Exception e) {
			}
			
			graphics.drawImage(GameScene.backImage, 127, 116, 24);
			// Level rows 1 to 8 sit at y = 13 * i - 6, e.g. level 1 at 7 and level 8 at 98; rows
			// above maxLevel get a lock icon but stay listed.
			for (int i = 1; i < 9; i++) {
				if (i <= GameState.maxLevel) {
					MainCanvas.textFont.drawString(graphics, "LEVEL "+ i, 64, 7 + 13 * i - 3 - 10, 1, true);
				} else {
					graphics.drawImage(MainCanvas.lockImage, 24, 5 + 13 * i - 3 - 10, 20);
					MainCanvas.textFont.drawString(graphics, "LEVEL "+ i, 64, 7 + 13 * i - 3 - 10, 1, true);
				}
				// The arrow marks currentLevel, which keys 2 and 8 keep within 1 and maxLevel.
				if (i == GameState.currentLevel) {
					graphics.drawImage(MainCanvas.arrowRightImage, 29, 13 * i - 10, 20);
				}
			}

		} else if (levelScreen) {
			// After a loss or a win the result stays on screen until the 5 key decides where to
			// go.
			if (levelLost || gameWon) {
				if (levelLost) {
					MainCanvas.menuMode = 2;
					graphics.setColor(166, 246, 255);
					graphics.fillRect(0, 0, 128, 128);

					
					try {
						for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
							GameScene.snowflakes[i].draw(graphics);
						}
					} catch (Exception e) {
					}
					
					// With lives left the loss came from the timer, hence the time-up text.
					if (lives <= 0) {
						graphics.drawImage(looseImage, 21, 5, 20);
						MainCanvas.textFont.drawString(graphics, "You Lose", 64, 102, 33, true);
					} else {
						graphics.drawImage(looseImage, 21, 5, 20);
						MainCanvas.textFont.drawString(graphics, "Time UP!!!", 64, 102, 33, true);
					}
				} else if (gameWon) {
					MainCanvas.menuMode = 2;
					try {
						// Loaded here on demand because loading step 0 releases it.
						if (winImage == null) {
							winImage = Image.createImage("/win.png");
						}
					} catch (Exception e) {
					}
					graphics.setColor(166, 246, 255);
					graphics.fillRect(0, 0, 128, 128);

					
					try {
						for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
							GameScene.snowflakes[i].draw(graphics);
						}
					} catch (Exception e) {
					}
					graphics.drawImage(winImage, 0, 0, 20);
				}
			} else if (levelStart) {
				graphics.setColor(166, 246, 255);
				graphics.fillRect(0, 0, 128, 128);

				
				try {
					for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
						GameScene.snowflakes[i].draw(graphics);
					}
				} catch (Exception e) {
				}
				graphics.drawImage(GameScene.press5Image, 64, 117, 17);

				// Objectives appear before the first level of a round; later level screens
				// summarise the level just finished.
				if (showObjectives) {
					// Encoded and wrapped at 125 pixels once, then reused each frame until
					// messageBytes is cleared.
					if (messageBytes == null) {
						messageStart = 0;
						messageLineCount = 10;
						messageBytes = MainCanvas.textFont.encode(levelObjectives[GameState.currentLevel - 1]);
						messageLineEnds = MainCanvas.textFont.measureLines(messageBytes, 125);
					}
					MainCanvas.textFont.drawString(graphics, new StringBuffer().append("LEVEL ").append( GameState.currentLevel).toString(), 64, 10,33, true);
					MainCanvas.textFont.setFontSize(fontSize);
					MainCanvas.textFont.drawWrappedText(graphics, messageBytes,messageLineEnds, 64, 36, messageStart,messageLineCount, 33, true);

				} else {

					graphics.drawImage(starImage, 5, 25, 20);
					// Star count times 100, e.g. 3 stars read 300.
					MainCanvas.textFont.drawString(graphics, new StringBuffer().append(" :  ").append(bonusCount).append(" * 100").toString(), 25, 30, 34, true);
					MainCanvas.textFont.drawString(graphics, new StringBuffer().append(" - ").append(bonusCount * 100).toString(), 82, 30, 34, true);
					MainCanvas.textFont.drawString(graphics, " - ", 82, 32, 34, true);

					graphics.drawImage(giftImages[4], 5, 48, 20);
					// Gifts taken are the array length minus giftsRemaining at 20 each, e.g. a
					// cleared 10-gift level shows 200.
					MainCanvas.textFont.drawString(graphics,new StringBuffer().append(" :  ").append(giftX.length - giftsRemaining).append(" * 20").toString(),25, 50, 34, true);
					MainCanvas.textFont.drawString(graphics, new StringBuffer().append(" - ").append((giftX.length - giftsRemaining) * 20).toString(), 82, 50, 34,true);
					MainCanvas.textFont.drawString(graphics, " - ", 82, 52, 34, true);

					MainCanvas.textFont.drawString(graphics, "Level Bonus ", 5, 66, 34, true);
					MainCanvas.textFont.drawString(graphics, " - 100", 82, 66, 34, true);
					MainCanvas.textFont.drawString(graphics, " - ", 82, 68, 34, true);

					MainCanvas.textFont.drawString(graphics, "Total", 5, 80, 34, true);
					// The running score already includes the 100 level bonus added when the level
					// ended.
					MainCanvas.textFont.drawString(graphics,new StringBuffer().append(" - ").append(GameState.score).toString(), 82, 80, 34, true);
					MainCanvas.textFont.drawString(graphics, " - ", 82, 82, 34, true);

					graphics.drawImage(heartImage, 64, 91, 20);
					MainCanvas.textFont.drawString(graphics,new StringBuffer().append(" - ").append(lives).toString(), 82, 91, 34, true);
					MainCanvas.textFont.drawString(graphics, " - ", 82, 93, 34, true);

					// currentLevel was already advanced, so the finished level is currentLevel -
					// 1.
					MainCanvas.textFont.drawString(graphics,new StringBuffer().append("Level ").append(GameState.currentLevel - 1).append(" completed").toString(), 64, 2, 33, true);
					MainCanvas.textFont.drawString(graphics, "successfully.", 64, 14, 33, true);
					// Flashes a notice when the next level is a bonus level: the text is hidden
					// when levelCompleteFrames is a multiple of 5, and the counter wraps to 0
					// after passing 10.
					if (GameState.currentLevel == 3 || GameState.currentLevel == 6) {
						graphics.setColor(0, 0, 0);
						graphics.setFont(MainCanvas.labelFont);
						levelCompleteFrames++;
						if (levelCompleteFrames % 5 != 0) {
							MainCanvas.textFont.drawString(graphics,
									new StringBuffer().append("Level ").append(
											GameState.currentLevel).append(
											"- Bonus Level").toString(), 64, 102,
									33, true);
						}
						if (levelCompleteFrames > 10) {
							levelCompleteFrames = 0;
						}
					}

				}
			}
		} else if (!gameRunning) {
			graphics.setColor(166, 246, 255);
			graphics.fillRect(0, 0, 128, 128);
			if (canvasState == 0) {
				graphics.setColor(166, 246, 255);
				graphics.fillRect(0, 0, 128, 128);
				graphics.setColor(255, 255, 255);
				graphics.drawLine(8, 119, 120, 119);
				graphics.drawLine(8, 119, 8, 123);
				graphics.drawLine(8, 123, 120, 123);
				graphics.drawLine(120, 119, 120, 123);
				graphics.setColor(0, 0, 0);
				graphics.drawLine(9, 121, 119, 121);
				graphics.setColor(255, 255, 255);

				// The bar fills to x = 10 * transitionStep, e.g. 120 at step 12; step 0 draws no
				// fill.
				if (transitionStep > 0) {
					graphics.drawLine(9, 121, 10 * transitionStep, 121);
				}

				
				try {
					for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
						GameScene.snowflakes[i].draw(graphics);
					}
				} catch (Exception e) {
				}
			} else {
				graphics.setClip(0, 0, 128, 128);
			}

			if (canvasState == 0) {
				// resources are loaded one group per frame while the progress bar advances
				try {
					// A failing createImage jumps to the catch before transitionStep advances, so
					// the same step is tried again on the next frame.
					switch (transitionStep) {
					// Step 0 releases the result images; the win image is reloaded on demand and
					// the loose image at step 3.
					case 0:
						if (looseImage != null) {
							looseImage = null;
						}
						if (winImage != null) {
							winImage = null;
						}
						break;
					// Each image is loaded only if null, so images kept from an earlier level are
					// reused.
					case 1:
						if (introBackground == null) {
							introBackground = Image.createImage("/introbg.png");
						}
						if (heartImage == null) {
							heartImage = Image.createImage("/heart.png");
						}
						if (timeImage == null) {
							timeImage = Image.createImage("/time.png");
						}
						if (starImage == null) {
							starImage = Image.createImage("/star.png");
						}
						if (scorePanel == null) {
							scorePanel = Image.createImage("/scorepanel.png");
						}
						if (trampolineImage1 == null) {
							trampolineImage1 = Image
									.createImage("/trampoline_01.png");
						}

						if (trampolineImage2 == null) {
							trampolineImage2 = Image
									.createImage("/trampoline_02.png");
						}
						if (trampolineImage3 == null) {
							trampolineImage3 = Image
									.createImage("/trampoline_03.png");
						}
						if (santaImage == null) {
							santaImage = Image.createImage("/santa.png");
						}
						if (fallImage == null) {
							fallImage = Image.createImage("/f_01.png");
						}
						if (star1Image == null) {
							star1Image = Image.createImage("/star1.png");
						}
						break;
					case 2:

						// Files numbered 1-7 and 1-4 fill array indices 0-6 and 0-3.
						for (int i = 0; i < 7; i++) {
							if (giftImages[i] == null) {
								giftImages[i] = Image
										.createImage(new StringBuffer().append(
												"/g_").append(i + 1).append(
												".png").toString());
							}
						}

						for (int i = 0; i < 4; i++) {
							if (effectImages[i] == null) {
								effectImages[i] = Image
										.createImage(new StringBuffer().append(
												"/fx").append(i + 1).append(
												".png").toString());
							}
						}
						break;
					case 3:
						if (looseImage == null) {
							looseImage = Image.createImage("/loose.png");
						}
						break;
					}
					// Steps 4 to 12 load nothing and only move the bar; at step 12 play starts and
					// the step goes back to 0 for the next load.
					if (transitionStep < 12) {
						transitionStep++;
					}

					else {
						gameRunning = true;
						GameState.paused = false;
						transitionStep = 0;
					}

				} catch (Exception e) {

					System.out.println(new StringBuffer().append(
							"Error in canvaschange=0, creating = ").append(
							transitionStep).toString());
				}
			} else if (canvasState == 1) {
				try {
					// Counts to 10 and wraps to 0; this branch changes nothing else.
					if (transitionCounter < 10) {
						transitionCounter++;
					} else if (transitionCounter == 10) {
						transitionCounter = 0;
					}
				} catch (Exception e) {

					System.out.println(new StringBuffer().append(
							"Error in canvaschange=1, nulling = ").append(
							transitionCounter).toString());
				}
			}

		} else if (gameRunning) {
			// While paused only the banner is drawn and no game state advances.
			if (GameState.paused) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 54, 128, 20);
				graphics.setColor(255, 255, 255);
				graphics.drawString("PAUSED(Press #)", 64, 57, 17);
			} else {
				MainCanvas.menuMode = 1;

				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 128, 128);

				// One background per tile at 128-pixel steps, shifted by scrollX.
				for (int k = 0; k < backgroundTiles[GameState.currentLevel - 1]; k++) {
					graphics.drawImage(introBackground, backgroundBase
							+ scrollX + 128 * k, 0, 20);
				}

				
				try {
					for (int i = 0; i < GameScene.SNOW_COUNT; i++) {
						GameScene.snowflakes[i].draw(graphics);
					}
				} catch (Exception e) {
				}

				if (levelStartMillis == 0L) {
					levelStartMillis = System.currentTimeMillis();
				}

				// Whole seconds since the level started, e.g. 2500 ms gives 2.
				elapsedSeconds = (System.currentTimeMillis() - levelStartMillis) / 1000L;
				if (!santaFallen) {
					// Santa's feet, a 7x3 box at +6,+16, are tested against three 14-wide thirds
					// of the trampoline at playerX + 13, + 27 and + 41; the first third that
					// overlaps picks the bounce.
					if (intersects(santaX + 6, santaY + 16, 7, 3, playerX + 13,
							playerY + 10, 14, 18)) {
						santaState = 0;
						bounced = true;
					} else if (intersects(santaX + 6, santaY + 16, 7, 3, playerX
							+ 13 + 14, playerY + 10, 14, 18)) {
						santaState = 1;
						bounced = true;
					} else if (intersects(santaX + 6, santaY + 16, 7, 3, playerX
							+ 13 + 28, playerY + 10, 14, 18)) {
						santaState = 2;
						bounced = true;
					}

				}

				// Until the first bounce Santa drops straight down at 6 px per frame, because the
				// bounce cases are the only place santaReset is cleared.
				if (santaReset) {
					jumping = true;
					santaSpeedY = 6;
				}

				// Each bounce case rises until santaY reaches 0 and then switches to state 3 with
				// a downward speed; cases 0 and 2 also switch into each other at the side walls.
				switch (santaState) {
				// Up at 8 and right at 5; at the right wall (santaX + 18 >= 128) it turns into
				// case 2, and at the top it descends at 8 with a drift of 4.
				case 0:
					santaReset = false;

					if (santaY > 0) {
						santaSpeedY = -8;
					}
					if ((santaX + 18) < 128) {
						santaSpeedX = 5;
					}

					if (santaX + 18 >= 128) {
						santaSpeedY = -6;
						santaState = 2;
					}

					if (santaY <= 0) {
						if (santaX >= 0) {
							santaSpeedX = 4;
						}

						if (santaY <= 0) {
							santaSpeedY = 8;
						}
						santaState = 3;
					}

					break;
				// Straight up at 7; at the top it falls at 9 with a drift of 1.
				case 1:
					santaReset = false;
					if (santaY > 0) {
						santaSpeedY = -7;
					}

					santaSpeedX = 0;

					if (santaX + 18 >= 128) {
						santaState = 2;
					}
					if (santaY <= 0) {
						if (santaX >= 0) {
							santaSpeedX = 1;
						}

						if (santaY <= 0) {
							santaSpeedY = 9;
						}
						santaState = 3;
					}

					break;
				// Left at 5 and up at 8; at the left wall it turns into case 0, and at the top it
				// descends at 8 with a drift of -4.
				case 2:
					santaReset = false;

					if (santaX > 0) {
						santaSpeedX = -5;
					}
					if (santaY > 0) {
						santaSpeedY = -8;
					}

					if ((santaX) <= 0) {
						santaSpeedY = -6;
						santaState = 0;
					}
					if (santaY <= 0) {
						if (santaX >= 0) {
							santaSpeedX = -4;
						}

						if (santaY <= 0) {
							santaSpeedY = 8;
						}
						santaState = 3;
						System.out.println(new StringBuffer().append(
								"Santax = ").append(santaX).append(
								" Santay - ").append(santaY).append(
								" speed_of_santa_x = ").append(santaSpeedX)
								.append(" speed_of_santa_y = ").append(
										santaSpeedY).toString());
					}

					break;
				}
				// A descending drift that meets a wall is reversed, and at the top the fall speed
				// becomes 9; e.g. speed 4 at santaX 110 (110 + 18 = 128) turns to -4.
				if (santaSpeedX == 4 && santaSpeedY == 8 && santaX + 18 >= 128) {
					if (santaX >= 0) {
						santaSpeedX = -4;
					}

					if (santaY <= 0) {
						santaSpeedY = 9;
					}

				}

				if (santaSpeedX == -4 && santaSpeedY == 8 && santaX <= 0) {
					if (santaX + 18 < 128) {
						santaSpeedX = 4;
					}

					if (santaY <= 0) {
						santaSpeedY = 9;
					}
				}

				// A drift of -5 with speed 8 follows case 2 reaching the top while santaX is below
				// 0, which leaves the -5 in place.
				if (santaSpeedX == -5 && santaSpeedY == 8 && santaX <= 0) {
					if (santaX + 18 < 128) {
						santaSpeedX = 4;
					}

					if (santaY <= 0) {
						santaSpeedY = 9;
					}
				}

				// Santa's bottom at or past the screen edge starts the fall sequence and stops
				// further bounces.
				if (santaY + 19 >= 128) {
					santaFallen = true;
					santaReset = true;
					santaState = 3;
				}

				// Santa is drawn in screen coordinates, so while the world scrolls the extra 6 px
				// keep him over the same world spot.
				if (!santaFallen) {
					switch (playerMoveState) {
					case 0:
						santaX += santaSpeedX;
						santaY += santaSpeedY;
						break;
					case 1:
						santaX += santaSpeedX + 6;
						santaY += santaSpeedY;
						break;
					case 2:
						santaX += santaSpeedX - 6;
						santaY += santaSpeedY;
						break;
					}
					graphics.drawImage(santaImage, santaX, santaY, 20);
				} else if (santaFallen) {

					// During a fall only the scroll shift moves Santa; his speeds are not applied.
					switch (playerMoveState) {
					case 1:
						santaX += (santaSpeedX + 6);
						break;
					case 2:
						santaX += (santaSpeedX - 6);
						break;
					}
					graphics.drawImage(fallImage, santaX, santaY, 20);
					// fallFrame rises once per frame, and the star frames show on even counts up
					// to 12; at 14 Santa respawns at y 50 with a random x, loses a life and starts
					// the straight drop again.
					fallFrame++;
					if (fallFrame == 0 && fallFrame < 2) {
						graphics.drawImage(fallImage, santaX, santaY, 20);
					} else if (fallFrame == 2 && fallFrame < 4) {

						graphics.drawImage(star1Image, santaX + 11, santaY + 1,
								20);
					} else if (fallFrame == 4 && fallFrame < 6) {
						graphics.drawImage(star1Image, santaX + 12, santaY, 20);

					} else if (fallFrame == 6 && fallFrame < 8) {
						graphics
								.drawImage(star1Image, santaX + 13, santaY - 1,
										20);
					} else if (fallFrame == 8 && fallFrame < 10) {

						graphics.drawImage(star1Image, santaX + 19, santaY, 20);
					} else if (fallFrame == 10 && fallFrame < 12) {
						graphics.drawImage(star1Image, santaX + 20, santaY, 20);

					} else if (fallFrame == 12 && fallFrame < 14) {
						graphics
								.drawImage(star1Image, santaX + 21, santaY - 1,
										20);
					} else if (fallFrame >= 14) {
						fallFrame = 0;
						santaReset = true;
						santaX = Math.abs(random.nextInt()) % 110;
						santaY = 50;
						santaSpeedX = 0;
						santaSpeedY = 0;
						lives--;
						santaFallen = false;
					}

				}

				// Levels 1-7 draw and test every active gift; level 8 runs its single-gift logic
				// once per frame, when i is 0.
				for (int i = 0; i < giftX.length; i++) {
					if (GameState.currentLevel != 8) {
						if (giftActive[i] && !giftCollected[i]) {
							graphics.drawImage(giftImages[giftTypes[i]],
									giftX[i] + cameraX, giftY[i], 20);

							// Santa's full 18x19 box is tested against the gift image's size; no
							// gift can be taken during the straight drop.
							if (intersects(santaX, santaY, 18, 19, giftX[i]
									+ cameraX, giftY[i], giftImages[giftTypes[i]]
									.getWidth(), giftImages[giftTypes[i]]
									.getHeight())
									&& !santaReset) {
								// Clearing giftActive hides the gift for good; giftCollected only
								// runs the effect below.
								giftActive[i] = false;
								giftCollected[i] = true;
								giftsRemaining--;
								GameState.score += 20;
								if (GameState.currentLevel > 1) {
									spawnItem = randomInRange(3, 0);
								}
								// A random screen x turned into a world x by subtracting cameraX.
								itemSpawnX = Math.abs(random.nextInt()) % 120 - cameraX;

							}
						}
						// Effect images 0, 1, 2, 3, 0, 1, 2 each show for 2 frames, 14 frames in
						// all.
						if (giftCollected[i]) {
							collectFrame++;
							if (collectFrame < 2) {
								graphics.drawImage(effectImages[0],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 4) {
								graphics.drawImage(effectImages[1],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 6) {
								graphics.drawImage(effectImages[2],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 8) {
								graphics.drawImage(effectImages[3],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 10) {
								graphics.drawImage(effectImages[0],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 12) {
								graphics.drawImage(effectImages[1],
										giftX[i] + cameraX, giftY[i], 20);
							} else if (collectFrame < 14) {
								graphics.drawImage(effectImages[2],
										giftX[i] + cameraX, giftY[i], 20);
							}
							if (collectFrame >= 14) {
								collectFrame = 0;
								giftCollected[i] = false;
							}
						}
					}

					else if (i == 0) {

						// the last level shows one randomly chosen gift at a time, once a frame
						if (!bonusSpawned) {
							// Picks a random index from 0 to 11, then steps to the next one while
							// that gift is already active, so the 12 tries reach every gift. Level 8
							// has 12 gifts, so the index stays in range.
							int attempts = 0;
							do {
								attempts++;
								randomGiftIndex = attempts == 1 ? randomInRange(12, 0) : (randomGiftIndex + 1) % 12;
							}
							while (giftActive[randomGiftIndex] && attempts <= 11);
							bonusSpawned = true;
						}

						// Caught level-8 gifts stay active, so the search above steps past them on
						// later picks.
						giftActive[randomGiftIndex] = true;

						if (giftActive[randomGiftIndex]
								&& !giftCollected[randomGiftIndex]) {
							graphics.drawImage(giftImages[giftTypes[randomGiftIndex]],
									giftX[randomGiftIndex] + cameraX, giftY[randomGiftIndex],
									20);

							// Once no gift remains none is taken, so the twelfth gift ends the level.
							if (intersects(santaX, santaY, 18, 19,
									giftX[randomGiftIndex] + cameraX, giftY[randomGiftIndex],
									giftImages[giftTypes[randomGiftIndex]].getWidth(), giftImages[giftTypes[randomGiftIndex]]
											.getHeight())
									&& !santaReset && giftsRemaining > 0) {
								bonusSpawned = false;
								giftCollected[randomGiftIndex] = true;
								giftsRemaining--;
								GameState.score += 20;
								spawnItem = randomInRange(3, 0);
								itemSpawnX = Math.abs(random.nextInt()) % 120 - cameraX;

							}
						}
						// Same 14-frame effect as on the other levels, at the level-8 gift.
						if (giftCollected[randomGiftIndex]) {
							collectFrame++;
							if (collectFrame < 2) {
								graphics.drawImage(effectImages[0],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 4) {
								graphics.drawImage(effectImages[1],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 6) {
								graphics.drawImage(effectImages[2],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 8) {
								graphics.drawImage(effectImages[3],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 10) {
								graphics.drawImage(effectImages[0],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 12) {
								graphics.drawImage(effectImages[1],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							} else if (collectFrame < 14) {
								graphics.drawImage(effectImages[2],
										giftX[randomGiftIndex] + cameraX,
										giftY[randomGiftIndex],
										20);
							}
							if (collectFrame >= 14) {
								collectFrame = 0;
								giftCollected[randomGiftIndex] = false;
							}
						}
					}

				}

				// Left: when the next x is below 43 and the world is not at its left edge, the
				// world scrolls and the trampoline stays put.
				if (moveDirection == 1) {

					playerMoveState = 0;

					
					if ((playerX - 6 < 43) && scrollX < 0) {
						playerMoveState = 1;
						scrollX += 6;
						cameraX += 6;
						// An overshoot past 0 is taken back from cameraX too; e.g. scrollX -3
						// becomes 3, so cameraX gains only 3 and scrollX ends at 0.
						if (scrollX > 0) {
							cameraX -= scrollX;
							scrollX = 0;
						}

					} else {
						playerX -= 6;
						// Keeps playerX at -12 or above.
						if (playerX - 6 < -12) {
							playerX = -12;
						}
					}

					// Alternates between two trampoline images every 200 ms while the key is held.
					if ((System.currentTimeMillis() - moveStartMillis) % 400L < 200L) {
						graphics.drawImage(trampolineImage2, playerX,
								playerY - 1, 20);
					} else {
						graphics.drawImage(trampolineImage1, playerX, playerY,
								20);
					}

				} else if (moveDirection == 2) {

					playerMoveState = 0;

					

					// Right: scrolls while the level's right edge, 128 * tiles + scrollX, is still
					// past the screen.
					if ((playerX + 6 > 43)
							&& (128 * backgroundTiles[GameState.currentLevel - 1]
									+ scrollX > 128)) {
						playerMoveState = 2;
						scrollX -= 6;
						cameraX -= 6;

						// Clamps to the last tile; e.g. with 3 tiles a step to -258 is pulled back
						// to -256 and cameraX gets the same 2 px back.
						if (scrollX < -128 * (backgroundTiles[GameState.currentLevel - 1] - 1)) {
							cameraX += -128 * (backgroundTiles[GameState.currentLevel - 1] - 1) - scrollX;
							scrollX = -128 * (backgroundTiles[GameState.currentLevel - 1] - 1);
						}

					} else {
						playerX += 6;
						// Caps playerX at 74; e.g. 70 moves to 76, then 82 > 74 sets it to 74.
						if (playerX + 6 > 74) {
							playerX = 74;
						}

					}

					if ((System.currentTimeMillis() - moveStartMillis) % 400L < 200L) {
						graphics.drawImage(trampolineImage2, playerX,
								playerY - 1, 20);
					} else {
						graphics.drawImage(trampolineImage1, playerX, playerY,
								20);
					}
				}

				if (moveDirection == 0) {
					playerMoveState = 0;
					graphics.drawImage(trampolineImage1, playerX, playerY, 20);

					animFrame++;
					if (animFrame == 5) {
						animFrame = 0;
					}

				}

				// The bounce image shows for one frame only.
				if (bounced) {
					graphics.drawImage(trampolineImage3,playerX + 23, playerY + 14, 20);
					bounced = false;
				}
				if (jumping) {
					// The banner slides down 1 px on frames 1-14 (to y 1), holds until frame 40,
					// rises 30 px over frames 41-70 (to -29), and at frame 71 resets to -13.
					bannerFrame++;

					if (bannerFrame <= 14) {
						bannerY++;
					} else if (bannerFrame > 40 && bannerFrame <= 70) {
						bannerY--;
					}

					else if (bannerFrame > 70) {
						bannerFrame = 0;
						bannerY = -13;
					}

				}

				if (spawnItem == 1) {

					// New stars start at y 50 at the world x chosen at pickup.
					items.addElement(new FallingItem(this, itemSpawnX, 50));
					spawnItem = 0;
				}
				for (int i = 0; i < items.size(); i++) {
					currentItem = (FallingItem) items.elementAt(i);
					// The star's 15x17 box is tested against the whole 42x18 trampoline; a catch
					// scores 100 and moves the star to y 118 so the next loop removes it.
					if (intersects(currentItem.itemX + cameraX,
							currentItem.itemY, 15, 17, playerX + 13,
							playerY + 10, 42, 18)) {
						GameState.score += 100;
						currentItem.itemY = 118;
						bonusCount++;
					}

				}

				for (int i = 0; i < items.size(); i++) {
					currentItem = (FallingItem) items.elementAt(i);
					// Stars above 108 fall 4 px on levels 1-2 and 5 px after that; the rest are
					// removed, and i-- keeps the next element from being skipped.
					if (currentItem.itemY < 108) {

						if (GameState.currentLevel < 3) {
							currentItem.itemY += 4;
						} else {
							currentItem.itemY += 5;
						}

						// Anchor 6 is Graphics.LEFT | Graphics.VCENTER.
						graphics.drawImage(starImage,
								(currentItem.itemX + cameraX), currentItem.itemY, 6);
					}

					else {
						items.removeElementAt(i);
						i--;
					}
				}

				// The heart appears when the whole-second clock equals bonusSpawnTime.
				if (bonusSpawnTime == elapsedSeconds && !bonusActive) {

					bonusActive = true;
					bonusX = Math.abs(random.nextInt()) % 120 - cameraX;

				}

				if (bonusActive && bonusY < 118) {

					// A caught heart adds a life; the heart falls only on levels 5 and up, and at
					// y 118 it is turned off.
					if (intersects(bonusX + cameraX, bonusY, 11, 10, playerX + 13, playerY + 10,42, 18)) {
						lives++;
						bonusActive = false;
						
					}
					if(GameState.currentLevel >4&&GameState.currentLevel<7){bonusY +=4;}
					else if(GameState.currentLevel >=7){bonusY +=5;}

					graphics.drawImage(heartImage, bonusX + cameraX, bonusY, 6);
				}

				else {
					bonusActive = false;
				}

				graphics.setColor(0, 0, 0);
				graphics.setFont(MainCanvas.labelFont);
				// HUD banner: gifts left, time left and lives, drawn at bannerY.
				graphics.drawImage(scorePanel, 0, bannerY, 20);
				graphics.drawImage(giftImages[4], 0, bannerY + 3, 20);
				graphics.drawImage(giftImages[4], 115, bannerY + 3, 20);

				graphics.drawImage(giftImages[5], 46, bannerY + 1, 20);
				graphics.drawString(new StringBuffer().append("").append(giftsRemaining).toString(),66, bannerY + 3, 20);

				graphics.drawImage(timeImage, 81, bannerY + 1, 20);
				// Time left is the level's limit minus whole seconds elapsed.
				graphics.drawString(new StringBuffer().append("").append(
						levelTimeLimits[GameState.currentLevel] - elapsedSeconds)
						.toString(), 95, bannerY + 3, 20);

				graphics.drawImage(heartImage, 17, bannerY + 2, 20);
				graphics.drawString(new StringBuffer().append("").append(
						lives).toString(), 33, bannerY + 3, 20);
				// No lives left ends the level as a loss.
				if (lives <= 0) {
					
					MainCanvas.menuMode = 2;
					levelScreen = true;
					levelLost = true;
				}

				// On a normal level running out of time is a loss; bonus levels 3 and 6 are passed
				// with the 100 bonus.
				if (elapsedSeconds >= levelTimeLimits[GameState.currentLevel]) {

					if (lives > 0) {
						if (GameState.currentLevel != 3
								&& GameState.currentLevel != 6) {
							levelLost = true;
						}

					}
					
					// bonus levels end with the timer and advance to the next level
					if (GameState.currentLevel == 3 || GameState.currentLevel == 6) {
						levelScreen = true;
						levelStart = true;
						GameState.score += 100;
						GameState.currentLevel++;
						if (GameState.maxLevel <= GameState.currentLevel) {
							GameState.maxLevel = GameState.currentLevel;

						}
					} else {
						levelScreen = true;
						levelLost = true;
					}

				}

				// All gifts taken gives 100 and the next level, which is unlocked in maxLevel;
				// after level 8 the images are released, the game is won and the level returns to
				// 1.
				if (giftsRemaining == 0) {
					
					levelScreen = true;
					levelStart = true;
					GameState.score += 100;
					if (GameState.currentLevel < 8) {
						GameState.currentLevel++;
						
						if (GameState.maxLevel <= GameState.currentLevel) {
							GameState.maxLevel = GameState.currentLevel;
						}

					}

					else if (GameState.currentLevel == 8) {

						introBackground = null;
						heartImage = null;
						timeImage = null;
						starImage = null;
						scorePanel = null;

						trampolineImage1 = null;
						trampolineImage2 = null;
						trampolineImage3 = null;
						fallImage = null;
						star1Image = null;
						santaImage = null;

						looseImage = null;

						for (int i = 0; i < 7; i++) {
							giftImages[i] = null;

						}

						for (int i = 0; i < 4; i++) {
							effectImages[i] = null;
						}
						
						levelScreen = true;
						gameWon = true;
						GameState.currentLevel = 1;
					}

				}

			}
		}

	}

	/*
	 * Handles a pressed key.
	 */
	public final void keyPressed(int keyCode) {

		// Determine which key was pressed
		switch (keyCode) {

		// '#' leaves level select, and during play toggles pause and keeps paused time out of the
		// level clock.
		case Canvas.KEY_POUND:

			if (introScreen) {
				GameScene.screenState = 2;
				GameScene.menuState = 0;
				GameScene.selectedIndex = 0;
				MainCanvas.gameState = 0;
				return;
			}

			if (!introScreen && gameRunning) {

				GameState.paused = !(GameState.paused);
				if (GameState.paused) {

					pauseStartMillis = System.currentTimeMillis();

				}

				else {

					// the paused time does not count towards the level timer. A pause taken on the
					// level screen ends before the clock has started, so there is nothing to move.
					if (levelStartMillis != 0L) {
						levelStartMillis += System.currentTimeMillis()
								- pauseStartMillis;
					}
					pauseStartMillis = 0L;
				}

			}

			break;

		// '*' pauses the game, opens screen 3 and drops the cached objective text.
		case Canvas.KEY_STAR:
			if (!introScreen) {
				System.out.println(new StringBuffer().append("").append(MainCanvas.menuMode).toString());

				// Only an unpaused game records a pause start, so a second '*' keeps the first
				// timestamp.
				if (!GameState.paused) {
					pauseStartMillis = System.currentTimeMillis();
				}

				messageBytes = null;
				GameState.paused = true;
				GameScene.screenState = 3;
				GameScene.menuState = 0;
				GameScene.selectedIndex = 0;
				MainCanvas.gameState = 0;

				return;
			}

			break;

		// Code -1 is handled like 2: moves the level-select arrow up, not below level 1.
		case -1:
		case Canvas.KEY_NUM2:
			if (introScreen && GameState.currentLevel > 1) {

				GameState.currentLevel--;

			}
			break;
		// Code -3 is handled like 4: starts moving left.
		case -3:
		case Canvas.KEY_NUM4:
			if (gameRunning && !GameState.paused) {
				moveDirection = 1;

				moveStartMillis = System.currentTimeMillis();

			}

			break;
		case -5:
		case Canvas.KEY_NUM5:
			// From level select: start a round and show the level screen; gameRunning false sends
			// the screen after it through loading.
			if (introScreen) {
				gameRunning = false;
				introScreen = false;
				levelScreen = true;
				levelStart = true;
				resetRound();

			} else if (levelScreen) {
				if (levelLost || gameWon) {
					
					if(levelLost){
						
						// Releasing the images makes the next start load them again in the loading
						// branch.
						introBackground = null;
						heartImage = null;
						timeImage = null;
						starImage = null;
						scorePanel = null;

						trampolineImage1 = null;
						trampolineImage2 = null;
						trampolineImage3 = null;
						fallImage = null;
						star1Image = null;
						santaImage = null;
						
						for (int i = 0; i < 7; i++) {
							giftImages[i] = null;

						}

						for (int i = 0; i < 4; i++) {
							effectImages[i] = null;
						}
						
						// With lives left the player returns to level select. Otherwise the round
						// ends, and the score picks the next screen: 5 if it reaches
						// ScoreBoard.scores[4], else 2.
						if (lives > 0) {
							introScreen = true;
						}
						
						else {
							
							levelLost = false;
							levelScreen = false;
							levelStart = false;
							MainCanvas.gameState = 0;
							if(GameState.score >= ScoreBoard.scores[4]){
								MainCanvas.menuMode = 2;
								GameScene.inputNameMode = 0;
								GameScene.screenState = 5;
								
							}
							else{
							GameScene.screenState = 2;
							MainCanvas.menuMode = 2;
							}
							

						}
						
					}
					
					else if(gameWon){
						
						gameWon = false;
						levelScreen = false;
						levelStart = false;
						MainCanvas.gameState = 0;
						if(GameState.score >= ScoreBoard.scores[4]){
							MainCanvas.menuMode = 2;
							GameScene.inputNameMode = 0;
							GameScene.screenState = 5;
							
						}
						else{
						GameScene.screenState = 2;
						MainCanvas.menuMode = 2;
						}
					}
					
				}

				else {
					// Leaving the level screen sets up the chosen level; play resumes directly if
					// gameRunning is still true, else through loading.
					if (levelStart) {

						if (GameState.maxLevel <= GameState.currentLevel) {
							GameState.maxLevel = GameState.currentLevel;
						}
						setupLevel();
					}

					levelScreen = false;
					levelStart = false;
					// Only the first dismissal after resetRound turns the objectives off.
					if (showObjectives) {
						showObjectives = false;
						messageBytes = null;

					}
				}
			}
			break;
		case -4:
		case Canvas.KEY_NUM6:
			if (gameRunning && !GameState.paused) {
				moveDirection = 2;
				moveStartMillis = System.currentTimeMillis();

			}
			break;
		// Code -2 is handled like 8: moves the arrow down, up to maxLevel.
		case -2:
		case Canvas.KEY_NUM8:
			if (introScreen && GameState.currentLevel < GameState.maxLevel) {
				GameState.currentLevel++;
			}
			break;
		default:

			break;
		}
	}

	/*
	 * Handles a released key; stops the trampoline movement.
	 */
	public final void keyReleased(int keyCode) {

		// Releasing either move key stops the trampoline and clears the move timestamp.
		switch (keyCode) {
		case -4:
		case Canvas.KEY_NUM6:
			if (gameRunning && !GameState.paused) {
				moveDirection = 0;
				moveStartMillis = 0L;
			}
			break;
		case -3:
		case Canvas.KEY_NUM4:
			if (gameRunning && !GameState.paused) {
				moveDirection = 0;
				moveStartMillis = 0L;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns whether the two rectangles overlap or touch.
	 */
	public final boolean intersects(int x, int y, int w, int h, int x2, int y2,
			int w2, int h2) {

		// Edges that only touch count as overlap: x 0, w 5 and x2 5 give 5 >= 5.
		return (x + w >= x2 && x <= x2 + w2) && (y + h >= y2 && y <= y2 + h2);

	}

	/**
	 * Returns a random value from min to min + max - 1.
	 */
	public static final int randomInRange(int max, int min) {
		// Uses a new Random on each call; e.g. randomInRange(10, 25) gives 25 to 34 and
		// randomInRange(3, 0) gives 0 to 2.
		return Math.abs(new Random().nextInt() % max) + min;
	}

	
	/**
	 * Starts a round from level select: zeroes the score, clears the result flags, shows
	 * objectives again and puts Santa back into the straight drop at a random x; lives refill only
	 * once none are left.
	 */
	public final void resetRound() {
		GameState.score = 0;
		levelLost = false;
		gameWon = false;
		showObjectives = true;
		bonusActive = false;
		santaFallen = false;
		santaState = 3;
		santaReset = true;
		santaX = Math.abs(random.nextInt()) % 110;
		santaY = 50;
		santaSpeedX = 0;
		santaSpeedY = 0;
		fallFrame = 0;
		bannerFrame = 0;
		if (lives <= 0) {

			lives = 3;
		}

	}

	
	/**
	 * Resets positions, scroll, clock and banner, then builds the gift arrays for
	 * GameState.currentLevel; each level's arrays share one length, which becomes giftsRemaining.
	 */
	public final void setupLevel() {

		santaX = Math.abs(random.nextInt()) % 110;
		santaY = 50;
		santaSpeedX = 0;
		santaSpeedY = 0;
		santaReset = true;
		playerX = 10;
		playerY = 108;
		backgroundBase = 0;
		scrollX = 0;
		bonusCount = 0;
		bonusX = 30;
		bonusY = -18;
		cameraX = 0;
		bannerY = -13;
		bannerFrame = 0;

		levelLost = false;
		gameWon = false;
		bounced = false;
		levelStartMillis = 0L;
		elapsedSeconds = 0L;
		santaState = 3;

		// Levels 1 to 7 start with every gift active and none collected.
		if (GameState.currentLevel == 1) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0 };
			giftX = new int[] { 5, 11, 105, 97, 81, 48, 36, 60 };
			giftY = new int[] { 42, 11, 7, 52, 26, 5, 52, 33 };
			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false };

			giftsRemaining = giftX.length;
		}

		if (GameState.currentLevel == 2) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2 };
			giftX = new int[] { 7, 40, 68, 101, 23, 57, 98, 36, 80, 56 };
			giftY = new int[] { 6, 2, 8, 2, 31, 31, 27, 50, 58, 75 };

			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false };
			giftsRemaining = giftX.length;
		}

		if (GameState.currentLevel == 3) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6, 1 };
			giftX = new int[] { 11, 34, 11, 64, 72, 85, 108, 122, 146, 152, 174,
					192, 205, 224, 242 };
			giftY = new int[] { 6, 38, 62, 18, 60, 36, 5, 36, 7, 62, 35, 7, 60,
					25, 60 };

			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false, false };
			giftsRemaining = giftX.length;
		}
		if (GameState.currentLevel == 4) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6 };
			giftX = new int[] { 11, 23, 60, 66, 95, 101, 132, 153, 169, 191,
					195, 234, 234, 48 };

			giftY = new int[] { 20, 57, 7, 48, 66, 9, 40, 68, 31, 7, 71, 15, 66,
					80 };
			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true, true, true, true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false };
			giftsRemaining = giftX.length;
		}

		if (GameState.currentLevel == 5) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6, 0,
					1, 2, 3 };
			giftX = new int[] { 12, 46, 57, 92, 24, 100, 128, 131, 171, 159,
					207, 348, 209, 243, 255, 296, 307, 355 };
			giftY = new int[] { 16, 8, 40, 20, 57, 57, 5, 40, 59, 8, 12, 12,
					57, 17, 44, 7, 52, 51 };

			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true, true,
					true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false, false, false, false, false };
			giftsRemaining = giftX.length;
			// The heart appears between second 25 and 34.
			bonusSpawnTime = randomInRange(10, 25);

		}
		// Sixth level

		if (GameState.currentLevel == 6) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6, 0 };
			giftX = new int[] { 151, 291, 37, 116, 255, 326, 104, 187, 331, 266,
					199, 57, 367, 13, 81 };
			giftY = new int[] { 33, 33, 58, 61, 64, 10, 10, 12, 58, 10, 55, 8,
					12, 33, 39 };

			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false, false

			};
			giftsRemaining = giftX.length;
			bonusSpawnTime = randomInRange(10, 25);

		}

		// Seventh level

		if (GameState.currentLevel == 7) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6, 0,
					1, 2, 3, 4, 5 };
			giftX = new int[] { 11, 104, 189, 77, 49, 11, 364, 43, 110, 248,
					217, 351, 320, 178, 326, 275, 217, 300, 150, 129 };
			giftY = new int[] { 10, 66, 6, 35, 7, 41, 47, 56, 10, 8, 50, 13, 7,
					60, 57, 50, 25, 36, 7, 32 };

			giftActive = new boolean[] { true, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true, true,
					true, true, true, true };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false, false,
					false, false, false, false, false, false, false };
			giftsRemaining = giftX.length;
			bonusSpawnTime = randomInRange(10, 25);

		}

		// Eight level

		if (GameState.currentLevel == 8) {
			giftTypes = new int[] { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4 };
			giftX = new int[] { 16, 351, 48, 300, 114, 267, 156, 191, 220, 255,
					171, 84 };
			giftY = new int[] { 37, 45, 5, 9, 46, 46, 22, 1, 45, 5, 50, 9 };

			// Level 8 starts with no gift active; paint activates one at a time.
			giftActive = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false };
			giftCollected = new boolean[] { false, false, false, false, false,
					false, false, false, false, false, false, false };

			// Clearing bonusSpawned makes the first play frame choose a gift.
			bonusSpawned = false;
			giftsRemaining = giftX.length;
			bonusSpawnTime = randomInRange(10, 25);
		}

	}

}
