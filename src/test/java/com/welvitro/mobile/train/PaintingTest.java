/*
 * Tests each painting page by building it by class name, showing it through ScreenManager, feeding
 * pointer and key events into App's canvas and reading single pixels from a fresh full-canvas
 * paint. Page threads draw the strokes, so pixelAfter polls until a pixel changes, and the @After
 * method stops the current page's animation before the next test shows its own page. Tests share
 * static state: the Settings keys for paint mode and picture index, the Customizer's config
 * groups, and BaseCanvas.mainColors. Each test clears or sets what it depends on before showing a
 * page.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.welvitro.mobile.train.customize.ConfigGroup;
import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.ListEntry;
import com.welvitro.mobile.train.customize.TFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.file.FileSystem;

/**
 * The painting pages, made as AppController.createPage makes them, shown by ScreenManager and
 * driven through App's canvas.
 */
public class PaintingTest {
   /**
    * The colours of the blank line art and the blank pictures and cover.
    */
   private static final int BLACK = 0x000000, WHITE = 0xFFFFFF, PICTURE = 0x808080, COVER = 0xCCCCCC;
   /**
    * Eight ball colours. The tests expect index 4 to be selected when a page opens and index 0
    * after a tap on the first ball.
    */
   private static final int[] COLORS = { Colors.rgb(128, 32, 32), Colors.rgb(32, 128, 32),
         Colors.rgb(32, 32, 128), Colors.rgb(128, 128, 32), Colors.rgb(32, 128, 128),
         Colors.rgb(128, 32, 128), Colors.rgb(64, 64, 64), Colors.rgb(128, 64, 0) };

   @BeforeClass
   public static void startEmulator() {
      Emulator.startPages();
      // As GameSetup sets them up.
      BaseCanvas.mainColors = COLORS;
   }

   @After
   public void stopPage() {
      ((BaseCanvas) App.currentScreen).stopAnimation();
   }

   private static BaseCanvas show(String className) throws Exception {
      // The class is found by name within this package and built with newInstance, so each page
      // class tested needs a public no-argument constructor.
      BaseCanvas page = (BaseCanvas) Class.forName("com.welvitro.mobile.train." + className).newInstance();
      ScreenManager.showNew(page);
      return page;
   }

   private static int pixel(int x, int y) {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      // Every read repaints the whole canvas, so the result reflects whatever the page thread has
      // drawn so far.
      App.canvas.paint(image.getGraphics());
      int[] argb = new int[1];
      image.getRGB(argb, 0, 1, x, y, 1, 1);
      // The alpha byte is masked off so the value matches the RGB constants above.
      return argb[0] & 0xFFFFFF;
   }

   /**
    * The pixel at x, y once it is no longer was, or was after two seconds: the page thread draws
    * the strokes.
    */
   private static int pixelAfter(int x, int y, int was) throws InterruptedException {
      int now = pixel(x, y);
      // At most 40 polls 50 ms apart, about two seconds. If nothing changes, the old value is
      // returned and the caller's assertion fails on it.
      for (int i = 0; i < 40 && now == was; i++) {
         Thread.sleep(50);
         now = pixel(x, y);
      }
      return now;
   }

   /**
    * A finger drawn across the centre of the screen, left to right.
    */
   private static void rubAcrossTheCentre() throws InterruptedException {
      // Pressed 24 px left of centre, then dragged to x − 16, −8, 0, 8, 16 and 24, 30 ms apart,
      // then released 24 px right of centre.
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      App.canvas.pointerPressed(x - 24, y);
      for (int dx = -16; dx <= 24; dx += 8) {
         Thread.sleep(30);
         App.canvas.pointerDragged(x + dx, y);
      }
      App.canvas.pointerReleased(x + 24, y);
   }

   @Test
   public void aTapFillsTheAreaWithTheSelectedBallsColourAndClearRestoresThePicture() throws Exception {
      // Clearing the paint mode makes the page open in its default mode, in which a tap fills an
      // area.
      Settings.instance.put(Settings.paintModeKey, null);
      BaseCanvas page = show("FingerPaintCanvas");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 3;
      assertEquals(WHITE, pixel(x, y));

      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
      // The middle ball of eight is selected.
      assertEquals(COLORS[4] & 0xFFFFFF, pixelAfter(x, y, WHITE));

      // Clear puts back the blank white art.
      page.onCommand("clear");
      assertEquals(WHITE, pixel(x, y));

      // An area that runs on to the picture's right edge, tapped left of the middle.
      App.canvas.pointerPressed(x / 2, y);
      App.canvas.pointerReleased(x / 2, y);
      // The check is made at 1.5 × the middle x, right of where the tap landed, so the fill has to
      // spread along the area.
      assertEquals(COLORS[4] & 0xFFFFFF, pixelAfter(x * 3 / 2, y, WHITE));
   }

   /**
    * The toolbar runs down the left edge, 40 pixels a button: the extra button's square (hidden
    * here), home, clear... A controller that records the commands and, as AppController does, hands
    * those that are no page change to the page.
    */
   @Test
   public void theToolbarsHomeAndClearAndTheBackKeyGoThroughTheController() throws Exception {
      final Vector commands = new Vector();
      AppBase.controller = new AppBase() {
         public void start() {
         }

         public void pause() {
         }

         public boolean handleCommand(ScreenCanvas canvas, int index, UiElement command) {
            commands.addElement(command.getName());
            // Menu is not handed on to the page; the other commands reach it through onCommand.
            if (!"menu".equals(command.getName())) {
               ((BaseCanvas) canvas).onCommand(command.getName());
            }
            return true;
         }
      };
      Settings.instance.put(Settings.paintModeKey, null);
      show("FingerPaintCanvas");
      // Toolbar buttons are 40 px tall. (0, 40) lies on the second button's face, while (0, 0)
      // lies on the hidden first square and must differ.
      assertEquals(0xFEFEFE, pixel(0, 40));
      assertNotEquals(0xFEFEFE, pixel(0, 0));
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 3;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
      assertEquals(COLORS[4] & 0xFFFFFF, pixelAfter(x, y, WHITE));

      // y 100 falls in the third 40 px slot (100 / 40 = 2), which is clear; y 60 falls in the
      // second slot, home, which is recorded as "menu".
      App.canvas.pointerPressed(20, 100);
      App.canvas.pointerReleased(20, 100);
      App.canvas.pointerPressed(20, 60);
      App.canvas.pointerReleased(20, 60);
      App.canvas.keyPressed(-8);
      // Commands may arrive later, so the loop waits up to 40 × 50 ms for three of them.
      for (int i = 0; i < 40 && commands.size() < 3; i++) {
         Thread.sleep(50);
      }
      assertEquals("[clear, menu, menu]", commands.toString());
      // Clear reached the page through the controller, so the filled area is white again.
      assertEquals(WHITE, pixel(x, y));
   }

   @Test
   public void aBallTakesThePressAndTheBrushPaintsWhereTheFingerWent() throws Exception {
      Settings.instance.put(Settings.paintModeKey, null);
      BaseCanvas page = show("FingerPaintCanvas");
      // The "stars" command stores paint mode 2 in Settings.
      page.onCommand("stars");
      assertEquals(new Integer(2), Settings.instance.get(Settings.paintModeKey));
      ColorBall first = (ColorBall) page.buttons.elementAt(0);
      App.canvas.pointerPressed(first.x + first.width / 2, first.y + first.height / 2);
      App.canvas.pointerReleased(first.x + first.width / 2, first.y + first.height / 2);
      assertEquals(0, ColorBall.selectedIndex(page.buttons));

      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      // A point 40 px above the stroke's line, which must stay white before and after the rub.
      assertEquals(WHITE, pixel(x, y - 40));
      rubAcrossTheCentre();
      assertEquals(COLORS[0] & 0xFFFFFF, pixelAfter(x, y, WHITE));
      assertEquals(WHITE, pixel(x, y - 40));

      // The page lets its images go and is shown again: the brush paints in the same colour.
      page.releaseImages();
      // Showing a blank ScreenCanvas and then the page again makes the page load its images anew
      // after releaseImages.
      ScreenManager.replace(new ScreenCanvas());
      ScreenManager.replace(page);
      // The painting starts over, but the ball chosen before is still the brush colour.
      assertEquals(WHITE, pixel(x, y));
      rubAcrossTheCentre();
      assertEquals(COLORS[0] & 0xFFFFFF, pixelAfter(x, y, WHITE));
   }

   @Test
   public void rubbingRevealsThePictureUnderTheCover() throws Exception {
      show("WaterPaintScreen");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      // The page opens with its cover colour at the centre.
      assertEquals(COVER, pixel(x, y));
      rubAcrossTheCentre();
      assertEquals(PICTURE, pixelAfter(x, y, COVER));
   }

   @Test
   public void scratchingUncoversThePageAndEachRebuildTakesTheNextColour() throws Exception {
      BaseCanvas page = show("Widget");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      // The cover colour is read from the screen, not from a constant, because each rebuild
      // changes it.
      int cover = pixel(x, y);
      assertNotEquals(PICTURE, cover);
      rubAcrossTheCentre();
      assertEquals(PICTURE, pixelAfter(x, y, cover));

      // Clear rebuilds the cover in a colour different from the first one.
      page.onCommand("clear");
      int next = pixel(x, y);
      assertNotEquals(PICTURE, next);
      assertNotEquals(cover, next);
   }

   @Test
   public void theChalkDrawsWhereTheFingerWentAlsoOnASecondVisit() throws Exception {
      BaseCanvas page = show("ChalkScreen");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      // Two visits, each ending with the page replaced and shown again, so the second visit draws
      // on a board that was let go and opened anew.
      for (int visit = 0; visit < 2; visit++) {
         assertEquals(BLACK, pixel(x, y));
         rubAcrossTheCentre();
         assertNotEquals(BLACK, pixel(x, y));
         // Another page takes its place, so the board is let go, then it opens again.
         ScreenManager.replace(new ScreenCanvas());
         ScreenManager.replace(page);
      }

      // A press and a single move draw the whole way between them.
      App.canvas.pointerPressed(x - 40, y + 60);
      App.canvas.pointerDragged(x + 40, y + 60);
      App.canvas.pointerReleased(x + 40, y + 60);
      assertNotEquals(BLACK, pixel(x, y + 60));
   }

   @Test
   public void thePictureIndexSurvivesReopeningThePage() throws Exception {
      // Clears the stored picture index so the page starts from its default.
      Settings.instance.put("scratch", null);
      BaseCanvas page = show("Widget");
      page.onCommand("more");
      Object shown = Settings.instance.get("scratch");
      ScreenManager.replace(new ScreenCanvas());

      // Each visit shows the next page picture.
      show("Widget");
      // Each visit moves the stored index on by one; for example, if 3 was shown, the next visit
      // stores 4.
      assertEquals(new Integer(((Integer) shown).intValue() + 1), Settings.instance.get("scratch"));
   }

   @Test
   public void aCustomPageWithNoPicturesChosenShowsItsGamesOwnPictures() throws Exception {
      // With no entries in the "paint" group, the custom page falls back to its game's own
      // pictures.
      Customizer.instance.getConfig().getGroup("paint").getEntries().removeAllElements();
      BaseCanvas paint = show("CustomPaintItem");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      assertEquals("cust.paint", paint.getName());
      rubAcrossTheCentre();
      assertEquals(PICTURE, pixelAfter(x, y, COVER));
   }

   @Test
   public void aCustomPageShowsThePictureChosenInCustomize() throws Exception {
      File root = Files.createTempDirectory("fs").toFile();
      new File(root, "card").mkdirs();
      BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
      // Fills all 40 × 40 pixels, with x = i % 40 and y = i / 40; i = 41 gives (1, 1).
      for (int i = 0; i < 40 * 40; i++) {
         red.setRGB(i % 40, i / 40, 0xFF0000);
      }
      ImageIO.write(red, "png", new File(root, "card/red.png"));
      Map config = new HashMap();
      config.put("fsRoot", root.getAbsolutePath());
      // Registers MicroEmulator's file system with that root before the page looks up the chosen
      // file.
      new FileSystem().registerImplementation(config);
      ConfigGroup chosen = Customizer.instance.getConfig().getGroup("scratch");
      chosen.getEntries().removeAllElements();
      chosen.addEntry(new ListEntry(TFile.fromPath("file:///card/red.png"), 0xFEFEFE, null));

      BaseCanvas scratch = show("ScratchWidget");
      int x = App.canvas.getWidth() / 2, y = App.canvas.getHeight() / 2;
      assertEquals("cust.scratch", scratch.getName());
      rubAcrossTheCentre();
      // The unrubbed pixel is the baseline, so the test passes only once the red picture shows
      // through.
      assertEquals(0xFF0000, pixelAfter(x, y, pixel(x, y)));
      // Empties the group again so that later tests see no chosen picture.
      chosen.getEntries().removeAllElements();
   }

   @Test
   public void aRecordedStrokeRunsOnPastBothEdgesOfTheScreen() throws Exception {
      StrokeRecorder stroke = new StrokeRecorder(show("ChalkScreen"));
      stroke.addPoint(40, 60);
      stroke.addLine(40, 60, 100, 60);
      // One point at x 40, then one point per pixel along the line to x 100: 1 + 60 = 61.
      assertEquals(61, stroke.count);
      // Stretches the stroke's ends to 250 px beyond each edge of the screen, with y kept at 60.
      stroke.smoothEnds();
      assertEquals(-250, stroke.xs[0]);
      assertEquals(App.canvas.getWidth() + 250, stroke.xs[stroke.count - 1]);
      assertEquals(60, stroke.ys[stroke.count - 1]);
   }
}
