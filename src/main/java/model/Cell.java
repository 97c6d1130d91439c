/*
 * Ties one board position to its image on a JavaFX pane and lets the player swap two positions by
 * drag and drop. Starting a drag stores this cell in the static Controller.c1, and a drop stores
 * the target in Controller.c2. If the two differ, it saves a copy of the controller's board, calls
 * game_2.swap with both positions, prints the board and redraws it. A plain click only sets c2.
 */
package model;

import controller.Controller;

import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

import util.GameConfig;

public class Cell {

    private int col;
    private int row;
    private ImageView modelImg;
    private String type;

    public Cell(int col, int row, String type, ImageView modelImg, Controller c) {
        this.col = col;
        this.row = row;
        this.type = type;
        this.modelImg = modelImg;

        // For example, col 3 and row 2 with a size of 70 give a layout of (210, 140).
        modelImg.setLayoutX(col * GameConfig.CELLSIZE);
        modelImg.setLayoutY(row * GameConfig.CELLSIZE);

        modelImg.setOnMouseClicked(event -> {
            Controller.c2 = this;
        });
        // 拖动 拖拽
        modelImg.setOnDragDetected(event -> {
            Controller.c1 = this;
            Dragboard db = modelImg.startDragAndDrop(TransferMode.COPY);
            ClipboardContent content = new ClipboardContent();
            content.putImage(modelImg.getImage());
            db.setContent(content);
            event.consume();
        });
        modelImg.setOnDragOver(event -> {
            // Every cell accepts a copy transfer, so any cell can be a drop target.
            event.acceptTransferModes(TransferMode.COPY);
            event.consume();
        });
        // 当图片被放开时
        modelImg.setOnDragDropped(event -> {
            Dragboard db = event.getDragboard();
            boolean success = false;
            if (db.hasImage()) {

                Controller.c2 = this;

                // This is a reference comparison, so dropping a cell on itself swaps nothing but
                // still reports the drop as completed.
                if (Controller.c1 != Controller.c2) {
                    // keep the board as it was before the swap
                    c.lastChessboard = new char[c.game_2.chessboard.length][c.game_2.chessboard[0].length];
                    for (int i = 0; i < c.game_2.chessboard.length; i++) {
                        for (int j = 0; j < c.game_2.chessboard[i].length; j++) {
                            // Element-wise copy into the new array taken above.
                            c.lastChessboard[i][j] = c.game_2.chessboard[i][j];
                        }
                    }


                    // Passes column then row for the dragged cell, followed by column then row for
                    // the target.
                    c.game_2.swap(Controller.c1.getCol(), Controller.c1.getRow(), Controller.c2.getCol(), Controller.c2.getRow());
                    c.game_2.printChessboard();
                    c.game_2.printnow(c.nowlevel);
                    c.refreshChess();
                    // Only c1 is cleared, so c2 keeps the target until the next click or drop.
                    Controller.c1 = null;
                }
                success = true;
            }
            // This stays false when the dragboard holds no image, and in that case nothing is
            // swapped.
            event.setDropCompleted(success);
            event.consume();
        });
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public ImageView getModelImg() {
        return modelImg;
    }

    public void setModelImg(ImageView modelImg) {
        this.modelImg = modelImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
