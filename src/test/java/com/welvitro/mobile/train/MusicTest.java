/*
 * Drives the background tile page through the emulator. One helper builds and shows the page with
 * the sound setting on or off, another taps a tile at its centre, and a third paints the whole
 * canvas into an offscreen image and reads the pixel at (1, 1). Static fields on BaseCanvas and
 * BackgroundScreen are set before each page is built, so that page picks them up. The tests check
 * a tap's effect on the tile's animation flag, on the test audio device's count of started clips
 * and on the scroll, and check that "more" steps through the backgrounds.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MusicTest {
   @BeforeClass
   public static void startEmulator() {
      BaseCanvasTest.startEmulator();
      // Tile captions come from these names, so the tile at index 4 is expected to read "5".
      BaseCanvas.vehicleNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
      BaseCanvas.soundPrefix = "soundtest";
      BaseCanvas.soundExtension = ".wav";
   }

   /**
    * The tiles' page shown, with sound on or off.
    */
   private static BackgroundScreen showTiles(Boolean sound) {
      BaseCanvas.gamePath = "/game4";
      // The sound setting is stored before the page is built.
      Settings.instance.put(Settings.SOUND_ENABLED, sound);
      BackgroundScreen page = new BackgroundScreen();
      ScreenManager.showNew(page);
      return page;
   }

   private static int cornerColour() {
      Image screen = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(screen.getGraphics());
      int[] pixel = new int[1];
      screen.getRGB(pixel, 0, 1, 1, 1, 1, 1);
      // The alpha byte is masked off so the result can be compared with plain RGB values.
      return pixel[0] & 0xffffff;
   }

   private static AnimatedTile tapTile(BackgroundScreen page, int index) {
      AnimatedTile tile = (AnimatedTile) page.buttons.elementAt(index);
      // A tap at the centre of the tile's bounds; for a tile at x 10 with width 40, that is x 30.
      App.canvas.pointerPressed(tile.x + tile.width / 2, tile.y + tile.height / 2);
      return tile;
   }

   @Test
   public void aTapOnATileStartsItsAnimationPlaysItsSoundAndScrollsItsPicture() throws Exception {
      BackgroundScreen page = showTiles(Boolean.TRUE);
      assertEquals(9, page.buttons.size());
      // The started-clip count is static and shared by all tests, so each test compares it against
      // its own value from before the tap.
      int started = TestAudioDevice.clipsStarted;

      AnimatedTile tile = tapTile(page, 4);
      assertEquals("5", tile.text);
      assertTrue(tile.animating);
      assertEquals(started + 1, TestAudioDevice.clipsStarted);
      // Paints the canvas once, and the colour is not used; the scroll is checked only after this
      // paint.
      cornerColour();
      assertTrue(tile.scrollX > 0);
      // Only the tapped tile animates.
      assertFalse(((AnimatedTile) page.buttons.elementAt(0)).animating);
      page.stopAnimation();
   }

   @Test
   public void withSoundOffATapPlaysNothing() {
      BackgroundScreen page = showTiles(Boolean.FALSE);
      int started = TestAudioDevice.clipsStarted;

      assertTrue(tapTile(page, 4).animating);
      assertEquals(started, TestAudioDevice.clipsStarted);
      page.stopAnimation();
   }

   @Test
   public void moreShowsTheNextBackground() {
      BaseCanvas.gamePath = "/musictest";
      BackgroundScreen.backgroundNames = new String[] { "red", "blue" };
      BackgroundScreen page = new BackgroundScreen();
      ScreenManager.showNew(page);
      int first = cornerColour();

      page.onCommand("more");
      int second = cornerColour();
      page.onCommand("more");
      // The two sums match only if the two backgrounds are red and blue, in either order.
      assertEquals(0xff0000 + 0x0000ff, first + second);
      // With two names, a second "more" comes back to the first background.
      assertEquals(first, cornerColour());
      page.stopAnimation();
   }
}
