/**
 * Progress of the game in play, shared by SantaCanvas and GameScene.
 */
final class GameState {

    /** Level being played or chosen in level select, 1 to 8. */
    static int currentLevel = 1;
    /** Highest level reached; level select locks the levels above it. */
    static int maxLevel = 1;
    static int score;
    static boolean paused;
}
