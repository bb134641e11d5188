/*
 * Drives the four in a row, reversi and tic-tac-toe canvases end to end. Each test writes the
 * player count and difficulty into Settings, creates a page by class name and shows it. It then
 * taps App.canvas and polls the game's state, board or pixels until the page thread catches up. In
 * the assertions state 2 is a side waiting for a tap and 9 a finished game. The static
 * play(String) drives a four in a row Game by pickCell, with no screen. stopPage halts each shown
 * page's animation after its test.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Four in a row, reversi and tic-tac-toe, each made from the class GameSetup names, shown by
 * ScreenManager and tapped through App's canvas while its page thread runs.
 */
public class BoardGamesTest {
   private BaseCanvas page;

   interface Condition {
      boolean holds();
   }

   @BeforeClass
   public static void startEmulator() {
      Emulator.startPages();
      // The image folder of the MIDlet that lists these pages (GameSetup's).
      BaseCanvas.gamePath = "/game";
   }

   private BaseCanvas show(String className, int players) throws Exception {
      // PLAYERS 10 is one player against the computer and 20 two players, as the tests below show;
      // difficulty 13 appears in the score key "fourinarow_20_13".
      Settings.instance.put(Settings.PLAYERS, new Integer(players));
      Settings.instance.put(Settings.DIFFICULTY, new Integer(13));
      // Made by name through the public no-argument constructor, after the Settings above are
      // written.
      page = (BaseCanvas) Class.forName("com.welvitro.mobile.train." + className).newInstance();
      ScreenManager.showNew(page);
      return page;
   }

   @After
   public void stopPage() {
      if (page != null) {
         page.stopAnimation();
      }
   }

   private static void await(Condition condition) throws InterruptedException {
      // Polls every 20 ms for up to 500 tries, about 10 s, then asserts once more, so a timeout
      // fails with the condition still false.
      for (int i = 0; i < 500 && !condition.holds(); i++) {
         Thread.sleep(20);
      }
      assertTrue(condition.holds());
   }

   private static void tap(int x, int y) {
      App.canvas.pointerPressed(x, y);
      // A press followed by a release at the same point makes one tap.
      App.canvas.pointerReleased(x, y);
   }

   private static int pixel(int x, int y) {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
      int[] argb = new int[1];
      image.getRGB(argb, 0, 1, x, y, 1, 1);
      // Paints a fresh frame each call and masks off alpha, so colours compare as 0xRRGGBB.
      return argb[0] & 0xFFFFFF;
   }

   // Four in a row

   private static int columnX(ConnectFourCanvas c4, int column) {
      // Centre x of a column: board left edge, plus frame border, plus whole cells, plus half a
      // cell.
      return c4.layout.boardLeft + c4.layout.border + column * c4.layout.cellSize + c4.layout.cellSize / 2;
   }

   /**
    * Taps the column and waits until the disc has landed and the other side is to move.
    */
   private static void drop(final ConnectFourCanvas c4, int x) throws InterruptedException {
      // The wait below ends once the state differs from turn + 3; a tap that leaves the state
      // unchanged ends it at once.
      final int turn = c4.getState();
      // One cell below the board's top edge, inside the column's x range.
      tap(x, c4.layout.boardTop + c4.layout.cellSize);
      await(() -> c4.getState() != turn + 3);
   }

   @Test
   public void tapsInAColumnDropDiscsThatShowAndFourInARowEndsTheGameWithItsWinner() throws Exception {
      final ConnectFourCanvas c4 = (ConnectFourCanvas) show("ConnectFourCanvas", 20);
      // cellSize stays 0 until the page has laid out the board; state 2 means the first side may
      // tap.
      await(() -> c4.layout.cellSize > 0 && c4.getState() == 2);

      drop(c4, columnX(c4, 3));
      // Row 6 is the bottom row, and 1 marks the first player's disc.
      assertEquals(1, c4.game.getRoute()[6][3]);
      // The yellow disc shows through the board at the bottom of its column.
      final int y = c4.layout.boardTop + c4.layout.border + 6 * c4.layout.cellSize + c4.layout.cellSize / 2;
      await(() -> pixel(columnX(c4, 3), y) == 0xFFFF00);
      // Red plays 4 three times and yellow 3 three more, so yellow's fourth disc in column 3, rows
      // 6 up to 3, wins on the seventh drop.
      int[] columns = { 4, 3, 4, 3, 4, 3 };
      for (int i = 0; i < columns.length; i++) {
         drop(c4, columnX(c4, columns[i]));
      }
      await(() -> c4.getState() == 9);
      assertTrue(c4.game.isFinished());
      assertEquals(1, c4.game.getWinner());
   }

   @Test
   public void aTapAtAColumnsRightEdgeDropsInThatColumnAndAFullColumnOrTheFrameTakesNoDisc() throws Exception {
      final ConnectFourCanvas c4 = (ConnectFourCanvas) show("ConnectFourCanvas", 20);
      await(() -> c4.layout.cellSize > 0 && c4.getState() == 2);
      // Seven taps on column 0's rightmost pixel fill its seven rows; the seventh disc, yellow's,
      // is in the top row, and column 1 stays empty.
      for (int row = 0; row < 7; row++) {
         drop(c4, c4.layout.boardLeft + c4.layout.border + c4.layout.cellSize - 1);
      }
      assertEquals(1, c4.game.getRoute()[0][0]);
      assertEquals(0, c4.game.getRoute()[6][1]);

      int turn = c4.getState();
      // Column 0 is full and the board's last pixel falls on the frame, so neither tap changes the
      // state or the seven picks.
      tap(columnX(c4, 0), c4.layout.boardTop + c4.layout.cellSize);
      tap(c4.layout.boardLeft + c4.layout.boardWidth - 1, c4.layout.boardTop + c4.layout.cellSize);
      assertEquals(turn, c4.getState());
      assertEquals(7, c4.game.picks);
   }

   @Test
   public void theFourInARowBoardStaysOnANearlySquarePortraitScreen() throws Exception {
      ConnectFourCanvas c4 = (ConnectFourCanvas) show("ConnectFourCanvas", 20);
      // A nearly square portrait size; doLayout is called directly, so the check does not wait for
      // the page thread.
      c4.setWidth(300);
      c4.setHeight(320);
      ConnectFourCanvas.doLayout(c4, c4.layout);
      assertTrue(c4.layout.boardTop + c4.layout.boardHeight <= 320);
   }

   @Test
   public void theComputerAnswersAMoveInOnePlayerMode() throws Exception {
      final ConnectFourCanvas c4 = (ConnectFourCanvas) show("ConnectFourCanvas", 10);
      await(() -> c4.layout.cellSize > 0 && c4.getState() == 2);
      drop(c4, columnX(c4, 3));
      // Red's turn is the computer's: a tap now is refused.
      tap(columnX(c4, 0), c4.layout.boardTop + c4.layout.cellSize);
      await(() -> c4.game.picks == 2 && c4.getState() == 2);
      int[][] route = c4.game.getRoute();
      int red = 0;
      for (int row = 0; row < route.length; row++) {
         for (int column = 0; column < route[row].length; column++) {
            red += (route[row][column] == 2) ? 1 : 0;
         }
      }
      assertEquals(1, red);
   }

   private static Game play(String columns) throws Exception {
      Settings.instance.put(Settings.PLAYERS, new Integer(20));
      // Only the Game is used; the canvas is never shown, so each digit minus '0' is picked as a
      // column index.
      Game game = ((ConnectFourCanvas) Class.forName("com.welvitro.mobile.train.ConnectFourCanvas").newInstance()).game;
      for (int i = 0; i < columns.length(); i++) {
         assertFalse(game.isFinished());
         assertTrue(game.pickCell(columns.charAt(i) - '0'));
      }
      return game;
   }

   @Test
   public void aDiagonalFourWinsAndAFullBoardWithoutFourTies() throws Exception {
      // Yellow's discs run diagonally from the bottom of column 0 up to row 3 of column 3.
      Game game = play("01122323363");
      assertTrue(game.isFinished());
      assertEquals(1, game.getWinner());

      // The 49 picks fill the seven by seven board without four in a row; winner 0 is a tie.
      game = play("0306130541111243523311553036024446245002254566266");
      assertTrue(game.isFinished());
      assertEquals(0, game.getWinner());
   }

   @Test
   public void starsSwitchesBetweenOneAndTwoPlayersUnderTheGamesOwnScoreKey() throws Exception {
      ConnectFourCanvas c4 = (ConnectFourCanvas) show("ConnectFourCanvas", 10);
      // Each "stars" toggles between one and two players, updating PLAYERS, the mode label, the
      // score table and the game's mode.
      c4.onCommand("stars");
      assertEquals(new Integer(20), Settings.instance.get(Settings.PLAYERS));
      assertEquals("2P", c4.modeLabel);
      assertEquals("fourinarow_20_13", c4.scoreTable.tableKey);
      assertEquals(2, c4.game.mode);
      c4.onCommand("stars");
      assertEquals("One player, easy", c4.scoreTable.tableTitle);
      assertEquals(1, c4.game.mode);

      final TicTacToeCanvas game = (TicTacToeCanvas) show("TicTacToeCanvas", 10);
      await(() -> game.cellSize > 0);
      game.onCommand("stars");
      assertEquals(new Integer(20), Settings.instance.get(Settings.PLAYERS));
      assertEquals(2, game.mode);
   }

   // Reversi

   private static void tapCell(GameCanvas2 board, int column, int row) {
      tap(board.boardLeft + column * board.cellSize + board.cellSize / 2,
            board.boardTop + row * board.cellSize + board.cellSize / 2);
   }

   @Test
   public void aReversiMoveFlipsTheDiscsItEnclosesAndAnIllegalMoveIsRefused() throws Exception {
      final ReversiCanvas reversi = (ReversiCanvas) show("ReversiCanvas", 20);
      await(() -> reversi.cellSize > 0);

      // The corner is not a legal opening, so the state stays 2; column 2, row 3 is legal and
      // turns the disc at (3,3).
      tapCell(reversi, 0, 0);
      assertEquals(2, reversi.state);
      tapCell(reversi, 2, 3);
      assertSame(OthelloBoard.BLACK, reversi.board.get(3, 3));
      assertEquals(4, reversi.board.count(OthelloBoard.BLACK));
      assertEquals(1, reversi.board.count(OthelloBoard.WHITE));
      assertEquals(3, reversi.state);
   }

   @Test
   public void theComputerAnswersAReversiMoveAndASideWithNoMovePasses() throws Exception {
      final ReversiCanvas reversi = (ReversiCanvas) show("ReversiCanvas", 10);
      await(() -> reversi.cellSize > 0);
      tapCell(reversi, 2, 3);
      await(() -> reversi.state == 2);
      // Four opening discs plus one for black's move and one for the computer's answer.
      assertEquals(6, reversi.board.count(OthelloBoard.BLACK) + reversi.board.count(OthelloBoard.WHITE));

      // Black's one disc, followed by white ones to the edge, encloses nothing: black has no move
      // and passes; white's move at the corner turns it, and then neither side can move.
      TFile.lock();
      for (int column = 0; column < 8; column++) {
         for (int row = 0; row < 8; row++) {
            reversi.board.set(new IntPair2(column, row), OthelloBoard.EMPTY);
         }
      }
      // Row 0 now holds an empty corner, one black disc, then white discs in columns 2 to 7.
      reversi.board.set(new IntPair2(1, 0), OthelloBoard.BLACK);
      for (int column = 2; column < 8; column++) {
         reversi.board.set(new IntPair2(column, 0), OthelloBoard.WHITE);
      }
      TFile.unlock();
      await(() -> reversi.state == 9);
      assertEquals(0, reversi.board.count(OthelloBoard.BLACK));
      // Eight white: the six placed, the corner move and the turned disc in column 1.
      assertEquals(8, reversi.board.count(OthelloBoard.WHITE));
      assertEquals(2, reversi.winner());
   }

   // Tic-tac-toe

   private static void play(TicTacToeCanvas game, int[] cells) {
      for (int i = 0; i < cells.length; i++) {
         // Cells are numbered row by row: column is the index mod 3 and row the index div 3.
         tapCell(game, cells[i] % 3, cells[i] / 3);
      }
   }

   @Test
   public void ticTacToeDetectsALineAndADraw() throws Exception {
      final TicTacToeCanvas game = (TicTacToeCanvas) show("TicTacToeCanvas", 20);
      await(() -> game.cellSize > 0);
      // X takes 0, 1 and 2 across the top row while O takes 3 and 4.
      play(game, new int[] { 0, 3, 1, 4, 2 });
      await(() -> game.state == 9);
      assertEquals(1, game.winner());

      final TicTacToeCanvas next = (TicTacToeCanvas) show("TicTacToeCanvas", 20);
      await(() -> next.cellSize > 0);
      // X ends with 0, 2, 3, 7 and 8 and O with 1, 4, 5 and 6: a full board with no line.
      play(next, new int[] { 0, 1, 2, 4, 3, 5, 7, 6, 8 });
      await(() -> next.state == 9);
      assertEquals(0, next.winner());
   }

   @Test
   public void theComputerBlocksALineInTicTacToe() throws Exception {
      final TicTacToeCanvas game = (TicTacToeCanvas) show("TicTacToeCanvas", 10);
      await(() -> game.cellSize > 0);
      tapCell(game, 0, 0);
      await(() -> game.state == 2);
      // If O took the centre, X plays 1 and threatens 2; otherwise X takes the centre and
      // threatens 8; the computer must block that cell.
      int answer = game.board.cells[4] == 2 ? 1 : 4;
      tapCell(game, answer % 3, answer / 3);
      await(() -> game.state == 2);
      assertEquals(2, game.board.cells[answer == 4 ? 8 : 2]);
      assertFalse(game.board.isFull());
   }
}
