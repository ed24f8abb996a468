/*
 * Builds integer tile layers from a comma-separated text resource. The constructor runs load,
 * which splits the file into tokens, reads the size keys that each take the following token as
 * their value, fills one row of a layer per header token, and then replaces cells that match an
 * animation entry with ids above 1000. Token order in the file therefore matters: values follow
 * their keys, row headers are consumed in order, and animation entries are searched only from the
 * last row header onward.
 */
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

    public TileMap(String path)
    {
        layerCount = 0;
        mapWidth = 0;
        mapHeight = 0;
        tileWidth = 0;
        load(path);
    }

    private String[] readTokens(String path)
    {
        int count = 0;
        String tokens[] = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        try
        {
            InputStream inputstream = getClass().getResourceAsStream(path);
            int c;
            // Reads the whole resource into memory one byte at a time; a missing resource makes
            // read throw, so the method returns null.
            for(; (c = inputstream.read()) != -1; bytearrayoutputstream.write(c));
            byte bytes[] = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.reset();
            // The first pass sizes the array: each ',' ends one token, and each ';' ends one and
            // also emits ";" itself. Example: "a,b;c," counts 1 + 2 + 1 = 4 slots, for a, b, ; and
            // c.
            for(int k = 0; k < bytes.length; k++)
            {
                if(bytes[k] == 13 || bytes[k] == 10)
                    bytes[k] = 32;
                if(bytes[k] == ',')
                    count++;
                if(bytes[k] == ';')
                    count += 2;
            }

            tokens = new String[count];
            count = 0;
            for(int l = 0; l < bytes.length; l++)
                if(bytes[l] == ',')
                {
                    tokens[count++] = new String(bytearrayoutputstream.toByteArray(), "UTF-8").trim();
                    bytearrayoutputstream.reset();
                } else
                if(bytes[l] == ';')
                {
                    tokens[count++] = new String(bytearrayoutputstream.toByteArray(), "UTF-8").trim();
                    tokens[count++] = ";";
                    bytearrayoutputstream.reset();
                } else
                {
                    // Bytes after the last ',' or ';' are collected but never stored as a token.
                    bytearrayoutputstream.write(bytes[l]);
                }

            inputstream.close();
            bytearrayoutputstream.close();
        }
        catch(Exception exception) { }
        return tokens;
    }

    private void load(String path)
    {
        String tokens[] = readTokens(path + ".sup");
        int animationCount = 0;
        for(int t = 0; t < tokens.length; t++)
        {
            if(tokens[t].equals("layerNum"))
                layerCount = Integer.parseInt(tokens[t + 1]);
            if(tokens[t].equals("mapWidth"))
                mapWidth = Integer.parseInt(tokens[t + 1]);
            if(tokens[t].equals("mapHeight"))
                mapHeight = Integer.parseInt(tokens[t + 1]);
            if(tokens[t].equals("tileWidth"))
                tileWidth = Integer.parseInt(tokens[t + 1]);
            if(tokens[t].equals("tileHeight"))
                Integer.parseInt(tokens[t + 1]);
            if(tokens[t].equals("mapAnimation"))
                animationCount++;
        }

        layers = new int[layerCount][mapWidth][mapHeight];
        animations = new int[animationCount][4];
        // baseName is the part after the last '/', so "/maps/m1" gives "m1", and the row headers
        // are m1_0, m1_1 and so on.
        String baseName = path.substring(lastIndexOf(path, '/', false) + 1, path.length());
        int animationIndex = -1;
        int animationStart = 0;
        for(int layer = 0; layer < layerCount; layer++)
        {
            int row = 0;
            for(int header = 0; header < tokens.length && row != mapHeight; header++)
                if(tokens[header].equals(baseName + "_" + layer))
                {
                    // The header's next mapWidth tokens form one row, each reduced by 1, so a
                    // stored 0 becomes -1 and a stored 1 becomes 0.
                    for(int t = header; t < mapWidth + header; t++)
                        layers[layer][t - header][row] = Integer.parseInt(tokens[t + 1]) - 1;

                    row++;
                    // Remembers the last header seen, so the animation scan below starts at the
                    // last row header.
                    animationStart = header;
                }

        }

        // Animated layers get ids starting at 1001
        int animationId = 1000;
        for(int t = animationStart; t < tokens.length; t++)
        {
            if(!tokens[t].equals("mapAnimation"))
                continue;
            animationIndex++;
            animationId++;
            // Each entry reads the three tokens after its key; entry n, counting from 0, gets id
            // 1001 + n in column 3.
            animations[animationIndex][0] = Integer.parseInt(tokens[t + 1]);
            animations[animationIndex][1] = Integer.parseInt(tokens[t + 2]);
            animations[animationIndex][2] = Integer.parseInt(tokens[t + 3]);
            animations[animationIndex][3] = animationId;
        }

        for(int layer = 0; layer < layerCount; layer++)
        {
            for(int x = 0; x < mapWidth; x++)
            {
                for(int y = 0; y < mapHeight; y++)
                {
                    for(int a = 0; a < animations.length; a++)
                        if(animations[a][1] == layers[layer][x][y])
                            layers[layer][x][y] = animations[a][3];

                }

            }

        }

        System.gc();
    }

    private static int lastIndexOf(String path, char c, boolean flag)
    {
        // Searches for '/' and returns -1 when there is none, in which case baseName is the whole
        // path.
        int index = -1;
        for(int j = 0; j < path.length(); j++)
            if(path.charAt(j) == '/')
                index = j;

        return index;
    }
}
