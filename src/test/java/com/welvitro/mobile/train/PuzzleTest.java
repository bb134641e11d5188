/*
 * Drives the picture puzzles inside the emulator. `open` builds a page by reflection, stores its
 * picture index in Settings under the page's name and shows it. The helpers send pointer events to
 * `App.canvas` and paint into off-screen images. The tests read page fields such as `loose`,
 * `pieceX` and `cells` to check where pieces and tiles are. They cover the nine-piece jigsaw, the
 * custom puzzle that reads the customize config and a registered file system, and the slide
 * puzzle.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.file.FileSystem;

import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.ListEntry;
import com.welvitro.mobile.train.customize.TFile;

/**
 * The picture puzzles, opened as the controller opens a game and played through App's canvas.
 */
public class PuzzleTest {

   /**
    * Runs once for the class, before any page is opened.
    */
   @BeforeClass
   public static void startEmulator() {
      Emulator.startPages();
      BaseCanvas.gamePath = "/game";
      // With three names, the picture index goes past the last picture after index 2.
      PuzzleScreen.puzzleImageNames = new String[] { "wp1", "wp2", "wp3" };
   }

   /**
    * Opens a new page of the class as AppController.createPage and the "goto_" command do.
    */
   private static BaseCanvas open(Class pageClass, int pictureIndex) throws Exception {
      // Needs a public no-argument constructor on the page class.
      BaseCanvas page = (BaseCanvas) pageClass.newInstance();
      // The tests later read this same Settings key to see which picture comes next.
      Settings.instance.put(page.getName(), new Integer(pictureIndex));
      ScreenManager.showNew(page);
      return page;
   }

   private static void paint() {
      // Paints into a fresh image the size of the canvas, so the page draws without a real screen.
      App.canvas.paint(Image.createImage(App.canvas.getWidth(), App.canvas.getHeight()).getGraphics());
   }

   /**
    * Paints until the celebration has ended.
    */
   private static void celebrate() throws InterruptedException {
      paint();
      // The sleep must outlast the celebration, so that the second paint comes after it has ended.
      Thread.sleep(3600);
      paint();
   }

   private static void drag(int fromX, int fromY, int toX, int toY) {
      App.canvas.pointerPressed(fromX, fromY);
      // The pointer passes through the midpoint, giving two drag events between press and release.
      App.canvas.pointerDragged((fromX + toX) / 2, (fromY + toY) / 2);
      App.canvas.pointerDragged(toX, toY);
      App.canvas.pointerReleased(toX, toY);
   }

   /**
    * Drags the topmost loose piece so that its corner lands on the corner of the given cell.
    */
   private static int dragTopPieceTo(PuzzleScreen page, int cellIndex) {
      // The topmost loose piece is the last element of `loose`.
      int piece = ((Integer) page.loose.lastElement()).intValue();
      BoundsRect cell = new BoundsRect();
      page.layout.positionCell(cellIndex, cell);
      // Grabs half a cell in from the piece's corner. The drop point is the cell centre shifted 2
      // right and 2 up, so the piece lands slightly off its corner, within snapping distance.
      int grabX = page.pieceX[piece] + cell.width / 2, grabY = page.pieceY[piece] + cell.height / 2;
      drag(grabX, grabY, page.layout.offsetX + cell.x + cell.width / 2 + 2, page.layout.offsetY + cell.y + cell.height / 2 - 2);
      return piece;
   }

   @Test
   public void draggingEveryPieceToItsPlaceSolvesThePuzzleAndBringsTheNextPicture() throws Exception {
      PuzzleScreen page = (PuzzleScreen) open(PuzzleScreen.class, 2);
      // A new page starts with all nine pieces loose.
      assertEquals(9, page.loose.size());
      while (!page.loose.isEmpty()) {
         int piece = ((Integer) page.loose.lastElement()).intValue();
         // Cells are numbered from 1, so piece p belongs in cell p + 1.
         dragTopPieceTo(page, piece + 1);
         // A piece that snaps home leaves `loose`.
         assertFalse(page.loose.contains(new Integer(piece)));
      }
      celebrate();
      // The third of three pictures was shown; the next one is the first again.
      assertEquals(new Integer(3), Settings.instance.get("puzzle"));
      // The next picture is cut into nine loose pieces again.
      assertEquals(9, page.loose.size());
   }

   @Test
   public void aPieceDroppedAnywhereButItsPlaceStaysLooseWhereItFell() throws Exception {
      PuzzleScreen page = (PuzzleScreen) open(PuzzleScreen.class, 0);
      // (p + 1) % 9 + 1 always names a cell other than p + 1. For p = 0 it is cell 2; for p = 8 it
      // is cell 1.
      int piece = dragTopPieceTo(page, (((Integer) page.loose.lastElement()).intValue() + 1) % 9 + 1);
      assertTrue(page.loose.contains(new Integer(piece)));

      BoundsRect cell = new BoundsRect();
      page.layout.positionCell(piece + 1, cell);
      int x = page.pieceX[piece], y = page.pieceY[piece];
      // A third of a piece off its place is too far.
      drag(x + 5, y + 5, page.layout.offsetX + cell.x + cell.width / 3 + 5, page.layout.offsetY + cell.y + 5);
      assertTrue(page.loose.contains(new Integer(piece)));
      // The piece keeps the position where it was dropped, a third of a cell right of its home
      // corner.
      assertEquals(page.layout.offsetX + cell.x + cell.width / 3, page.pieceX[piece]);
      assertEquals(page.layout.offsetY + cell.y, page.pieceY[piece]);
   }

   @Test
   public void theCustomPuzzleShowsThePuzzlePicturesWhileNoneAreChosen() throws Exception {
      // With no chosen entries, the custom puzzle falls back to the puzzle pictures.
      Customizer.instance.getConfig().getGroup("puzzle").getEntries().removeAllElements();
      PuzzleScreen page = (PuzzleScreen) open(CustomPuzzleScreen.class, 1);
      // The custom page keeps its picture index under its own Settings key.
      assertEquals("cust.puzzle", page.getName());
      assertEquals(9, page.loose.size());
      assertNotNull(page.pieces[8]);
      // The "more" command moves the stored index from 1 to 2.
      page.onCommand("more");
      assertEquals(new Integer(2), Settings.instance.get("cust.puzzle"));
   }

   @Test
   public void theCustomPuzzleCutsThePictureChosenInCustomize() throws Exception {
      // A temporary directory serves as the file system root, holding a 40 by 30 solid red PNG
      // under card.
      File root = Files.createTempDirectory("fs").toFile();
      new File(root, "card").mkdirs();
      BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < 40; x++) {
         for (int y = 0; y < 30; y++) {
            red.setRGB(x, y, 0xFF0000);
         }
      }
      ImageIO.write(red, "png", new File(root, "card/red.png"));
      Map config = new HashMap();
      config.put("fsRoot", root.getAbsolutePath());
      new FileSystem().registerImplementation(config);
      Vector chosen = Customizer.instance.getConfig().getGroup("puzzle").getEntries();
      chosen.removeAllElements();
      chosen.addElement(new ListEntry(TFile.fromPath("file:///card/red.png"), 0xFEFEFE, null));

      PuzzleScreen page = (PuzzleScreen) open(CustomPuzzleScreen.class, 5);
      int[] argb = new int[1];
      // Reads pixel (0, 0) of the middle piece. The whole picture is red, so every piece should be
      // red; the mask drops alpha.
      page.pieces[4].getRGB(argb, 0, 1, 0, 0, 1, 1);
      assertEquals(0xFF0000, argb[0] & 0xFFFFFF);
      // The Customizer instance is shared, so the entry is removed to keep later tests from seeing
      // it.
      chosen.removeAllElements();
   }

   private static void tap(SlidePuzzleScreen page, int tile) {
      GridCell cell = page.cells[tile];
      // Taps the centre of the tile's current cell, computed from its row and column.
      int x = page.layout.offsetX + cell.column * page.layout.cellWidth + page.layout.cellWidth / 2;
      int y = page.layout.offsetY + cell.row * page.layout.cellHeight + page.layout.cellHeight / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   /**
    * Puts every tile home, then slides tile 8 into the bottom-right gap: one move from solved.
    */
   private static SlidePuzzleScreen nearlySolved() throws Exception {
      SlidePuzzleScreen page = (SlidePuzzleScreen) open(SlidePuzzleScreen.class, 0);
      // A newly opened board comes shuffled.
      assertFalse(page.isSolved());
      for (int id = 0; id < 9; id++) {
         // Slot (id + 8) % 9 puts tiles 1 to 8 in slots 0 to 7 and tile 0 in slot 8, the
         // bottom-right. Tile 8 lands at row 2, column 1.
         page.cells[id].row = (id + 8) % 9 / 3;
         page.cells[id].column = (id + 8) % 9 % 3;
      }
      // After the slide, tile 8 is bottom-right and the gap is at row 2, column 1.
      page.slide(page.cells[8]);
      return page;
   }

   @Test
   public void aTileNextToTheGapSlidesIntoItAndOneThatIsNotStays() throws Exception {
      SlidePuzzleScreen page = nearlySolved();
      // Tile 1 at (0, 0) does not touch the gap and stays.
      tap(page, 1);
      assertEquals(0, page.cells[1].row);
      assertEquals(0, page.cells[1].column);

      // Tile 5 at (1, 1) sits above the gap and swaps with it. Tile 0 moves with the gap.
      tap(page, 5);
      assertEquals(2, page.cells[5].row);
      assertEquals(1, page.cells[5].column);
      assertEquals(1, page.cells[0].row);
      assertEquals(1, page.cells[0].column);
      assertFalse(page.isSolved());
   }

   @Test
   public void theLastTileHomeSolvesTheBoardAndTheNextPictureComesShuffled() throws Exception {
      SlidePuzzleScreen page = nearlySolved();
      // Tile 8 slides back into the gap, its home.
      tap(page, 8);
      assertTrue(page.isSolved());
      // The board takes no tap while the celebration plays.
      tap(page, 8);
      assertTrue(page.isSolved());
      celebrate();
      // Solving picture 0 stores index 1 for the next picture.
      assertEquals(new Integer(1), Settings.instance.get("slidepuzzle"));
      assertFalse(page.isSolved());
   }
}
