/*
 * Text label whose enabled state follows the item named linkedName in its container, with a fixed
 * font and a height of one and a half font lines.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

class LinkedTextLabel extends TextLabel {
   private final Container container;
   private final String    linkedName;

   LinkedTextLabel(Container container, String name, String text, int maxLines, String linkedName) {
      super(name, text, maxLines);
      this.container  = container;
      this.linkedName = linkedName;
   }

   @Override
   public void computeHeight() {
      // A 20-pixel font gives a height of 30.
      height = (getFont().getHeight() * 3) / 2;
   }// end  computeHeight()

   @Override
   public boolean isEffectivelyEnabled() {
      return container.findItemByName(linkedName).isEffectivelyEnabled();
   }

   @Override
   public Font getFont() { return (Font) ImageLoader.instance.get(10001); }

}
