/*
 * Returns line number level of data/maps.txt, counting from 1 and read relative to the working
 * directory, as the comma-separated map text for that level.
 */
package data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

//　读取地图文件中对应关卡的一行地图数据
public class mapreader {
    public String leveldata;

    public mapreader(int level) {
        String filename = "data/maps.txt";
        leveldata = readMapFile(filename, level);
    }

    private static String readMapFile(String filename, int level) {
        try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
            String line;
            int currentLevel = 1;

            while ((line = reader.readLine()) != null) {
                if (currentLevel == level) {
                    return line;
                }
                currentLevel++;
            }
        } catch (IOException e) {
            System.err.println("读取文件时发生错误: " + e.getMessage());
        }
        // Reached when the file has fewer lines than level or cannot be opened or read; the read
        // error is also printed to standard error.
        return "0";
    }
}
