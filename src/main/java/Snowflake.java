/*
 * Moves and draws two snow images per instance: snow1Image at (topX, topY) and snow2Image at
 * (bottomX, bottomY), both taken from the owning GameScene. Each draw call paints them, then moves
 * them one frame using the owner's random source.
 */
import javax.microedition.lcdui.Graphics;

final class Snowflake {

    /**
     * The two images share a motion mode but get separate random steps and separate resets.
     */
    int topX;

    int bottomX;

    int topY;

    int bottomY;

    /**
     * Frames since the motion was last chosen.
     */
    int frameCount;

    /**
     * 1 falls straight, 2 drifts right, 3 drifts left. It is set from nextMode on every frame.
     */
    int motionMode;

    int nextMode;
    private final GameScene owner;

    Snowflake(GameScene owner) {
        this.owner = owner;
        frameCount = 0;
        // Each flake starts above the screen, with y from -124 to 0 and x from 0 to 124, because
        // the remainder of nextInt() by 125 lies in -124 to 124 before Math.abs.
        topY = -Math.abs(owner.random.nextInt() % 125);
        topX = Math.abs(owner.random.nextInt() % 125);
        bottomY = -Math.abs(owner.random.nextInt() % 125);
        bottomX = Math.abs(owner.random.nextInt() % 125);
    }

    final void draw(Graphics graphics) {
        graphics.drawImage(owner.snow1Image, topX, topY, 3);
        graphics.drawImage(owner.snow2Image, bottomX, bottomY, 3);
        // A new direction is picked on every sixth call. Until the first pick nextMode is 0, so
        // new flakes fall straight.
        if (frameCount >= 5) {
            nextMode = Math.abs(owner.random.nextInt() % 3);
            frameCount = 0;
        }

        if (nextMode == 0) {
            motionMode = 1;
        } else if (nextMode == 1) {
            motionMode = 2;
        } else if (nextMode == 2) {
            motionMode = 3;
        }

        if (motionMode == 1) {
            topY += 1 + Math.abs(owner.random.nextInt() % 3);
            bottomY += 1 + Math.abs(owner.random.nextInt() % 3);
        } else if (motionMode == 2) {
            if (Math.abs(owner.random.nextInt() % 2) == 0) {
                // Vertical drift in modes 2 and 3 happens only while the owner's frameCounter is
                // even.
                if (owner.frameCounter % 2 == 0) {
                    topY += 2;
                    bottomY += 2;
                }
            } else if (owner.frameCounter % 2 == 0) {
                topY += 2;
                bottomY += 2;
            }

            // Sideways drift moves 2 pixels per frame and stops near the edges, at 124 on the
            // right and 2 on the left.
            if (topX < 124) {
                topX += 2;
            }

            if (bottomX < 124) {
                bottomX += 2;
            }
        } else if (motionMode == 3) {
            if (Math.abs(owner.random.nextInt() % 2) == 0) {
                if (owner.frameCounter % 2 == 0) {
                    topY += 2;
                    bottomY += 2;
                }
            } else if (owner.frameCounter % 2 == 0) {
                topY += 2;
                bottomY += 2;
            }

            if (topX > 2) {
                topX -= 2;
            }

            if (bottomX > 2) {
                bottomX -= 2;
            }
        }

        frameCount++;
        // Once below y 120, each flake restarts above the screen at a new x.
        if (topY > 120) {
            topY = -Math.abs(owner.random.nextInt() % 125);
            topX = Math.abs(owner.random.nextInt() % 125);
        }
        if (bottomY > 120) {
            bottomY = -Math.abs(owner.random.nextInt() % 125);
            bottomX = Math.abs(owner.random.nextInt() % 125);
        }
    }
}
