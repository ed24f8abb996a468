package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lines of text in a box, one font height apart, drawn from the first visible line down to the
 * last that fits. Up and down scroll one line, within the list.
 */
public final class TextList {
    private String[] lines;
    private int x;
    private int y;
    private int height;
    private int first;

    public TextList(String[] lines, int x, int y, int width, int height) {
        this.lines = lines;
        this.x = x;
        this.y = y;
        this.height = height;
    }

    public final void paint(Graphics g) {
        // A line is drawn only if it fits whole: with height 50 and font height 16, three lines
        // (48 pixels) fit and a fourth does not.
        for (int i = first; i < lines.length && (i - first + 1) * GameConstants.fontHeight <= height; i++) {
            g.drawString(lines[i], x, y + (i - first) * GameConstants.fontHeight, Graphics.LEFT | Graphics.TOP);
        }
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                if (first > 0) {
                    first--;
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // Scrolling stops with the last line at the top, so down can go on until a single
                // line shows.
                if (first < lines.length - 1) {
                    first++;
                }
                break;
        }
    }
}
