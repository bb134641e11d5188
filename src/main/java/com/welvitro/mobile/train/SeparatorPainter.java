package com.welvitro.mobile.train;

/**
 * A painter of separator strips across a button.
 */
public abstract class SeparatorPainter {
   public int rgb(int r, int g, int b) {
      return Colors.rgb(r, g, b);
   }

   public abstract void drawSeparator(Button button, Graphics2 g, int x1, int y1, int x2, int y2, boolean pointer, boolean focused);
}
