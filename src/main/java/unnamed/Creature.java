/*
 * Holds one object at a position, and each spawn call made while it is inactive rolls 1 to 10 to
 * decide whether it appears. A roll of 1 to 3 gives item type 1 with state 2, 4 gives type 0 with
 * state 4, 5 gives type 2 with state 5, and 6 to 10 leave it inactive.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Image;

public final class Creature
{
    Midlet game;
    public int posX;
    public int posY;
    Sprite sprite;
    public int state;
    public byte itemType;
    public boolean active;

    public Creature(Midlet midlet, Image image)
    {
        state = -1;
        itemType = 0;
        active = false;
        game = midlet;
        sprite = new Sprite("/object.sprite", image);
        image.getWidth();
    }

    public final void spawn(int x, int y)
    {
        if(!active)
        {
            // The position is stored even when the roll leaves the object inactive.
            posX = x;
            posY = y;
            switch(GameConstants.randomInt(1, 10))
            {
            case 1:
            case 2:
            case 3:
                state = 2;
                itemType = 1;
                active = true;
                break;

            case 4:
                state = 4;
                itemType = 0;
                active = true;
                break;

            case 5:
                state = 5;
                itemType = 2;
                active = true;
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                active = false;
                break;
            }
        }
    }
}
