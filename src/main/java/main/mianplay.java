/*
 * Runs a console puzzle over levels 1 through Leveldata.LevelNum. Each level gets a fresh domain
 * board, filled from a mapreader for that level. Typed commands act on the board until the level's
 * result check passes or the player types giveup. The level's counters are then saved into a
 * recordthing slot, and play moves on to the next level either way. A final summary compares the
 * saved counters of levels 1 to 5 against fixed targets. The hammer stock is the static
 * domain.hammernum, so every level draws on the same count.
 */
package main;

import data.mapreader;

import game.Leveldata;
import game.domain;

import java.util.Scanner;

public class mianplay {
    public static void main(String[] args) {
        int level=1;
        Scanner scanner=new Scanner(System.in);
        recordthing[] levelboard = new recordthing[Leveldata.LevelNum+1]; // indexed by level number, slot 0 unused
        for(int i=0;i<= Leveldata.LevelNum;i++){
            levelboard[i]=new recordthing();
        }
        for(;level<= Leveldata.LevelNum;level++){
            domain game1=new domain(Leveldata.getplatsize(level),level);
            game1.start();
            mapreader fmapreader=new mapreader(level);
            // The map is copied into the board after start(), and restart later reuses the same
            // fmapreader.leveldata to reset the level.
            game1.copy(game1.chessboard, fmapreader.leveldata);
            game1.display();
            game1.printnow(level);
            String command;
            do{
                // This is checked before each read, so a board that already meets the goal ends
                // the level without waiting for input.
                if(game1.result(level)){
                    System.out.println("You've passed level"+level);
                    break;
                }

                // An empty line gives an array holding one empty string, which falls to "Invalid
                // command"; a missing, non-numeric or off-board coordinate is caught below.
                String []inputs=scanner.nextLine().split(" ");
                command= inputs[0];
                try {
                switch (command){
                    case "clear":
                        // The first number typed is passed as the second argument and the second
                        // as the first, so "clear 2 5" calls clear(5, 2); swap and hammer follow
                        // the same order.
                        int x = Integer.parseInt(inputs[1]);
                        int y = Integer.parseInt(inputs[2]);
                        game1.clear(y, x);
                        game1.printChessboard();
                        game1.printnow(level);
                        break;
                    case "swap":
                        x = Integer.parseInt(inputs[1]);
                        y = Integer.parseInt(inputs[2]);
                        game1.swap(y, x);
                        game1.printChessboard();
                        game1.printnow(level);
                        break;
                    case "display":
                        game1.printnow(level);
                        game1.display();
                        break;
                    case "restart":
                        game1.restart(fmapreader.leveldata);
                        game1.printnow(level);
                        game1.display();
                        break;
                    case "tool":
                        System.out.println("hammer: "+domain.hammernum);
                        break;
                    case "hammer":
                        // The stock is checked before parsing, and a bad coordinate throws before
                        // the decrement, so a failed hammer command spends nothing.
                        if(domain.hammernum>0) {
                            x = Integer.parseInt(inputs[1]);
                            y = Integer.parseInt(inputs[2]);
                            game1.hammer(y, x);
                            domain.hammernum--;
                            break;
                        }
                        else{
                            System.out.println("hammer数量不足");
                            break;
                        }
                    case "giveup":
                        // This only prints; the do-while condition then ends this level, and the
                        // outer loop still goes on to the next one.
                        System.out.println("You lose!");
                        break;
                    default:
                        System.out.println("Invalid command");
                        break;
                }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    System.out.println("Invalid command");
                }
            }while(!command.equals("giveup"));
            // Exactly six counters are copied, which matches the six-element ABCDE array in
            // recordthing.
            for(int i=0;i<6;i++){
                levelboard[level].ABCDE[i]=game1.abcde[i];
            }
            levelboard[level].fbig5 = game1.big5;
        }
        // The targets are six of counter 0 for level 1, six of counter 1 for level 2, three each
        // of counters 1 and 2 for level 3, nine of counter 5 for level 4, and a big5 of at least 2
        // for level 5.
        if(levelboard[1].ABCDE[0]>=6){
            System.out.println("Game over! Level 1," + levelboard[1].ABCDE[0] + "/6 of A has been eliminated.");
        }else{
            System.out.println("Game over! Level1,you lose!");
        }
        if(levelboard[2].ABCDE[1]>=6){
            System.out.println("Level 2," + levelboard[2].ABCDE[1] + "/6 of B has been eliminated");
        }else{
            System.out.println("Level2,you lose!");
        }
        if(levelboard[3].ABCDE[1]>=3&& levelboard[3].ABCDE[2]>=3){
            System.out.println("Level 3," + levelboard[3].ABCDE[1] + "/3 of B "+ levelboard[3].ABCDE[2] + "/3 of C has been eliminated");
        }else{
            System.out.println("Level3,you lose!");
        }
        if(levelboard[4].ABCDE[5]>=9){
            System.out.println("Level 4: " + levelboard[4].ABCDE[5] + "/9 of elements has been eliminated.");
        }else{
            System.out.println("Level4,you lose!");
        }
        if(levelboard[5].fbig5>=2){
            System.out.println("Level 5: 2/2 of clear operation meets the requirement.");
        }else{
            System.out.println("Level5,you lose!");
        }
        scanner.close();
    }
}
