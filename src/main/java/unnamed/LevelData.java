/*
 * Holds the static balance tables: one row of stats per enemy type, and one list of five-value
 * rows for each of sixteen levels, where the first value of each row selects a row of the stats
 * table. Both tables are public static arrays that are filled once, when the class is initialized.
 */
package unnamed;

public final class LevelData {
    /**
     * Ten rows of three values each: the HP, damage and score of an enemy type. The row index is
     * the type in the first column of a level layout, so adding a type means appending a row here.
     */
    public static int[][] enemyConfigs = {
        {10, 2, 3}, 
        {10, 3, 3}, 
        {150, 7, 10}, 
        {100, 5, 7}, 
        {150, 2, 10}, 
        {200, 5, 15}, 
        {200, 5, 15}, 
        {20000, 10, 150}, 
        {10000, 5, 100}, 
        {15000, 8, 120}
    };

    // One table per level; each row holds five values
    public static int[][][] levelLayouts;

    static {
        // Sixteen levels, indexed 0 to 15, so a level index of 16 or more has no table. Across all
        // rows, the first value stays within 0 to 9, which matches the ten rows of enemyConfigs.
        // The fourth value is always 0 or 1, and the fifth is always 3 or 5.
        int[][][] layouts = new int[16][][];
        
        // Row counts per level vary from one to ten, and the rows within a level follow no sorted
        // order in any column.
        layouts[0] = new int[][] {
            {0, 6, 10, 0, 3},    
            {1, 14, 12, 1, 3},
            {5, 13, 4, 0, 3},
            {1, 24, 11, 1, 3},
            {1, 28, 9, 1, 3},
            {1, 33, 18, 1, 3}
        };
        
        layouts[1] = new int[][] {
            {4, 12, 11, 0, 3},
            {1, 16, 9, 1, 3},
            {3, 23, 11, 1, 3},
            {1, 19, 14, 1, 3},
            {3, 32, 15, 1, 3}
        };
        
        layouts[2] = new int[][] {
            {5, 1, 28, 0, 3},
            {5, 18, 27, 0, 3},
            {4, 14, 22, 0, 3},
            {4, 4, 20, 0, 3},
            {1, 6, 15, 1, 3},
            {3, 8, 4, 1, 3},
            {4, 5, 2, 0, 3}
        };
        
        layouts[3] = new int[][] {
            {5, 10, 30, 1, 5},
            {1, 17, 23, 1, 5},
            {4, 7, 23, 0, 3},
            {5, 7, 13, 0, 3},
            {1, 16, 10, 1, 5},
            {1, 4, 8, 1, 5},
            {1, 3, 5, 1, 5}
        };
        
        layouts[4] = new int[][] {
            {4, 17, 24, 0, 5},
            {2, 13, 6, 0, 5},
            {1, 6, 17, 1, 5},
            {3, 9, 13, 1, 5},
            {4, 9, 23, 0, 5}
        };
        
        // Levels 5, 10 and 15 each hold a single row, of types 8, 9 and 7. These are the three
        // types with the highest HP in enemyConfigs: 10000, 15000 and 20000.
        layouts[5] = new int[][] {
            {8, 9, 5, 0, 5}
        };
        
        layouts[6] = new int[][] {
            {0, 11, 16, 0, 5},
            {0, 23, 18, 0, 5},
            {1, 21, 7, 1, 5},
            {1, 19, 11, 1, 5},
            {1, 29, 6, 1, 5},
            {5, 17, 1, 0, 5},
            {5, 34, 16, 0, 5}
        };
        
        layouts[7] = new int[][] {
            {1, 10, 22, 1, 3},
            {2, 10, 7, 0, 5},
            {0, 15, 11, 0, 3},
            {1, 5, 16, 1, 3},
            {1, 7, 14, 1, 3}
        };
        
        layouts[8] = new int[][] {
            {3, 10, 20, 1, 3},
            {3, 10, 6, 1, 3},
            {0, 15, 11, 0, 3},
            {0, 3, 11, 0, 3},
            {1, 1, 15, 1, 3}
        };
        
        layouts[9] = new int[][] {
            {3, 12, 6, 1, 3},
            {0, 19, 16, 0, 3},
            {0, 18, 6, 0, 3},
            {5, 26, 10, 0, 3},
            {1, 23, 12, 1, 3},
            {1, 33, 14, 1, 3},
            {0, 31, 5, 0, 3}
        };
        
        // Type 9 reads the stats row 15000 HP, 8 damage, 120 score.
        layouts[10] = new int[][] {
            {9, 13, 8, 0, 3}
        };
        
        layouts[11] = new int[][] {
            {1, 10, 9, 1, 5},
            {5, 16, 5, 0, 5},
            {1, 16, 13, 1, 5},
            {4, 25, 13, 0, 5},
            {5, 33, 14, 0, 5},
            {5, 26, 5, 0, 5}
        };
        
        layouts[12] = new int[][] {
            {1, 3, 32, 1, 5},
            {6, 16, 32, 0, 5},
            {0, 18, 19, 0, 5},
            {4, 8, 20, 0, 5},
            {1, 3, 21, 1, 5},
            {1, 4, 23, 1, 5},
            {5, 2, 8, 0, 5},
            {5, 16, 6, 0, 5}
        };
        
        layouts[13] = new int[][] {
            {6, 2, 31, 0, 5},
            {0, 13, 27, 0, 5},
            {1, 18, 32, 1, 5},
            {1, 13, 20, 1, 5},
            {4, 8, 14, 0, 5},
            {1, 15, 7, 1, 5},
            {1, 16, 9, 1, 5},
            {1, 3, 6, 1, 5},
            {1, 2, 9, 1, 5},
            {4, 7, 6, 0, 5}
        };
        
        layouts[14] = new int[][] {
            {5, 1, 29, 0, 5},
            {6, 9, 36, 0, 5},
            {5, 8, 27, 0, 5},
            {4, 16, 27, 0, 5},
            {4, 7, 15, 0, 5},
            {1, 2, 19, 1, 5},
            {4, 16, 9, 0, 5},
            {5, 2, 7, 0, 5}
        };
        
        // The last level's only row uses type 7, whose stats row has the largest value in all
        // three columns: 20000, 10 and 150.
        layouts[15] = new int[][] {
            {7, 9, 9, 0, 5}
        };
        
        // The field is assigned only after every level table is built, so it never refers to a
        // partly filled array.
        levelLayouts = layouts;
    }
}
