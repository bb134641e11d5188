/*
 * The class setup loads theme values and strings, writes three PNG pictures, a subfolder and a
 * text file into a temporary folder, and registers that folder as the emulated file system's root.
 * Before each test the customize record store is deleted and the customizer reloaded, so no ticks
 * carry over, and a fresh start page is shown. Every tap goes through App.canvas and is followed
 * by a paint, and results are read back from Customizer's groups.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.file.FileSystem;

import com.welvitro.mobile.train.customize.ConfigGroup;
import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.FileBrowser;
import com.welvitro.mobile.train.customize.ListEntry;

/**
 * Customize over a folder of pictures the test makes, mapped as the file system root "card/": the
 * page is made, pointed at the media folder and shown in place of the start page, as the
 * Customize button does, and taps reach it through App's canvas.
 */
public class MediaListScreenTest {
   /**
    * Cells are named by this prefix plus the file name, with a trailing slash for a folder.
    */
   private static final String PHOTOS = "file:///card/photos/";
   /**
    * The page that confirming must return to.
    */
   private ScreenCanvas start;

   @BeforeClass
   public static void startEmulator() throws IOException {
      Emulator.start();
      int[] theme = { 1003, 0xAAAAAA, 1011, 0, 1012, 0xFFFFFF, 1013, 0x1820FF, 1014, 0xFFFFFF, 1015, 0,
            1016, 0xFFFFFF, 1017, 0x1820FF, 1018, 0xFFFFFF, 1019, 0x1820CC, 1050, 0xFFFFFF, 1051, 0,
            1100, 0, 1101, 0x3C4047, 1102, 0x550000, 100001, 8, 100002, 4, 100003, 8 };
      // Each pair of entries is a key and its value.
      for (int i = 0; i < theme.length; i += 2) {
         ImageLoader.instance.put(theme[i], new Integer(theme[i + 1]));
      }
      ImageLoader.instance.put(100, "black");
      ImageLoader.instance.put(10001, FontPresets.SYSTEM_PLAIN_MEDIUM);
      ImageLoader.instance.put(10400001, new Integer(40));
      Strings.resources.load(MediaListScreenTest.class, "en", null);

      // A fresh temporary directory, so no files from an earlier run show up; trips is listed by
      // the file browser but not by the chooser.
      File root = Files.createTempDirectory("fs").toFile();
      File photos = new File(root, "card/photos");
      new File(photos, "trips").mkdirs();
      picture(new File(photos, "cat.png"));
      picture(new File(photos, "dog.png"));
      picture(new File(photos, "trips/sea.png"));
      // A file that is not a picture, to check that it cannot be ticked.
      FileOutputStream text = new FileOutputStream(new File(photos, "notes.txt"));
      text.write("not a picture".getBytes());
      text.close();
      Map config = new HashMap();
      // The photos folder sits at root/card/photos, matching the card/photos part of the PHOTOS
      // URL.
      config.put("fsRoot", root.getAbsolutePath());
      new FileSystem().registerImplementation(config);
   }

   private static void picture(File file) throws IOException {
      // A 40 by 30 image with all-zero pixels, written as PNG.
      BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
      ImageIO.write(image, "png", file);
   }

   @Before
   public void showStartPage() throws Exception {
      try {
         // Deleting throws when the store does not exist yet, which is ignored; the reload then
         // starts from no stored choices.
         RecordStore.deleteRecordStore("customize");
      } catch (Exception e) {
         // none stored yet
      }
      Customizer.instance.reload();
      start = new ScreenCanvas();
      ScreenManager.showNew(start);
   }

   /**
    * What the Customize button does.
    */
   private static MediaListScreen openCustomize() {
      // The folder is set before the page replaces the current screen, and one paint follows
      // before any tap.
      MediaListScreen page = new MediaListScreen();
      page.setDirectory(PHOTOS);
      ScreenManager.replace(page);
      paint();
      return page;
   }

   private static Image paint() {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
      return image;
   }

   private static void tapAt(int x, int y) {
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
      paint();
   }

   /**
    * A tap on the file's cell, at x.
    */
   private static void tap(ScreenCanvas page, String path, int x) {
      // Scrolls the cell into view and repaints before reading contentTop, so the tap lands at the
      // cell's middle as now drawn.
      UiElement cell = page.findItemByName(path);
      page.scrollToItem(cell);
      paint();
      tapAt(x, cell.contentTop + cell.getHeight() / 2);
   }

   /**
    * A tap in the checkbox column of the picture's cell.
    */
   private static void tick(ScreenCanvas page, String name) {
      tap(page, PHOTOS + name, 10);
   }

   private static void confirm() {
      // Two pixels inside the bottom-right corner, where the confirming control is hit.
      tapAt(App.canvas.getWidth() - 2, App.canvas.getHeight() - 2);
   }

   private static String names(ScreenCanvas page) {
      // Sorting in a TreeSet makes the string independent of item order.
      TreeSet names = new TreeSet();
      for (int i = 0; i < page.getItems().size(); i++) {
         names.add(((UiElement) page.getItems().elementAt(i)).getName());
      }
      return names.toString();
   }

   private static String paths(ConfigGroup group) {
      TreeSet paths = new TreeSet();
      for (int i = 0; i < group.getEntries().size(); i++) {
         paths.add(((ListEntry) group.getEntries().elementAt(i)).file.path);
      }
      return paths.toString();
   }

   @Test
   public void tickedPicturesAreStoredInTheThreeGroupsAndShownTickedAgain() throws Exception {
      MediaListScreen page = openCustomize();
      assertSame(page, App.currentScreen);
      // The chooser lists the three files but not the trips folder.
      assertEquals("[" + PHOTOS + "cat.png, " + PHOTOS + "dog.png, " + PHOTOS + "notes.txt]", names(page));

      tick(page, "cat.png");
      tick(page, "dog.png");
      confirm();
      assertSame(start, App.currentScreen);

      // As after a restart: the groups are read from the record store.
      Customizer.instance.reload();
      String chosen = "[" + PHOTOS + "cat.png, " + PHOTOS + "dog.png]";
      String[] groups = { "puzzle", "paint", "scratch" };
      // All three groups hold the same two pictures.
      for (int i = 0; i < groups.length; i++) {
         assertEquals(chosen, paths(Customizer.instance.getConfig().getGroup(groups[i])));
      }

      // Reopened, both are ticked: a tap unticks the cat, and OK keeps the dog alone.
      page = openCustomize();
      tick(page, "cat.png");
      confirm();
      Customizer.instance.reload();
      for (int i = 0; i < groups.length; i++) {
         assertEquals("[" + PHOTOS + "dog.png]", paths(Customizer.instance.getConfig().getGroup(groups[i])));
      }
   }

   @Test
   public void everyCellIsDrawnInItsBoxOnTheClearedPage() {
      MediaListScreen page = openCustomize();
      Image screen = paint();
      int[] pixel = new int[1];
      // For the first two cells, a pixel mid-width 6 below the cell top must be one of two box
      // colours, and the pixel at x 1 halfway down must be black.
      for (int i = 0; i < 2; i++) {
         UiElement cell = (UiElement) page.getItems().elementAt(i);
         screen.getRGB(pixel, 0, 1, App.canvas.getWidth() / 2, cell.contentTop + 6, 1, 1);
         int box = pixel[0] & 0xffffff;
         assertTrue(Integer.toHexString(box), box == 0xC0C4A9 || box == 0xDEE2C7);
         screen.getRGB(pixel, 0, 1, 1, cell.contentTop + cell.getHeight() / 2, 1, 1);
         assertEquals(0, pixel[0] & 0xffffff);
      }
   }

   @Test
   public void aFileThatIsNoPictureIsCrossedOutAndCannotBeTicked() throws InterruptedException {
      MediaListScreen page = openCustomize();
      // The thumbnails are made on their own thread.
      Thread.sleep(500);
      // After the wait and a repaint, the tick on notes.txt adds nothing, so only cat.png ends up
      // in puzzle.
      paint();
      tick(page, "notes.txt");
      tick(page, "cat.png");
      confirm();
      assertEquals("[" + PHOTOS + "cat.png]", paths(Customizer.instance.getConfig().getGroup("puzzle")));
   }

   @Test
   public void aFolderOpensOnTap() {
      // The plain browser lists the trips folder too, and a tap on its row opens it, leaving only
      // sea.png.
      FileBrowser browser = new FileBrowser();
      browser.setDirectory(PHOTOS);
      ScreenManager.replace(browser);
      paint();
      assertEquals("[" + PHOTOS + "cat.png, " + PHOTOS + "dog.png, " + PHOTOS + "notes.txt, " + PHOTOS + "trips/]",
            names(browser));
      tap(browser, PHOTOS + "trips/", App.canvas.getWidth() / 2);
      assertEquals("[" + PHOTOS + "trips/sea.png]", names(browser));
   }
}
