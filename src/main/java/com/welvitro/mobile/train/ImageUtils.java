package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

/**
 * Image resizing by nearest neighbour.
 */
public class ImageUtils {

   /**
    * A copy of image at twice its width and height.
    */
   public static Image enlarge(Image image) {
      int width = image.getWidth() * 2;
      int height = image.getHeight() * 2;
      return Image.createRGBImage(resize(image, width, height), width, height, true);
   }

   /**
    * The ARGB pixels of image stretched to width by height.
    */
   public static int[] resize(Image image, int width, int height) {
      int sourceWidth = image.getWidth();
      int sourceHeight = image.getHeight();
      int[] source = new int[sourceWidth * sourceHeight];
      image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
         int row = (y * sourceHeight / height) * sourceWidth;
         for (int x = 0; x < width; x++) {
            pixels[y * width + x] = source[row + x * sourceWidth / width];
         }
      }
      return pixels;
   }
}
