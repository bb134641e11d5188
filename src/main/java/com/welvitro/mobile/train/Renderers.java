package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shared painters items draw their backgrounds with.
 */
public class Renderers {
   public static final Renderers backgroundRenderer = new Renderers();
   public static final Renderers frameRenderer = backgroundRenderer;
   public static final Renderers box = backgroundRenderer;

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

   /**
    * A table header cell: blue while the table has focus, dark gray otherwise.
    */
   public void paintHeader(Graphics2 g, BoundsRect bounds, boolean focused) {
      g.setColor(focused ? Colors.BLUE : Colors.DARK_GRAY);
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   /**
    * A table footer in the colour the table has set.
    */
   public void paintFooter(Graphics2 g, BoundsRect bounds, boolean focused) {
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   /**
    * The focus frame around a text box.
    */
   public void drawOuterFrame(Graphics2 g, BoundsRect bounds, int color) {
      g.setColor(color);
      g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
   }

   /**
    * The writing area of a text box, filled with color under a dark edge.
    */
   public void drawInnerFrame(Graphics2 g, BoundsRect bounds, int color) {
      g.setColor(color);
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
      g.setColor(Colors.DARK_GRAY);
      g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
   }
}
