import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text drawn with glyphs cut from a font sheet. Glyph i has the character code codes[i] and is
 * the widths[i] by heights[i] region at xs[i], ys[i] of the sheet. Glyphs are drawn one pixel
 * apart; a character with no glyph, such as the space, only advances. Anchors: 1 centres the text
 * on x, 2 starts it at x; 32 puts its top at y, 64 its bottom.
 */
final class BitmapFont {

    private final Image sheet;
    private final byte[] widths;
    private final byte[] heights;
    private final int[] xs;
    private final int[] ys;
    private final int spaceWidth;
    /** Glyph index + 1 for each character code 0 to 255, 0 where the sheet has no glyph. */
    private final int[] glyphOf = new int[256];
    /** Distance between the lines of drawWrappedText. */
    private int fontSize;

    /**
     * lowerCaseStart, sheetWidth and sheetHeight come with the loader's tables; drawing needs
     * none of them.
     */
    BitmapFont(String sheetName, byte lineHeight, byte[] codes, byte[] widths, byte[] heights, int[] xs, int[] ys,
            byte lowerCaseStart, byte spaceWidth, int sheetWidth, int sheetHeight) throws IOException {
        sheet = Image.createImage(sheetName);
        fontSize = lineHeight;
        this.widths = widths;
        this.heights = heights;
        this.xs = xs;
        this.ys = ys;
        this.spaceWidth = spaceWidth;
        for (int i = 0; i < codes.length; i++) {
            glyphOf[codes[i] & 0xFF] = i + 1;
        }
    }

    /** One byte a character: the codes of the glyph table, which holds only 8-bit characters. */
    final byte[] encode(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        return bytes;
    }

    final void setFontSize(byte size) {
        fontSize = size;
    }

    final int stringWidth(String text) {
        byte[] bytes = encode(text);
        return width(bytes, 0, bytes.length);
    }

    /** The last flag is accepted as the callers pass it; every caller passes true. */
    final void drawString(Graphics graphics, String text, int x, int y, int anchor, boolean flag) {
        byte[] bytes = encode(text);
        draw(graphics, bytes, 0, bytes.length, x, y, anchor);
    }

    /**
     * Breaks the text at spaces into lines no wider than width (a longer word keeps a line of its
     * own) and returns where each line ends.
     */
    final int[] measureLines(byte[] text, int width) {
        Vector ends = new Vector();
        int lineStart = 0;
        int lastSpace = -1;
        for (int i = 0; i < text.length; i++) {
            if (text[i] == ' ') {
                lastSpace = i;
            } else if (lastSpace >= lineStart && width(text, lineStart, i + 1) > width) {
                ends.addElement(new Integer(lastSpace));
                lineStart = lastSpace + 1;
            }
        }
        ends.addElement(new Integer(text.length));
        int[] lineEnds = new int[ends.size()];
        for (int i = 0; i < lineEnds.length; i++) {
            lineEnds[i] = ((Integer) ends.elementAt(i)).intValue();
        }
        return lineEnds;
    }

    /**
     * Draws at most lineCount lines of measureLines' result, from line start on, fontSize pixels
     * apart, the first one at y.
     */
    final void drawWrappedText(Graphics graphics, byte[] text, int[] lineEnds, int x, int y, int start, int lineCount,
            int anchor, boolean flag) {
        for (int line = start; line < lineEnds.length && line < start + lineCount; line++) {
            int from = line == 0 ? 0 : lineEnds[line - 1] + 1;
            draw(graphics, text, from, lineEnds[line], x, y + (line - start) * fontSize, anchor);
        }
    }

    private int width(byte[] text, int from, int to) {
        int width = 0;
        for (int i = from; i < to; i++) {
            int glyph = glyphOf[text[i] & 0xFF] - 1;
            width += (glyph < 0 ? spaceWidth : widths[glyph]) + 1;
        }
        return width;
    }

    private void draw(Graphics graphics, byte[] text, int from, int to, int x, int y, int anchor) {
        if ((anchor & 1) != 0) {
            x -= width(text, from, to) / 2;
        }
        if ((anchor & 64) != 0) {
            int height = 0;
            for (int i = from; i < to; i++) {
                int glyph = glyphOf[text[i] & 0xFF] - 1;
                if (glyph >= 0 && heights[glyph] > height) {
                    height = heights[glyph];
                }
            }
            y -= height;
        }
        for (int i = from; i < to; i++) {
            int glyph = glyphOf[text[i] & 0xFF] - 1;
            if (glyph < 0) {
                x += spaceWidth + 1;
            } else {
                graphics.drawRegion(sheet, xs[glyph], ys[glyph], widths[glyph], heights[glyph], Sprite.TRANS_NONE, x, y,
                        Graphics.TOP | Graphics.LEFT);
                x += widths[glyph] + 1;
            }
        }
    }
}
