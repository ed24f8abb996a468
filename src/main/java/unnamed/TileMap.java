package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Tile layers read from a "<path>.sup" text resource, indexed as layers[layer][x][y].
 */
public final class TileMap
{
    private int layerCount;
    private int mapWidth;
    private int mapHeight;
    public int tileWidth;
    public int layers[][][];
    private int animations[][];

    public TileMap(String s)
    {
        layerCount = 0;
        mapWidth = 0;
        mapHeight = 0;
        tileWidth = 0;
        load(s);
    }

    /**
     * Splits the file at ',' and ';', and emits ";" as its own token after each ';'. Text after
     * the last separator is dropped. Returns null if reading fails.
     */
    private String[] readTokens(String s)
    {
        int i = 0;
        String as[] = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        try
        {
            InputStream inputstream = getClass().getResourceAsStream(s);
            int j;
            for(; (j = inputstream.read()) != -1; bytearrayoutputstream.write(j));
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.reset();
            for(int k = 0; k < abyte0.length; k++)
            {
                // Line breaks become spaces so that trim() removes them from tokens.
                if(abyte0[k] == 13 || abyte0[k] == 10)
                    abyte0[k] = 32;
                if(abyte0[k] == ',')
                    i++;
                if(abyte0[k] == ';')
                    i += 2;
            }

            as = new String[i];
            i = 0;
            for(int l = 0; l < abyte0.length; l++)
                if(abyte0[l] == ',')
                {
                    String s2 = new String(bytearrayoutputstream.toByteArray(), "UTF-8");
                    as[i++] = s2.trim();
                    bytearrayoutputstream.reset();
                } else
                if(abyte0[l] == ';')
                {
                    String s1 = new String(bytearrayoutputstream.toByteArray(), "UTF-8");
                    as[i++] = s1.trim();
                    as[i++] = ";";
                    bytearrayoutputstream.reset();
                } else
                {
                    bytearrayoutputstream.write(abyte0[l]);
                }

            inputstream.close();
            bytearrayoutputstream.close();
        }
        catch(Exception exception) { }
        return as;
    }

    private void load(String s)
    {
        String as[] = null;
        as = readTokens(s + ".sup");
        int k = 0;
        for(int l = 0; l < as.length; l++)
        {
            // Each key is followed by its value token, e.g. "mapWidth,20,".
            if(as[l].equals("layerNum"))
                layerCount = Integer.parseInt(as[l + 1]);
            if(as[l].equals("mapWidth"))
                mapWidth = Integer.parseInt(as[l + 1]);
            if(as[l].equals("mapHeight"))
                mapHeight = Integer.parseInt(as[l + 1]);
            if(as[l].equals("tileWidth"))
                tileWidth = Integer.parseInt(as[l + 1]);
            if(as[l].equals("tileHeight"))
                Integer.parseInt(as[l + 1]);
            if(as[l].equals("mapAnimation"))
                k++;
        }

        layers = new int[layerCount][mapWidth][mapHeight];
        animations = new int[k][4];
        // Takes the base name after the last '/'. For example, "/maps/m1" gives "m1", and rows of
        // layer 0 are tokens headed "m1_0".
        String s1 = s.substring(lastIndexOf(s, '/', false) + 1, s.length());
        int i1 = -1;
        int l1 = 0;
        for(int j1 = 0; j1 < layerCount; j1++)
        {
            int i = 0;
            // Rows fill in file order, at most mapHeight per layer. Each header is followed by
            // mapWidth tile ids.
            for(int j = 0; j < as.length && i != mapHeight; j++)
                if(as[j].equals(s1 + "_" + j1))
                {
                    for(int l = j; l < mapWidth + j; l++)
                        layers[j1][l - j][i] = Integer.parseInt(as[l + 1]) - 1;

                    i++;
                    // The animation scan starts at the last row header found.
                    l1 = j;
                }

        }

        // Animated layers get ids starting at 1001
        int k1 = 1000;
        for(int i2 = l1; i2 < as.length; i2++)
        {
            if(!as[i2].equals("mapAnimation"))
                continue;
            i1++;
            k1++;
            // Each "mapAnimation" is followed by three ints. The second is compared with the tile
            // ids, which are already decremented.
            animations[i1][0] = Integer.parseInt(as[i2 + 1]);
            animations[i1][1] = Integer.parseInt(as[i2 + 2]);
            animations[i1][2] = Integer.parseInt(as[i2 + 3]);
            animations[i1][3] = k1;
        }

        for(int j2 = 0; j2 < layerCount; j2++)
        {
            for(int k2 = 0; k2 < mapWidth; k2++)
            {
                for(int l2 = 0; l2 < mapHeight; l2++)
                {
                    for(int i3 = 0; i3 < animations.length; i3++)
                        if(animations[i3][1] == layers[j2][k2][l2])
                            layers[j2][k2][l2] = animations[i3][3];

                }

            }

        }

        System.gc();
    }

    /**
     * Searches for '/' whatever c and flag are. Returns -1 when absent, so the full name is used.
     */
    private static int lastIndexOf(String s, char c, boolean flag)
    {
        int i = -1;
        for(int j = 0; j < s.length(); j++)
            if(s.charAt(j) == '/')
                i = j;

        return i;
    }
}
