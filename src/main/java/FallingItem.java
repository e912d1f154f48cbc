/**
 * Holds the world position of one falling star the trampoline catches.
 */
final class FallingItem {

	int itemX;
	int itemY;

	FallingItem(SantaCanvas canvas, int x, int y) {

		itemX = x;
		itemY = y;
		
	}

}
