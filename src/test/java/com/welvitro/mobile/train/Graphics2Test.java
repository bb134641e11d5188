/*
 * Checks that Graphics2 limits drawing to its bounds by filling a whole image and reading single
 * pixels back.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class Graphics2Test {

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
   }

   private static int pixel(Image image, int x, int y) {
      int[] argb = new int[1];
      image.getRGB(argb, 0, 1, x, y, 1, 1);
      // Alpha is masked off so the value compares as plain RGB.
      return argb[0] & 0xFFFFFF;
   }

   @Test
   public void drawingStaysInsideTheBounds() {
      Image image = Image.createImage(10, 10);
      Graphics2 g = new Graphics2(image.getGraphics());
      g.setBounds(new BoundsRect(2, 2, 4, 4));
      g.setColor(0xFF0000);
      g.fillRect(0, 0, 10, 10);
      // Bounds at 2,2 of size 4 cover pixels 2 to 5; 1,1 and 6,6 keep the new image's white.
      assertEquals(0xFF0000, pixel(image, 2, 2));
      assertEquals(0xFF0000, pixel(image, 5, 5));
      assertEquals(0xFFFFFF, pixel(image, 1, 1));
      assertEquals(0xFFFFFF, pixel(image, 6, 6));
   }
}
