/*
 * Holds per-level board sizes and starting goal texts, both indexed from level 1.
 */
package game;

public class Leveldata {
    public static int LevelNum = 5;

    private static int[] platsize = {5, 5, 5, 5, 5};

    private static String[] wincondition = {
            "Level 1: 0/6 of A has been eliminated.",
            "Level 2: 0/6 of B has been eliminated.",
            "Level 3: 0/3 of B and 0/3 of C have been eliminated.",
            "Level 4: 0/9 of elements has been eliminated.",
            "Level 5: 0/2 of clear operation meets the requirement."
    };

    public static int getplatsize(int Level) {
        // Levels outside 1 to LevelNum fall back to level 1, so level 6 gets platsize[0], which is
        // 5.
        if(Level <= 0 || Level > LevelNum){
            Level = 1;
        }
        return platsize[Level - 1];
    }
    public static String getstartwin(int Level){
        if(Level <= 0 || Level > LevelNum){
            Level = 1;
        }
        return wincondition[Level - 1];
    }
}
