/*
 * Global state shared through static fields by the canvas, the screens and the save code: camera
 * position, sound and vibration switches, score figures, screen sizes, and one shared font and
 * random generator. AudioManager's constructor writes the screen sizes, while stats and the three
 * switches are what Midlet saves and loads. Helpers cover image loading, fixed-point sine and
 * cosine from tables, and bounded random integers.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameConstants
{
    public static int cameraX;
    public static int cameraY;
    public static boolean muted;
    public static boolean musicOn;
    public static boolean vibrateOn;
    public static boolean sfxOn;
    public static int score;
    public static int lives;
    /**
     * Three ints persisted by Midlet.saveGame in index order.
     */
    public static int stats[];
    public static final Font font;
    public static final int fontHeight;
    public static int screenWidth;
    public static int gameAreaHeight;
    public static int screenHeight;
    private static Random random;
    // 2: screens were opened from the main menu, 3: from a running game
    public static int currentScene = 2;
    public static boolean resetStage;
    public static boolean resetPlayer;
    public static boolean resetHud;
    public static int hp;
    public static int weaponIndex;
    public static boolean showObject0;
    public static boolean showObject1;
    public static boolean showObject2;
    // 100: a next level follows, 2: the last level is cleared
    public static int resultCode;

    /**
     * Runs once on first use of the class, before any caller reads the font or draws a random
     * number; musicOn, vibrateOn and sfxOn start true until loadGame overwrites them.
     */
    static 
    {
        cameraX = 1;
        cameraY = 1;
        muted = false;
        musicOn = true;
        vibrateOn = true;
        sfxOn = true;
        score = 0;
        stats = new int[3];
        // One small plain system font, with its height cached once for layout.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight();
        random = new Random();
    }

    public static Image loadImage(String name)
    {
        try
        {
            // The name gets a leading slash and a .png suffix, so loadImage("bg") reads /bg.png;
            // any failure is printed and null is returned, which callers must handle.
            return Image.createImage("/" + name + ".png");
        }
        catch(Exception exception)
        {
            System.out.println("----------------" + exception);
        }
        return null;
    }

    // Fixed-point (1 << 20) lookup for 0..90 degrees; result is negated in the upper half-circle
    public static int sin(int degrees)
    {
        int table[] = {
            1, 18290, 36576, 54850, 73107, 91343, 109550, 127724, 145860, 163950, 
            181991, 199977, 217902, 235760, 253547, 271257, 288884, 306423, 323868, 341216, 
            358459, 375594, 392614, 409514, 426290, 442937, 459448, 475820, 492047, 508124, 
            524046, 539810, 555408, 570838, 586094, 601172, 616067, 630774, 645289, 659609, 
            673727, 687640, 701344, 714835, 728108, 741159, 753985, 766582, 778945, 791072, 
            802957, 814598, 825992, 837134, 848021, 858650, 869018, 879121, 888957, 898523, 
            907814, 916830, 925567, 934022, 942193, 950077, 957672, 964976, 971986, 978700, 
            985116, 991233, 997048, 1002559, 1007766, 1012666, 1017257, 1021540, 1025511, 1029170, 
            1032516, 1035548, 1038265, 1040665, 1042750, 1044516, 1045965, 1047096, 1047908, 1048401, 
            1048575
        };
        // degrees must lie in 0..360, since other values index outside the table and throw
        // ArrayIndexOutOfBoundsException. Trace: sin(150) gives -table[30] = -524046, and sin(330)
        // gives table[30] = 524046.
        if(degrees >= 0 && degrees <= 90)
            return -table[degrees];
        if(degrees > 90 && degrees <= 180)
            return -table[180 - degrees];
        if(degrees > 180 && degrees <= 270)
            return table[degrees - 180];
        else
            return table[360 - degrees];
    }

    // Fixed-point (1 << 20) lookup for 0..90 degrees
    public static int cos(int degrees)
    {
        int table[] = {
            1048576, 1048416, 1047937, 1047140, 1046024, 1044589, 1042837, 1040767, 1038381, 1035679, 
            1032661, 1029330, 1025685, 1021728, 1017460, 1012882, 1007996, 1002804, 997306, 991505, 
            985402, 978999, 972299, 965302, 958012, 950430, 942559, 934401, 925959, 917235, 
            908232, 898953, 889400, 879576, 869485, 859129, 848512, 837636, 826506, 815124, 
            803494, 791619, 779504, 767151, 754565, 741750, 728709, 715445, 701965, 688270, 
            674366, 660257, 645947, 631441, 616742, 601856, 586786, 571538, 556116, 540525, 
            524770, 508854, 492784, 476564, 460199, 443693, 427053, 410283, 393388, 376373, 
            359244, 342005, 324663, 307221, 289686, 272063, 254357, 236574, 218719, 200797, 
            182814, 164775, 146686, 128553, 110381, 92175, 73940, 55684, 37410, 19125, 
            835
        };
        // Same 0..360 range as sin. cos(0) gives 1048576, which is 1 << 20; cos(240) reaches the
        // third branch and gives -table[60] = -524770; 180 itself is taken by the second branch.
        if(degrees >= 0 && degrees <= 90)
            return table[degrees];
        if(degrees > 90 && degrees <= 180)
            return -table[180 - degrees];
        if(degrees >= 180 && degrees <= 270)
            return -table[degrees - 180];
        else
            return table[360 - degrees];
    }

    /**
     * Returns a value in the inclusive range min..max. The >>> 1 clears the sign bit so the
     * remainder is never negative; randomInt(1, 10) gives 1 to 10. max must be at least min, since
     * max = min - 1 divides by zero.
     */
    public static int randomInt(int min, int max)
    {
        return (random.nextInt() >>> 1) % ((max + 1) - min) + min;
    }
}
