/*
 * Pixel width and height of one board cell, used to place cell images.
 */
package util;

public class GameConfig {

    public static double CELLSIZE = 70;
}
