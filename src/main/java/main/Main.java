/*
 * Starts the windowed game: start loads the main FXML layout, puts it in a scene on the given
 * stage and shows it, and main hands control to the JavaFX launcher.
 */
package main;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * 窗口版游戏入口：加载 view/main.fxml，由 controller.Controller 驱动
 */
public class Main extends Application {
    @Override
    public void start(Stage stage) throws Exception {
        // The leading slash resolves the layout from the classpath root.
        Parent root = FXMLLoader.load(getClass().getResource("/view/main.fxml"));
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
