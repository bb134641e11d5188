package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shared painters items draw their backgrounds with.
 */
public class Renderers {
   public static final Renderers backgroundRenderer = new Renderers();

   /**
    * Tiles image over bounds; without an image the area is left as it is.
    */
   public void fillBackground(Graphics2 g, BoundsRect bounds, Image image) {
      if (image == null) {
         return;
      }
      for (int y = bounds.y; y < bounds.y + bounds.height; y += image.getHeight()) {
         for (int x = bounds.x; x < bounds.x + bounds.width; x += image.getWidth()) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
         }
      }
   }
}
