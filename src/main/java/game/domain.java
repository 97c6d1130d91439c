/*
 * Keeps one level's square char board and its scoring. Uppercase A to E are plain pieces,
 * lowercase a to e remove every matching uppercase piece, '|' removes a column, '+' removes a 3x3
 * block, and ' ' marks an empty cell. swap keeps a move only if it forms a line of three and then
 * calls clear on the swapped cells. clear removes pieces, updates abcde and big5, adds a hammer
 * and refills the board through fillEmptySpaces. result and printnow read those counters per
 * level, while copy, restart and start load the board or zero the counters.
 */
package game;

public class domain {
    /**
     * Set only in the constructor; it decides whether refills may produce special pieces.
     */
    private int flevel;
    /**
     * Board side length; every loop assumes a size-by-size board.
     */
    private int size;
    public char[][] chessboard;
    /**
     * Indexes 0 to 4 count removed A to E pieces and index 5 counts all removed cells; lowercase,
     * '|' and '+' pieces add only to index 5.
     */
    public int[] abcde = {0, 0, 0, 0, 0, 0};
    /**
     * Counts clear calls that removed more than five cells; level 5 needs two.
     */
    public int big5 =0;
    /**
     * Static, so shared by every domain; clear adds one, and Controller spends it and resets it to
     * 2.
     */
    public static int hammernum = 2;//锤子使用次数
    /**
     * The array holds no pieces until copy or restart loads a map.
     */
    public domain(int fsize, int inlevel) {
        this.size = fsize;
        this.flevel = inlevel;
        this.chessboard = new char[size][size];
    }

    //判断过关
    public boolean result(int level) {
        // Level 1 needs six A removed, level 2 six B, level 3 three each of B and C, level 4 nine
        // cells in total, level 5 two clears of more than five cells, and level 6 at least one A,
        // B, C or D; any other level number passes at once.
        if (level == 1) {
            if (this.abcde[0] >= 6) {
                return true;
            } else
                return false;
        } else if (level == 2) {
            if (this.abcde[1] >= 6) {
                return true;
            } else
                return false;
        } else if (level == 3) {
            if (this.abcde[1] >= 3 && this.abcde[2] >= 3) {
                return true;
            } else
                return false;
        } else if (level == 4) {// eliminate total 9 objects;
            if (this.abcde[5] >= 9)
                return true;
            else
                return false;
        } else if (level == 5) {//two clears that each eliminate more than 5 objects
            if (this.big5 >= 2)
                return true;
            else
                return false;
        } else if (level == 6) {
            if (this.abcde[0] < 1 && this.abcde[1] < 1 && this.abcde[2] <1
               && this.abcde[3] <1) {
                return false;
            } else return true;
        }
        return true;
    }

    public String printnow(int level) {
        // Level 6 gets only its prefix, and any other level an empty string, which is still
        // printed and returned.
        String message ="";
        if (level == 1) 
            message = "Level 1,"+this.abcde[0]+"/6 of A has been eliminated";
        if (level == 2) 
            message = "Level 2,"+this.abcde[1]+"/6 of B has been eliminated";      
        if (level == 3) 
            message = "Level 3,"+this.abcde[1]+"/3 of B "+this.abcde[2]+"/3 of C has been eliminated";
        if (level == 4) 
            message = "Level 4: " + this.abcde[5] + "/9 of elements has been eliminated.";
        if (level == 5) 
            message = "Level 5: " + this.big5 +"/2 of clear operation meets the requirement." ;
        if (level == 6) 
            message = "Level 6: ";
        System.out.println(message);
        return message;
    }
    /**
     * Needs at least size*size comma-separated tokens, each non-empty because charAt(0) throws on
     * an empty one. Extra tokens are ignored, and the board is written in place row by row, so
     * token 7 on a 5x5 board goes to row 1, column 2.
     */
    public void copy(char[][] board, String levelData) {
        // 将字符串按逗号拆分为字符数组
        String[] splitArray = levelData.split(",");
        char[] charArray = new char[splitArray.length];
        for (int i = 0; i < splitArray.length; i++) {
            // 为了防止出现分割错误，取第一个字符作为有效字符
            charArray[i] = splitArray[i].charAt(0);
        }
        //复制到二维数组
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                board[i][j] = charArray[size * i + j];
            }
        }
    }

    /**
     * Only uppercase A to E have their own counter; every other char, including ' ' and the
     * special pieces, only raises the total in abcde[5].
     */
    public void record(char flag) {
        if (flag == 'A') this.abcde[0]++;

        if (flag == 'B') this.abcde[1]++;

        if (flag == 'C') this.abcde[2]++;

        if (flag == 'D') this.abcde[3]++;

        if (flag == 'E') this.abcde[4]++;

        this.abcde[5]++;
    }

    //消除与特殊道具
    public void clear(int x, int y) {
        // Number of cells this call removed; more than five raises big5.
        int onexiao = 0;
        char target = chessboard[x][y];
        // An empty cell is rejected before any counter, hammer or refill change.
        if (target == ' ') {
            System.out.println("input error");
            return;
        } else if (target == '|') {//消除一列
            // The '|' itself is in the column and is recorded too. On a 5x5 board this removes
            // five cells, which is not more than five, so big5 does not rise.
            for (int i = 0; i < size; i++) {
                record(chessboard[i][y]);
            }
            for (int i = 0; i < size; i++) {
                chessboard[i][y] = ' ';
            }
            onexiao += size;
        }
        // Clears the bounded 3x3 area around the '+'.
        if (target == '+') {
            // Each axis is bounds-checked separately, so a '+' in the middle of a 5x5 board
            // removes nine cells and raises big5, while a '+' in a corner removes four.
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            //正上方
            if (inboard(x - 1)) {
                record(chessboard[x - 1][y]);
                chessboard[x - 1][y] = ' ';
                onexiao++;
            }
            //左上
            if (inboard(y - 1)) {
                record(chessboard[x][y - 1]);
                chessboard[x][y - 1] = ' ';
                onexiao++;
                if (inboard(x - 1)) {
                    record(chessboard[x - 1][y - 1]);
                    chessboard[x - 1][y - 1] = ' ';
                    onexiao++;
                }
            }
            //右上
            if (inboard(y + 1)) {
                record(chessboard[x][y + 1]);
                chessboard[x][y + 1] = ' ';
                onexiao++;
                if (inboard(x - 1)) {
                    record(chessboard[x - 1][y + 1]);
                    chessboard[x - 1][y + 1] = ' ';
                    onexiao++;
                }
            }
            //正下方
            if (inboard(x + 1)) {
                record(chessboard[x + 1][y]);
                chessboard[x + 1][y] = ' ';
                onexiao++;
                //左下
                if (inboard(y - 1)) {
                    record(chessboard[x + 1][y - 1]);
                    chessboard[x + 1][y - 1] = ' ';
                    onexiao++;
                }
                //右下
                if (inboard(y + 1)) {
                    record(chessboard[x + 1][y + 1]);
                    chessboard[x + 1][y + 1] = ' ';
                    onexiao++;
                }
            }
        }
        //消除同类元素
        if (target == 'a') {
            // The lowercase piece adds only to the total. Every uppercase piece of its letter
            // anywhere on the board is then removed and counted under its letter.
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (chessboard[i][j] == 'A') {
                        record(chessboard[i][j]);
                        chessboard[i][j] = ' ';
                        onexiao++;
                    }
                }
            }
        }
        if (target == 'b') {
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (chessboard[i][j] == 'B') {
                        record(chessboard[i][j]);
                        chessboard[i][j] = ' ';
                        onexiao++;
                    }
                }
            }
        }
        if (target == 'c') {
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (chessboard[i][j] == 'C') {
                        record(chessboard[i][j]);
                        chessboard[i][j] = ' ';
                        onexiao++;
                    }
                }
            }
        }
        if (target == 'd') {
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (chessboard[i][j] == 'D') {
                        record(chessboard[i][j]);
                        chessboard[i][j] = ' ';
                        onexiao++;
                    }
                }
            }
        }
        if (target == 'e') {
            record(chessboard[x][y]);
            chessboard[x][y] = ' ';
            onexiao++;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (chessboard[i][j] == 'E') {
                        record(chessboard[i][j]);
                        chessboard[i][j] = ' ';
                        onexiao++;
                    }
                }
            }
        }

        // Uppercase pieces use line matches. Their count is added directly to abcde, not through
        // record, and to the total in abcde[5].
        if (target == 'A' || target == 'B' || target == 'C' || target == 'D' || target == 'E') {
            // 消除相邻的同类元素
            int eliminatedCount = eliminateAdjacent(x, y, target);
            // eliminateAdjacent returns 0 when no line of three runs through the cell; then
            // nothing is removed and only the hammer below changes.
            this.abcde[5] += eliminatedCount;
            if (target == 'A') {
                this.abcde[0] += eliminatedCount;
                onexiao+=eliminatedCount;
            }
            if (target == 'B') {
                this.abcde[1] += eliminatedCount;
                onexiao+=eliminatedCount;
            }
            if (target == 'C') {
                this.abcde[2] += eliminatedCount;
                onexiao+=eliminatedCount;
            }
            if (target == 'D') {
                this.abcde[3] += eliminatedCount;
                onexiao+=eliminatedCount;
            }
            if (target == 'E') {
                this.abcde[4] += eliminatedCount;
                onexiao+=eliminatedCount;
            }
        }
        if(onexiao>5){
            this.big5++;
        }

        // Added on every clear that gets past the empty-cell check, whether or not anything was
        // removed.
        hammernum++; // 清除后锤子次数加一;

        // 补位操作
        fillEmptySpaces();
    }

    /**
     * Checks one index against size; callers test rows and columns separately, which works because
     * the board is square.
     */
    public boolean inboard(int x) {
        if (x >= 0 && x < size) {
            return true;
        }
        return false;
    }

    //移动
    public void swap(int x, int y) {
        //上下交换，左右交换，交换后是否继续消去
        if (inboard(x - 1)) {
            char temp = chessboard[x - 1][y];
            chessboard[x - 1][y] = chessboard[x][y];
            chessboard[x][y] = temp;
            if (canEliminate(x - 1, y) || canEliminate(x, y)) {
                //符合消除条件，进入消除操作
                clear(x - 1, y);
                clear(x, y);
                return;
            }
            // Undoes the swap: [x-1][y] still holds the moved cell, and temp holds the neighbour's
            // original.
            chessboard[x][y] = chessboard[x - 1][y];
            chessboard[x - 1][y] = temp;
        }
        if (inboard(x + 1)) {
            char temp = chessboard[x + 1][y];
            chessboard[x + 1][y] = chessboard[x][y];
            chessboard[x][y] = temp;
            if (canEliminate(x + 1, y) || canEliminate(x, y)) {
                clear(x, y);
                clear(x + 1, y);
                return;
            }
            chessboard[x][y] = chessboard[x + 1][y];
            chessboard[x + 1][y] = temp;
        }
        if (inboard(y - 1)) {
            char temp = chessboard[x][y - 1];
            chessboard[x][y - 1] = chessboard[x][y];
            chessboard[x][y] = temp;
            if (canEliminate(x, y - 1) || canEliminate(x, y)) {
                clear(x, y - 1);
                clear(x, y);
                return;
            }
            chessboard[x][y] = chessboard[x][y - 1];
            chessboard[x][y - 1] = temp;
        }
        if (inboard(y + 1)) {
            char temp = chessboard[x][y + 1];
            chessboard[x][y + 1] = chessboard[x][y];
            chessboard[x][y] = temp;
            if (canEliminate(x, y + 1) || canEliminate(x, y)) {
                clear(x, y + 1);
                clear(x, y);
                return;
            }
            chessboard[x][y] = chessboard[x][y + 1];
            chessboard[x][y + 1] = temp;
        }
    }


    //交换两个指定位置，能消除则消除，否则换回
    public void swap(int x1, int y1, int x2, int y2) {
        // Takes column then row, so the board is indexed [y][x], the opposite order to clear(row,
        // col).
        char temp = chessboard[y2][x2];
        chessboard[y2][x2] = chessboard[y1][x1];
        chessboard[y1][x1] = temp;
        // Either cell forming a line of 3 keeps the swap; otherwise both cells are restored.
        // The upper cell is cleared first, as in swap(x, y), so the refill does not move the
        // other cell.
        if (canEliminate(y2, x2) || canEliminate(y1, x1)) {
            // When both cells share a row, y1 equals y2 and the second cell is cleared first.
            if (y1 < y2) {
                clear(y1, x1);
            }
            clear(y2, x2);
            if (y1 >= y2) {
                clear(y1, x1);
            }
        } else {
            // temp holds the second cell's original content, so these two lines put both cells
            // back.
            chessboard[y1][x1] = chessboard[y2][x2];
            chessboard[y2][x2] = temp;
        }
    }
    
    //显示
    public void display() {
        printChessboard();
    }

    //重置地图
    public void restart(String board) {
        // Builds a new array instead of writing in place, so any earlier reference to chessboard
        // keeps the old board; the map text must follow the same token rules as copy.
        char[][] newBoard = new char[size][size];
        // 将字符串按逗号拆分为字符数组
        String[] splitArray = board.split(",");
        char[] charArray = new char[splitArray.length];
        for (int i = 0; i < splitArray.length; i++) {
            // 为了防止出现分割错误，取第一个字符作为有效字符
            charArray[i] = splitArray[i].charAt(0); // 取字符串中的第一个字符
        }

        // 将字符数组添加到二维数组中
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                newBoard[i][j] = charArray[size * i + j];
            }
        }
        chessboard = newBoard;
        //记录重置
        for (int i = 0; i < 6; i++) {
            abcde[i] = 0;
        }
        this.big5 = 0;
    }
    
    //游戏开始，清空数据
    public void start() {
        for (int i = 0; i < 6; i++) {
            abcde[i] = 0;
        }
        this.big5 = 0;
    }

    // 消除横向和纵向的相邻元素，返回销毁个数
    private int eliminateAdjacent(int x, int y, char target) {
        // Both run lengths include the centre cell, so they start at 1; a run shorter than three
        // is reset to 0 and leaves the board unchanged.
        int hengeliminated = 1;// 记录销毁了多少个
        int shueliminated = 1;
        // 横向消除
        int left = y - 1;
        int right = y + 1;
        while (left >= 0 && chessboard[x][left] == target) {
            left--;
            hengeliminated++;
        }
        while (right < size && chessboard[x][right] == target) {
            right++;
            hengeliminated++;
        }

        // 如果横向消除满足条件，销毁
        if (hengeliminated >= 3) {
            // left and right have stopped one past each end of the run, hence the exclusive
            // bounds; a run at columns 1 to 3 gives left 0 and right 4.
            for (int i = left + 1; i < right; i++) {
                chessboard[x][i] = ' '; // 销毁元素
            }
        } else {
            hengeliminated = 0;
        }
        // 纵向消除
        int up = x - 1;
        int down = x + 1;
        while (up >= 0 && chessboard[up][y] == target) {
            up--;
            shueliminated++;
        }
        while (down < size && chessboard[down][y] == target) {
            down++;
            shueliminated++;
        }

        // 如果纵向消除满足条件，销毁
        if (shueliminated >= 3) {
            for (int i = up + 1; i < down; i++) {
                chessboard[i][y] = ' '; // 销毁元素
            }
        } else {
            shueliminated = 0;
        }
        // 横纵都消除时，交叉的中心只算一次
        return hengeliminated + shueliminated - (hengeliminated > 0 && shueliminated > 0 ? 1 : 0);
    }

    // 移除空格并补充新元素
    private void fillEmptySpaces() {
        // Each column is compacted toward the bottom, keeping its order, and the rows left above
        // are refilled at random. A column reading A, ' ', B, ' ', C from top to bottom becomes
        // two new pieces over A, B, C.
        for (int col = 0; col < size; col++) {
            int emptyRow = size - 1; // 从列的底部开始
            // 先移动已有的元素
            for (int row = size - 1; row >= 0; row--) {
                if (chessboard[row][col] != ' ') {
                    // emptyRow is never above row, so a piece moves only to its own row or lower,
                    // and no cell is overwritten before it is read.
                    chessboard[emptyRow][col] = chessboard[row][col]; // 下移
                    emptyRow--;
                }
            }
            // 填补空位
            for (int row = emptyRow; row >= 0; row--) {
                chessboard[row][col] = getRandomChessPiece();
            }
        }
    }

    // 随机生成棋子
    private char getRandomChessPiece() {
        // When flevel is 4 or more, each special piece comes up 1 time in 70 overall, since one
        // draw in ten picks among seven specials.
        char[] normalPieces = {'A', 'B', 'C', 'D', 'E'}; // A, B, C, D, E
        char[] specialPieces = {'|', '+', 'a', 'b', 'c', 'd', 'e'}; // 特殊棋子
        // 如果是前三关，只生成普通棋子
        if (flevel < 4) {
            int randomIndex = (int)(Math.random() * normalPieces.length);
            return normalPieces[randomIndex]; // 返回随机的普通棋子
        } else {
            // 生成0到9的整数
            int chance = (int)(Math.random() * 10); // 0到9之间
            // 90%的概率返回普通棋子
            if (chance < 9) {
                int randomIndex = (int)(Math.random() * normalPieces.length);
                return normalPieces[randomIndex]; // 返回随机的普通棋子
            } else {
                // 10%的概率返回特殊棋子
                int randomIndex = (int)(Math.random() * specialPieces.length);
                return specialPieces[randomIndex]; // 返回随机的特殊棋子
            }
        }
    }

    // 检查四个方向是否允许消除
    private boolean canEliminate(int x, int y){
        // Compares any char with its neighbours, so three blanks or three '|' in a line also pass.
        // right - left - 1 is the run length: row B,A,A,A,B at column 2 stops at left 0 and right
        // 4, giving 3.
        char target = chessboard[x][y];
        // 检查横向
        int left = y - 1;
        int right = y + 1;
        while (left >= 0 && chessboard[x][left] == target) {
            left--;
        }
        while (right < size && chessboard[x][right] == target) {
            right++;
        }
        if (right - left - 1 >= 3)
            return true; // 横向消除条件满足

        // 检查纵向
        int up = x - 1;
        int down = x + 1;
        while (up >= 0 && chessboard[up][y] == target) {
            up--;
        }
        while (down < size && chessboard[down][y] == target) {
            down++;
        }
        if (down - up - 1 >= 3) // 纵向消除条件满足
            return true;
        return false;
    }

    // 打印棋盘
    public void printChessboard() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                System.out.print(chessboard[i][j] + " ");
            }
            System.out.println();
        }
    }

    // 锤子
    public void hammer(int x, int y) {
        // 敲掉一个元素
        chessboard[x][y] = ' ';
        // 填补空位
        fillEmptySpaces();
        // The cell was blanked without record, so no counter or big5 changes, and hammernum is
        // left to the caller.
        printChessboard();
        printnow(flevel);
    }
}
