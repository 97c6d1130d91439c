/*
 * Tests the game rules on domain directly, without a window. load sizes the board for the level,
 * runs start and then copies the level's map text from mapreader into the board. Tests then call
 * swap, clear and restart and check the board rows, the per-letter counts in abcde, big5 and
 * whether result reports the level's goal as reached.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import data.mapreader;
import org.junit.jupiter.api.Test;

/**
 * 规则测试：地图经 mapreader 读入 domain，与两个程序的做法相同
 */
class domainTest {
    static domain load(int level) {
        domain d = new domain(Leveldata.getplatsize(level), level);
        d.start();
        d.copy(d.chessboard, new mapreader(level).leveldata);
        return d;
    }

    static String row(domain d, int r) {
        return new String(d.chessboard[r]);
    }

    @Test
    void mapreaderLoadsLevelIntoBoardRowByRow() {
        domain d = load(1);
        assertEquals("AABAC", row(d, 0));
        assertEquals("AAACD", row(d, 3));
        d.clear(3, 0);
        // restart takes the map text and rebuilds row 3 after it was cleared.
        d.restart(new mapreader(1).leveldata);
        assertEquals("AAACD", row(d, 3));
        // A level with no map reads as "0".
        assertEquals("0", new mapreader(99).leveldata);
    }

    @Test
    void everyLevelsMapReachesItsGoal() {
        domain d = load(1);
        d.swap(2, 0, 3, 0);
        d.clear(3, 0);
        assertTrue(d.result(1));
        d = load(2);
        d.swap(2, 0, 3, 0);
        d.clear(3, 0);
        assertTrue(d.result(2));
        d = load(3);
        d.clear(0, 0);
        d.clear(3, 0);
        assertTrue(d.result(3));
        d = load(4);
        // Level 4's goal is not met on loading, and one clear is enough.
        assertFalse(d.result(4));
        d.clear(2, 2);
        assertTrue(d.result(4));
        d = load(5);
        d.clear(1, 1);
        assertFalse(d.result(5));
        d.clear(3, 3);
        assertTrue(d.result(5));
        d = load(6);
        assertFalse(d.result(6));
        d.swap(3, 3, 4, 3);
        assertTrue(d.result(6));
    }

    @Test
    void lineOfThreeCountsItsLetterButNotBig5() {
        domain d = load(1);
        d.clear(3, 0);
        assertEquals(3, d.abcde[0]);
        assertEquals(3, d.abcde[5]);// 第四关的总数也算连线
        assertEquals(0, d.big5);
        for (int i = 0; i < 5; i++) {
            assertFalse(row(d, i).contains(" "));
        }
        // Row 3 is refilled from above after its three A are removed.
        assertEquals("CDECD", row(d, 3));// 上方下落
    }

    @Test
    void specialsRecordWhatTheyClear() {
        domain d = load(4);
        d.clear(1, 0);// '|' 一列五个，不计入 big5
        assertEquals(5, d.abcde[5]);
        assertEquals(0, d.big5);
        d = load(5);
        d.clear(1, 1);// '+' 周围九个
        assertEquals(9, d.abcde[5]);
        assertEquals(1, d.big5);
        d = load(1);
        // Places an 'a' by hand, which clears it together with the six A on the board.
        d.chessboard[1][1] = 'a';
        d.clear(1, 1);// 'a' 与六个 A
        assertEquals(6, d.abcde[0]);
        assertEquals(7, d.abcde[5]);
        assertEquals(1, d.big5);
        // start resets the counters, as the two checks after it show.
        d.start();
        assertEquals(0, d.big5);
        assertEquals(0, d.abcde[5]);
    }

    @Test
    void swapWithoutLineLeavesBoard() {
        domain d = load(1);
        // Swapping two A forms no line, so both rows and the A count stay the same.
        d.swap(0, 0, 0, 1);
        assertEquals("AABAC", row(d, 0));
        assertEquals("BCDEB", row(d, 1));
        assertEquals(0, d.abcde[0]);
    }
}
