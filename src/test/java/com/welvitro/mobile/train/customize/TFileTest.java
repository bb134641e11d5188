/*
 * Checks that TFile.scale resizes the image it is given in place, for both an immutable RGB image
 * and a mutable one, on a started emulator.
 */
package com.welvitro.mobile.train.customize;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.welvitro.mobile.train.Emulator;

public class TFileTest {

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
   }

   @Test
   public void scaleResizesTheImageItIsGiven() {
      int[] pixels = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF };
      Image image = Image.createRGBImage(pixels, 2, 2, false);
      // Scaling 2 by 2 up to 4 by 6 makes each source pixel a 2 by 3 block. Index 0 is the
      // top-left red, index 3 (x 3, row 0) the top-right green, and index 23 (x 3, row 5) the
      // bottom-right white.
      TFile.scale(image, 4, 6);
      assertEquals(4, image.getWidth());
      assertEquals(6, image.getHeight());
      int[] scaled = new int[24];
      image.getRGB(scaled, 0, 4, 0, 0, 4, 6);
      assertEquals(0xFFFF0000, scaled[0]);
      assertEquals(0xFF00FF00, scaled[3]);
      assertEquals(0xFFFFFFFF, scaled[23]);
   }

   @Test
   public void scaleResizesAMutableImage() {
      Image image = Image.createImage(3, 3);
      TFile.scale(image, 6, 9);
      assertEquals(6, image.getWidth());
      assertEquals(9, image.getHeight());
      int[] pixel = new int[1];
      image.getRGB(pixel, 0, 1, 5, 8, 1, 1);
      // A new mutable image is white, so the bottom-right pixel at (5, 8) is still white after
      // scaling; the alpha byte is masked off.
      assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
   }
}
