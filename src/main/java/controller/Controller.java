/*
 * Drives the JavaFX board screen. It loads a level's map text through mapreader into a domain
 * board and redraws every cell as an image. Button actions (clear, hammer, undo, restart, give up,
 * level select) go to domain and then to refreshChess. refreshChess both draws the board and
 * checks whether the current level is passed, advancing and reloading when it is. clear and hammer
 * act on the static c2, and the hammer count lives in the static domain.hammernum, so both are
 * shared by every instance. level is the highest unlocked level and nowlevel the one being played.
 */
package controller;

import data.mapreader;

import game.Leveldata;
import game.domain;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;

import model.Cell;

import util.GameConfig;

/**
 * 游戏界面控制
 */
public class Controller implements Initializable {
    /**
     * Highest unlocked level; refreshChess enables the level buttons up to it and raises it only
     * when the level just passed was the highest one.
     */
    int level = 1;
    public int nowlevel = 1;
    @FXML
    private BorderPane mainPane;//主面板
    @FXML
    private TextField levelTxt;//游戏关卡
    @FXML
    private TextField huituiTxt;//回退次数
    @FXML
    private Button btn1;//关卡选择
    @FXML
    private Button btn2;
    @FXML
    private Button btn3;
    @FXML
    private Button btn4;
    @FXML
    private Button btn5;
    @FXML
    private Button btn6;
    @FXML
    private TextField hammerCountTxt;

    /**
     * Built with level 1's size (5 from Leveldata.getplatsize), and its constructor level stays 1,
     * because gotoLevel and initGame reload the board without building a new domain.
     */
    public domain game_2 = new domain(Leveldata.getplatsize(level), level);
    //游戏面板,该面板显示元素
    AnchorPane ap = new AnchorPane();
    Cell[][] cells;
    //设置选中的第一个元素
    public static Cell c1;
    //设置选中的第二个元素
    public static Cell c2;
    /**
     * Holds the level buttons in order, so index i belongs to level i+1; the unlock loop in
     * refreshChess relies on this.
     */
    List<Button> btnlist = new ArrayList<>();
    //存储临时数组储存数据
    public char[][] lastChessboard;
    /**
     * Undo uses left; it starts at 1, gains one for each newly unlocked level, and is not reset by
     * restart or a level change.
     */
    int huitui = 1;
    mapreader fmapreader;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        mainPane.setCenter(ap);
        ap.setStyle("-fx-border-color:blue");
        //初始化时先禁用所有关卡按钮，刷新面板时再解锁已开放的关卡
        btn1.setDisable(true);
        btn2.setDisable(true);
        btn3.setDisable(true);
        btn4.setDisable(true);
        btn5.setDisable(true);
        btn6.setDisable(true);
        btnlist.add(btn1);
        btnlist.add(btn2);
        btnlist.add(btn3);
        btnlist.add(btn4);
        btnlist.add(btn5);
        btnlist.add(btn6);
        btn1.setOnAction(e -> gotoLevel(1));
        btn2.setOnAction(e -> gotoLevel(2));
        btn3.setOnAction(e -> gotoLevel(3));
        btn4.setOnAction(e -> gotoLevel(4));
        btn5.setOnAction(e -> gotoLevel(5));
        btn6.setOnAction(e -> gotoLevel(6));
        initGame();
    }

    @FXML
    void hammer() {
        // Needs a cell in c2 and a spare hammer. domain.hammer does not touch the static counter,
        // so the decrement here is the only charge.
        if (c2 != null && domain.hammernum > 0) {
            game_2.hammer(c2.getRow(), c2.getCol());
            domain.hammernum--;
            refreshChess();
        }
    }

    void gotoLevel(int le) {
        // Each level entry restores two hammers; initGame, used after a pass, does not.
        domain.hammernum = 2;
        nowlevel = le;
        fmapreader = new mapreader(le);
        // copy fills the current array in place; restart then replaces it with a new array built
        // from the same text and zeroes the counters and big5.
        game_2.copy(game_2.chessboard, fmapreader.leveldata);
        game_2.restart(fmapreader.leveldata);
        game_2.printnow(le);
        game_2.display();
        refreshChess();
    }

    //关卡重新开始
    @FXML
    void restart() {
        gotoLevel(nowlevel);
    }

    //游戏结束按钮
    @FXML
    void giveup() {
        // showMsg blocks in showAndWait until the alert is closed, so the exit happens only
        // afterwards.
        showMsg("你输了");
        System.exit(0);
    }

    //回退按钮
    @FXML
    void huitui() {
        if (huitui > 0 && lastChessboard != null) {
            // Restores the saved board by reference. Counters and big5 are not rolled back, and
            // the snapshot is dropped, so one save allows only one undo.
            game_2.chessboard = lastChessboard;
            huitui--;
            lastChessboard = null;
            refreshChess();
        }
    }

    //清除元素按钮
    @FXML
    void clear() {
        if (c2 != null) {
            // domain.clear also adds a hammer and refills the board before the redraw.
            game_2.clear(c2.getRow(), c2.getCol());
            game_2.printChessboard();
            game_2.printnow(nowlevel);
            refreshChess();
        }
    }

    //游戏初始化
    public void initGame() {
        // Zeroes the element counters and big5.
        game_2.start();//重置数据；
        //按关卡加载地图数据；
        fmapreader = new mapreader(nowlevel);
        // start zeroed the counters but kept the array, so copy overwrites the existing board in
        // place; hammernum is left as it was.
        game_2.copy(game_2.chessboard, fmapreader.leveldata);
        game_2.display();
        game_2.printnow(nowlevel);
        refreshChess();
    }

    //刷新面板，重绘面板方法
    public void refreshChess() {
        //创建元素对象
        cells = new Cell[game_2.chessboard.length][game_2.chessboard[0].length];
        //清空面板
        ap.getChildren().clear();
        for (int i = 0; i < game_2.chessboard.length; i++) {
            for (int j = 0; j < game_2.chessboard[i].length; j++) {
                String type = String.valueOf(game_2.chessboard[i][j]);
                // '|' is drawn from the image named I, since the type string becomes part of the
                // image file path.
                if (type.equals("|")) {
                    type = "I";
                }
                //获取每一个元素并创建实例
                Cell cell = new Cell(j, i, type,createImg(type), this);
                // 如果是小写字母，降低透明度为半透明
                if (Character.isLowerCase(game_2.chessboard[i][j])) {
                    cell.getModelImg().setOpacity(0.3); // 设置透明度为半透明
                }
                // On level 6, six fixed cells in the top two rows are built and stored in cells
                // but not added to the pane, so they stay invisible.
                if (nowlevel == 6) {
                    // 第六关这几个位置不显示
                    if (!((i == 0 && j == 0) || (i == 0 && j == 1) ||
                            (i == 1 && j == 0) || (i == 0 && j == 3) ||
                            (i == 0 && j == 4) || (i == 1 && j == 4))) {
                        ap.getChildren().add(cell.getModelImg());
                    }
                } else {
                    ap.getChildren().add(cell.getModelImg());
                }
                //将元素存入元素数组
                cells[i][j] = cell;
            }
        }
        //显示关卡、回退次数与可用锤子次数
        levelTxt.setText(String.valueOf(nowlevel));
        huituiTxt.setText(String.valueOf(huitui));
        hammerCountTxt.setText(String.valueOf(domain.hammernum));
        //解锁下一个游戏按钮
        for (int i = 0; i < btnlist.size(); i++) {
            // Buttons are only ever enabled here; for example, level 3 enables btn1 to btn3.
            if (i < level) {
                btnlist.get(i).setDisable(false);
            }
        }
        //判断过关
        if (game_2.result(nowlevel)) {
            // nowlevel++ is a post-increment, so passing level 2 prints 2 and leaves nowlevel at
            // 3. With level at 2 that is above level, so level becomes 3 and one undo is added,
            // while replaying level 1 with level at 3 unlocks nothing.
            System.out.println("You've passed level" + nowlevel++);//关卡加一
            if (nowlevel > level) {//未解锁关卡解锁，回退次数+1
                level++;
                huitui++;
            }
            lastChessboard = null;
            // Passing level 6 makes nowlevel 7, which ends the game after the alert closes.
            if (nowlevel == 7) {
                showMsg("you win");//游戏结束，提示获胜
                System.exit(0);
                return;
            }
            // initGame loads the next level and calls refreshChess again, which redraws and
            // rechecks the pass condition on the new board with zeroed counters.
            initGame();
        }
    }

    //提示语句封装成方法
    public void showMsg(String msg) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.titleProperty().set("提示");//窗口标题
        alert.headerTextProperty().set(msg);
        alert.showAndWait();
    }

    /**
     * 读取图片
     */
    public ImageView createImg(String type) {
        // The type string picks the file, so A gives ./images/A.jpg; every image is scaled to a
        // square of GameConfig.CELLSIZE.
        ImageView iv = new ImageView("./images/" + type + ".jpg");
        iv.setFitHeight(GameConfig.CELLSIZE);
        iv.setFitWidth(GameConfig.CELLSIZE);
        return iv;
    }
}
