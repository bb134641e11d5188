/*
 * A tickable box: it paints a square sized from its font, filled while checked, and a tap or the
 * FIRE game action flips checked.
 */
package com.welvitro.mobile.train;

/**
 * A box that a tap or the fire key ticks and unticks.
 */
public class CheckBox extends UiElement {
   public boolean checked;

   public CheckBox(String name) {
      this.name = name;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }

   public boolean isSelectable() {
      return true;
   }

   public void paintElement(Graphics2 g) {
      // With a font 14 high, size is 12; in a 20-high element the outline starts at y 4 and the
      // fill at (4, 6), 9 wide.
      int size = font.getHeight() - 2;
      applyStyle(g);
      g.drawRect(2, (getHeight() - size) / 2, size, size);
      if (checked) {
         g.fillRect(4, (getHeight() - size) / 2 + 2, size - 3, size - 3);
      }
   }

   protected boolean onClicked(int x, int y) {
      checked = !checked;
      return true;
   }

   protected boolean onKeyPressed(int keyCode) {
      if (App.canvas.getGameAction(keyCode) == javax.microedition.lcdui.Canvas.FIRE) {
         return onClicked(0, 0);
      }
      return false;
   }
}
