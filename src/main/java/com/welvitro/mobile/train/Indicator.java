package com.welvitro.mobile.train;

/**
 * The on/off lamp of an IndicatedToggleField: a filled square when on, an outline when off,
 * centred in its cell.
 */
public class Indicator {
   public void draw(Graphics2 g, int x, int y, int width, int height, boolean on, boolean dirty) {
      int size = Math.min(width, height) / 2;
      int left = x + (width - size) / 2, top = y + (height - size) / 2;
      g.setColor(on ? 0x00C000 : Colors.DARK_GRAY);
      if (on) {
         g.fillRect(left, top, size, size);
      } else {
         g.drawRect(left, top, size - 1, size - 1);
      }
   }
}
