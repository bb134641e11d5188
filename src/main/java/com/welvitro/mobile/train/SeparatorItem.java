/*
 * Draws a horizontal rule across the item's width around its vertical middle, (height - 1) / 2;
 * with thickLine set it is one dark line, otherwise a dark, a lighter and a dark line stacked. The
 * default height is 3.
 */
package com.welvitro.mobile.train;

public class SeparatorItem extends Separator {
   public boolean thickLine = false;

   public SeparatorItem() {
      super(3);
   }

   public SeparatorItem(int height, boolean thickLine) {
      super(height);
      this.thickLine = thickLine;
   }

   @Override
   public void paintElement(Graphics2 graphics) {
      int middle = (this.getHeight() - 1) / 2;
      if (this.thickLine) {
         graphics.setColor(3158064);
         graphics.drawLine(0, middle + 1, this.getWidth(), middle + 1);
      } else {
         graphics.setColor(3158064);
         graphics.drawLine(0, middle + 0, this.getWidth(), middle + 0);
         graphics.setColor(7368816);
         graphics.drawLine(0, middle + 1, this.getWidth(), middle + 1);
         graphics.setColor(3158064);
         graphics.drawLine(0, middle + 2, this.getWidth(), middle + 2);
      }

   }
}
