package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, left to right. The text resource gives the frame width,
 * the frame height, then x,y,w,h for each part, a rectangle from the sprite's top-left used for
 * collisions and layout. The position is in map pixels, or on screen for the HUD.
 */
public final class Sprite {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int[][] parts;
    private int x;
    private int y;
    private boolean visible = true;
    private int frame;
    public int health;
    public int maxHp;

    public Sprite(String file, Image image) {
        this.image = image;
        // Room for the frame size and 16 parts
        int[] values = new int[2 + 16 * 4];
        int count = 0;
        try {
            InputStream in = getClass().getResourceAsStream(file);
            boolean digits = false;
            // Any character that is not a digit ends a number.
            for (int c = in.read(); ; c = in.read()) {
                if (c >= '0' && c <= '9') {
                    // Digits build the number: "12" gives 1, then 12.
                    values[count] = values[count] * 10 + c - '0';
                    digits = true;
                } else if (digits) {
                    count++;
                    digits = false;
                }
                if (c == -1) {
                    break;
                }
            }
            in.close();
        } catch (Exception exception) {
            System.out.println("----------SPRITE----" + file + " " + exception);
        }
        frameWidth = values[0];
        frameHeight = values[1];
        // Numbers that don't fill a group of four are dropped: 11 numbers give (11 - 2) / 4 = 2
        // parts, and 0 numbers give 0, since the division truncates.
        parts = new int[(count - 2) / 4][4];
        for (int i = 0; i < parts.length; i++) {
            System.arraycopy(values, 2 + i * 4, parts[i], 0, 4);
        }
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getHealth() {
        return health;
    }

    public final int getHeight() {
        return frameHeight;
    }

    public final int getPartX(int i) {
        return x + parts[i][0];
    }

    public final int getPartY(int i) {
        return y + parts[i][1];
    }

    public final int getPartHeight(int i) {
        return parts[i][3];
    }

    public final void paint(Graphics g) {
        if (visible) {
            // Frame n is cut from x n * frameWidth in the image.
            g.drawRegion(image, frame * frameWidth, 0, frameWidth, frameHeight, 0, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * True when both sprites are visible and part partA of a overlaps part partB of b.
     */
    public static boolean collides(Sprite a, byte partA, Sprite b, byte partB) {
        // Parts are looked up before visibility is tested, so both sprites need the named part
        // even when hidden.
        int ax = a.getPartX(partA);
        int ay = a.getPartY(partA);
        int bx = b.getPartX(partB);
        int by = b.getPartY(partB);
        // Strict comparisons: rectangles that only touch do not collide. A part at x 0 that is 16
        // wide does not meet one at x 16.
        return a.visible && b.visible && ax < bx + b.parts[partB][2] && bx < ax + a.parts[partA][2]
                && ay < by + b.parts[partB][3] && by < ay + a.parts[partA][3];
    }
}
