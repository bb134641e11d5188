/*
 * Plays four game pages as a device would: each page is built by class name, shown, painted into
 * an off-screen image and fed pointer events on App.canvas. The pages share App.canvas and the
 * static BaseCanvas.score, so each test reads the score first and asserts only on the gain of 10
 * per win.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The games guess, dots, math and maze, each created from the class the MIDlets register, shown by the ScreenManager and played through the host canvas.
 */
public class GamePagesTest {
   @BeforeClass
   public static void startEmulator() {
      Emulator.startPages();
      // Lets wins raise BaseCanvas.score.
      BaseCanvas.scoreEnabled = true;
   }

   /**
    * Creates the page from the class the MIDlets register, as AppController.createPage does (the
    * controller is not in the build yet), and shows it.
    */
   private static BaseCanvas show(String className) throws Exception {
      // newInstance needs a public no-argument constructor; one frame is painted before any tap.
      BaseCanvas page = (BaseCanvas) Class.forName("com.welvitro.mobile.train." + className).newInstance();
      ScreenManager.showNew(page);
      frame();
      return page;
   }

   private static void frame() {
      // The image is discarded; only running the page's paint code matters here.
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
   }

   private static void tap(int x, int y) {
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   /**
    * Turns the card over and lets the tracker run until it is idle again.
    */
   private static void turn(PairMatchScreen page, GridSpec grid, int card) throws InterruptedException {
      // Card index to cell centre: column is card % cellCount, row is card / cellCount; with
      // cellCount 4 and cellSize 40, card 6 lands at originX + 100, originY + 60.
      tap(grid.originX + (card % grid.cellCount) * page.cellSize + page.cellSize / 2,
            grid.originY + (card / grid.cellCount) * page.cellSize + page.cellSize / 2);
      ComboTracker tracker = PairMatchScreen.trackerOf(page);
      // Twelve frames, then up to 100 sleeps of 20 ms, about two seconds, until the tracker's
      // state returns to 0.
      for (int i = 0; i < 12; i++) {
         frame();
      }
      for (int i = 0; i < 100 && tracker.state != 0; i++) {
         Thread.sleep(20);
         frame();
      }
   }

   @Test
   public void guessKeepsTwoEqualPicturesOpenAndClosesTwoDifferentOnes() throws Exception {
      // Pictures of Init5's items (the MIDlet is not in the build yet).
      PairMatchScreen.items = new String[] { "1", "2", "sun", "tree", "palm", "mountain", "stone", "cloud" };
      PairMatchScreen page = (PairMatchScreen) show("PairMatchScreen");
      GridSpec grid = new GridSpec(page);
      int[] values = PairMatchScreen.valuesOf(page);
      boolean[] open = PairMatchScreen.pressedOf(page);
      // Finds card 0's partner, then a card other with a different picture, then a card different
      // that is neither the partner nor shares other's picture, so the second pair cannot match.
      int partner = 1;
      while (values[partner] != values[0]) {
         partner++;
      }
      int other = partner == 1 ? 2 : 1;
      int different = other + 1;
      while (different == partner || values[different] == values[other]) {
         different++;
      }

      turn(page, grid, 0);
      turn(page, grid, partner);
      assertTrue(open[0]);
      assertTrue(open[partner]);

      // The tracker holds the first card of the second pair; the mismatch closes and releases
      // both, while the matched pair stays open.
      turn(page, grid, other);
      assertTrue(PairMatchScreen.trackerOf(page).isTracking(other));
      turn(page, grid, different);
      assertFalse(open[other] || open[different]);
      assertFalse(PairMatchScreen.trackerOf(page).isTracking(other));
      assertFalse(PairMatchScreen.trackerOf(page).isTracking(different));
      assertTrue(open[0]);
   }

   @Test
   public void guessCelebratesWhenEveryPairIsFoundAndMoreDealsANewRound() throws Exception {
      PairMatchScreen.items = new String[] { "sun", "tree" };
      PairMatchScreen page = (PairMatchScreen) show("PairMatchScreen");
      GridSpec grid = new GridSpec(page);
      int[] values = PairMatchScreen.valuesOf(page);
      int score = BaseCanvas.score;
      // Cards are turned by value, 0 then 1, so each pair is completed before the next starts.
      for (int value = 0; value < 2; value++) {
         for (int card = 0; card < values.length; card++) {
            if (values[card] == value) {
               turn(page, grid, card);
            }
         }
      }
      // The win adds 10; the pressed array is kept so that, 3.6 seconds later, a new round shows
      // as a different array with card 0 closed.
      Thread.sleep(100);
      frame();
      assertEquals(score + 10, BaseCanvas.score);
      boolean[] open = PairMatchScreen.pressedOf(page);
      Thread.sleep(3600);
      frame();
      assertTrue(PairMatchScreen.pressedOf(page) != open);
      assertFalse(PairMatchScreen.pressedOf(page)[0]);
   }

   @Test
   public void dotsJoinInOrderAndADotOutOfTurnIsIgnored() throws Exception {
      DotsScreen page = (DotsScreen) show("DotsScreen");
      tap(page.dotX[0], page.dotY[0]);
      assertEquals(1, page.next);
      // Dot 2 out of turn leaves next at 1; a drag from dot 0 to dot 1 joins it.
      tap(page.dotX[2], page.dotY[2]);
      assertEquals(1, page.next);
      App.canvas.pointerPressed(page.dotX[0], page.dotY[0]);
      App.canvas.pointerDragged(page.dotX[1], page.dotY[1]);
      App.canvas.pointerReleased(page.dotX[1], page.dotY[1]);
      assertEquals(2, page.next);
   }

   @Test
   public void dotsCelebrateTheClosedFigureAndMoreBringsTheNextOne() throws Exception {
      DotsScreen page = (DotsScreen) show("DotsScreen");
      // The dot array is kept so the next figure, after just over six seconds, can be spotted by
      // reference.
      int[] figure = page.dotX;
      int score = BaseCanvas.score;
      for (int i = 0; i < figure.length; i++) {
         tap(page.dotX[i], page.dotY[i]);
      }
      assertEquals(score + 10, BaseCanvas.score);
      Thread.sleep(6100);
      frame();
      assertEquals(0, page.next);
      assertTrue(page.dotX != figure);
   }

   @Test
   public void mathScoresTheRightAnswerAndNotAWrongOne() throws Exception {
      MathScreen page = (MathScreen) show("MathScreen");
      int right = 0;
      while (page.answers[right] != page.first + page.second) {
         right++;
      }
      // The index after the right one, wrapping round, serves as wrong; taps land one pixel inside
      // each button's corner.
      int wrong = (right + 1) % page.answers.length;
      int score = BaseCanvas.score;
      tap(page.buttonLeft(wrong) + 1, page.buttonTop() + 1);
      assertEquals(score, BaseCanvas.score);
      tap(page.buttonLeft(right) + 1, page.buttonTop() + 1);
      assertEquals(score + 10, BaseCanvas.score);
   }

   @Test
   public void mazeLetsTheFingerThroughOpenCellsToTheExitAndAWallStopsIt() throws Exception {
      MazeScreen page = (MazeScreen) show("MazeScreen");
      GridSpec grid = new GridSpec(page);
      Vector path = pathToExit(page.maze);
      int score = BaseCanvas.score;
      MazeCell start = (MazeCell) path.elementAt(0);
      // A press at the start, then drags along the path; at the first step with a walled
      // neighbour, a drag onto it must leave current where it is.
      App.canvas.pointerPressed(centre(page, grid.originX, start.x), centre(page, grid.originY, start.y));
      boolean walled = false;
      for (int i = 1; i < path.size(); i++) {
         MazeCell from = (MazeCell) path.elementAt(i - 1);
         MazeCell behindWall = closedNeighbour(page.maze, from);
         if (!walled && behindWall != null) {
            App.canvas.pointerDragged(centre(page, grid.originX, behindWall.x), centre(page, grid.originY, behindWall.y));
            assertSame(from, page.current);
            walled = true;
         }
         MazeCell to = (MazeCell) path.elementAt(i);
         App.canvas.pointerDragged(centre(page, grid.originX, to.x), centre(page, grid.originY, to.y));
         assertSame(to, page.current);
      }
      // After the drag ends, current must be the exit and the score must be up by 10.
      App.canvas.pointerReleased(0, 0);
      assertTrue(walled);
      assertTrue(page.current.exit);
      assertEquals(score + 10, BaseCanvas.score);
   }

   private static int centre(MazeScreen page, int origin, int cell) {
      // Along one axis: origin 10, cell 3, cellSize 40 gives 10 + 120 + 20 = 150.
      return origin + cell * page.cellSize + page.cellSize / 2;
   }

   private static MazeCell closedNeighbour(Maze maze, MazeCell cell) {
      // Checks right, down, left, up, skipping nulls, and returns the first neighbour not open to
      // the cell, else null.
      MazeCell[] around = { maze.getCell(cell.x + 1, cell.y), maze.getCell(cell.x, cell.y + 1),
            maze.getCell(cell.x - 1, cell.y), maze.getCell(cell.x, cell.y - 1) };
      for (int i = 0; i < around.length; i++) {
         if (around[i] != null && !cell.isOpenTo(around[i])) {
            return around[i];
         }
      }
      return null;
   }

   /**
    * The cells from the start to the exit, found breadth first through open walls.
    */
   private static Vector pathToExit(Maze maze) {
      // cameFrom maps each reached cell to the one it was reached from and also marks it visited;
      // start maps to itself.
      Hashtable cameFrom = new Hashtable();
      Vector queue = new Vector();
      MazeCell start = maze.getCell(0, 0);
      queue.addElement(start);
      cameFrom.put(start, start);
      MazeCell cell = start;
      // Stops once the exit has been dequeued; all nine offsets are tried, diagonals too, but only
      // cells isOpenTo accepts and not yet visited are queued.
      while (!cell.exit) {
         cell = (MazeCell) queue.elementAt(0);
         queue.removeElementAt(0);
         for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
               MazeCell next = maze.getCell(cell.x + dx, cell.y + dy);
               if (next != null && cell.isOpenTo(next) && !cameFrom.containsKey(next)) {
                  cameFrom.put(next, cell);
                  queue.addElement(next);
               }
            }
         }
      }
      Vector path = new Vector();
      // Walks back from the exit, inserting at the front; start ends the loop, so it is added
      // after.
      for (; cell != start; cell = (MazeCell) cameFrom.get(cell)) {
         path.insertElementAt(cell, 0);
      }
      path.insertElementAt(start, 0);
      return path;
   }
}
