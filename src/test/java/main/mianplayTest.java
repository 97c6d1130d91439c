/*
 * Runs the console game's main with scripted commands on standard input and captures standard
 * output as text. play swaps both streams and restores them in a finally block, so a failing game
 * still leaves the real streams in place for other tests. Each script ends with enough giveup
 * lines to step through the remaining levels so that main returns.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import game.domain;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * 控制台游戏测试：输入命令，读取输出；结尾的 giveup 走完剩下的关卡
 */
class mianplayTest {
    /**
     * Level 1 as the console prints it: each letter followed by a space and each row ended by a
     * newline.
     */
    static final String LEVEL1 = "A A B A C \nB C D E B \nC D E B C \nA A A C D \nD E B D E \n";
    static final String GIVEUPS = "giveup\ngiveup\ngiveup\ngiveup\n";

    static String play(String input) {
        // The hammer count is static and is reset so that every game starts with 2.
        domain.hammernum = 2;
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
            // Auto-flush and UTF-8 make the buffer hold every message, including the Chinese one,
            // in a form that compares exactly.
            System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
            mianplay.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    @Test
    void swapAndClearPassLevelThenSummary() {
        // Passing level 1 leaves four levels, so four giveup lines end the game.
        String out = play("swap 2 0\nclear 0 3\n" + GIVEUPS);
        assertTrue(out.contains("Level 1,3/6 of A has been eliminated\n"));
        assertTrue(out.contains("Level 1,6/6 of A has been eliminated\nYou've passed level1\nB B C B D"));
        assertTrue(out.endsWith("Game over! Level 1,6/6 of A has been eliminated.\n"
                + "Level2,you lose!\nLevel3,you lose!\nLevel4,you lose!\nLevel5,you lose!\n"));
    }

    @Test
    void swapWithoutLineLeavesBoard() {
        // A swap that forms no line prints the same board, and five giveup lines are needed
        // because level 1 is still open.
        String out = play("swap 0 0\n" + GIVEUPS + "giveup\n");
        assertTrue(out.startsWith(LEVEL1 + "Level 1,0/6 of A has been eliminated\n" + LEVEL1
                + "Level 1,0/6 of A has been eliminated\nYou lose!"));
    }

    @Test
    void displayRestartToolAndInvalidCommand() {
        // move, swap with one number, clear with letters and hammer at 9 9 are the four commands
        // expected to print Invalid command.
        String out = play("clear 0 3\nrestart\ndisplay\ntool\nmove\nswap 0\nclear a b\nhammer 9 9\n"
                + GIVEUPS + "giveup\n");
        String level1 = "Level 1,0/6 of A has been eliminated\n" + LEVEL1;
        assertTrue(out.contains("Level 1,3/6 of A has been eliminated\n" + level1 + level1
                + "hammer: 3\n" + "Invalid command\n".repeat(4) + "You lose!\nB B C B D"));
    }

    @Test
    void hammerUntilNoneLeft() {
        // Three hammers with only 2 available make the third print the shortage message.
        String out = play("hammer 0 4\nhammer 0 4\nhammer 0 4\n" + GIVEUPS + "giveup\n");
        assertTrue(out.contains("A C D E B \nB D E B C \nC A A C D \nA E B D E \n"));
        assertTrue(out.contains("hammer数量不足\nYou lose!"));
    }
}
