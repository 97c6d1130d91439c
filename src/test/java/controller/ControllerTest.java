/*
 * Tests the window controller by loading the main FXML layout and reading its state through the
 * controller's fields and the text fields looked up by id. Every UI call goes through fx, which
 * queues the task on the JavaFX thread and blocks until it finishes, so each assertion sees the
 * finished effect. Each test gets a newly loaded root and controller. press fires a cell's click
 * handler and then an action, while drag moves the real mouse and so needs the root shown in a
 * stage.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import game.domain;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 窗口测试：在 FX 线程上加载 view/main.fxml 与它的 Controller（需要显示器，CI 用 xvfb-run）
 */
class ControllerTest {
    Parent root;
    Controller c;

    @BeforeAll
    static void startFx() {
        // Starts the toolkit once for the whole class, because Platform.startup throws if the
        // toolkit is already running.
        Platform.startup(() -> { });
        // Keeps the FX runtime alive after the drag test closes its stage, so later tests can
        // still queue work.
        Platform.setImplicitExit(false);
    }

    static <T> T fx(Callable<T> task) throws Exception {
        FutureTask<T> f = new FutureTask<>(task);
        Platform.runLater(f);
        // A task that throws fails the test through an ExecutionException, and a stuck one fails
        // through a TimeoutException after ten seconds instead of hanging.
        return f.get(10, TimeUnit.SECONDS);
    }

    /**
     * Wraps a Runnable as a Callable that returns null, so void method references such as
     * c::huitui can be passed.
     */
    static Void fx(Runnable task) throws Exception {
        return fx(() -> { task.run(); return null; });
    }

    @BeforeEach
    void load() throws Exception {
        // The hammer count is static, so it is reset before loading to make every test start with
        // 2 whatever earlier tests used.
        domain.hammernum = 2;
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/view/main.fxml"));
        root = fx(() -> loader.<Parent>load());
        // The controller exists only after load, which fx has already waited for.
        c = loader.getController();
    }

    String text(String id) {
        return ((TextField) root.lookup("#" + id)).getText();
    }

    Button btn(int n) {
        return (Button) root.lookup("#btn" + n);
    }

    String row(int r) {
        return new String(c.game_2.chessboard[r]);
    }

    // 点击格子选中，再按下按钮
    void press(int row, int col, Runnable button) throws Exception {
        fx(() -> {
            // Passing null as the event runs the image's click handler without a real mouse,
            // selecting the cell.
            c.cells[row][col].getModelImg().getOnMouseClicked().handle(null);
            button.run();
        });
    }

    // 用真实的鼠标把一个格子拖到另一个格子上
    void drag(int row, int col, int toRow, int toCol) throws Exception {
        Robot robot = fx(Robot::new);
        // localToScreen needs the node to be in a shown window, which is why drag requires a
        // stage.
        Point2D from = fx(() -> c.cells[row][col].getModelImg().localToScreen(35, 35));
        Point2D to = fx(() -> c.cells[toRow][toCol].getModelImg().localToScreen(35, 35));
        fx(() -> { robot.mouseMove(from); robot.mousePress(MouseButton.PRIMARY); });
        // Moves in ten steps 50 ms apart; for example, i = 5 gives the midpoint, so the drag
        // handlers see movement between the cells.
        for (int i = 1; i <= 10; i++) {
            Point2D p = from.add(to.subtract(from).multiply(i / 10.0));
            fx(() -> robot.mouseMove(p));
            Thread.sleep(50);
        }
        fx(() -> robot.mouseRelease(MouseButton.PRIMARY));
        Thread.sleep(500);
        // An empty task waits until the FX thread has handled every event queued before it.
        fx(() -> { });
    }

    @Test
    void openingShowsLevel1() throws Exception {
        // 25 children match the 5×5 board, whose rows are five characters.
        assertEquals(25, ((Pane) ((BorderPane) root).getCenter()).getChildren().size());
        assertEquals("AABAC", row(0));
        assertEquals("1", text("levelTxt"));
        assertEquals("1", text("huituiTxt"));
        assertEquals("2", text("hammerCountTxt"));
        assertFalse(btn(1).isDisabled());
        assertTrue(btn(2).isDisabled());
    }

    @Test
    void dragSwapUndoSwapAgainPassesLevel() throws Exception {
        Stage stage = fx(() -> { Stage s = new Stage(); s.setScene(new Scene(root)); s.show(); return s; });
        fx(c::huitui);// 没有保存过的棋盘，回退不做任何事
        assertEquals("AABAC", row(0));
        assertEquals("1", text("huituiTxt"));
        drag(0, 2, 0, 3);
        // The first drag makes a line of three A, but level 1 needs more, so the board changes and
        // the level stays.
        assertEquals(3, c.game_2.abcde[0]);
        assertNotEquals("AABAC", row(0));
        // Undo restores the saved row and uses up the single undo, so the count drops from 1 to 0.
        fx(c::huitui);
        assertEquals("AABAC", row(0));
        assertEquals("0", text("huituiTxt"));
        // Repeating the same drag passes level 1: level 2's board loads, the undo count is 1 again
        // and only button 2 unlocks.
        drag(0, 2, 0, 3);
        assertEquals("2", text("levelTxt"));
        assertEquals("BBCBD", row(0));
        assertEquals("1", text("huituiTxt"));
        assertFalse(btn(2).isDisabled());
        assertTrue(btn(3).isDisabled());
        fx(stage::close);
    }

    @Test
    void restartReloadsLevel() throws Exception {
        press(3, 0, c::clear);
        assertEquals(3, c.game_2.abcde[0]);
        fx(c::restart);
        assertEquals("AAACD", row(3));
        assertEquals(0, c.game_2.abcde[0]);
    }

    @Test
    void hammerKnocksOutSelectedWhileLeft() throws Exception {
        press(4, 0, c::hammer);
        assertEquals("AEBDE", row(4));
        assertEquals("1", text("hammerCountTxt"));
        // With no hammers left, the same press leaves the row unchanged.
        domain.hammernum = 0;
        press(4, 0, c::hammer);
        assertEquals("AEBDE", row(4));
    }

    @Test
    void levelButtonLoadsOnlyUnlockedLevel() throws Exception {
        fx(btn(2)::fire);
        assertEquals("1", text("levelTxt"));
        // Raising the unlocked level and refreshing enables button 4, so firing it now loads level
        // 4.
        c.level = 4;
        fx(c::refreshChess);
        fx(btn(4)::fire);
        assertEquals("4", text("levelTxt"));
        assertEquals("|CDEA", row(1));
        press(1, 0, c::clear);// '|' 清除整列
        assertEquals(5, c.game_2.abcde[5]);
        assertEquals("4", text("levelTxt"));
    }
}
