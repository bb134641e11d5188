/*
 * Paint code draws through this wrapper, and each method passes its arguments unchanged to the
 * wrapped MIDP Graphics. Clip, translation, colour, font and stroke therefore live in that one
 * Graphics object, so a change made here is seen by anyone else drawing with the same Graphics,
 * and the reverse.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The Graphics every paint(Graphics2) receives: a thin wrapper that hands each call to the MIDP
 * Graphics it was made with.
 */
public class Graphics2 {
   /**
    * Public, so callers can make MIDP calls this class does not forward; state set that way shows
    * up in this wrapper's getters too.
    */
   public final Graphics graphics;

   public Graphics2(Graphics graphics) {
      this.graphics = graphics;
   }

   /**
    * Limits drawing to the bounds of the area being painted.
    */
   public void setBounds(BoundsRect bounds) {
      // MIDP setClip replaces the clip rather than intersecting it with the current one, so a
      // nested area can draw outside its parent's bounds.
      graphics.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   public void setClip(int x, int y, int width, int height) {
      graphics.setClip(x, y, width, height);
   }

   /**
    * MIDP reports the clip relative to the current translation, so these values move with each
    * translate call.
    */
   public int getClipX() {
      return graphics.getClipX();
   }

   public int getClipY() {
      return graphics.getClipY();
   }

   public int getClipWidth() {
      return graphics.getClipWidth();
   }

   public int getClipHeight() {
      return graphics.getClipHeight();
   }

   /**
    * Offsets add up: calling translate(5, 0) twice moves the origin by 10. To restore the origin,
    * translate by (-x, -y).
    */
   public void translate(int x, int y) {
      graphics.translate(x, y);
   }

   public void setColor(int rgb) {
      graphics.setColor(rgb);
   }

   public void setColor(int red, int green, int blue) {
      graphics.setColor(red, green, blue);
   }

   public int getColor() {
      return graphics.getColor();
   }

   /**
    * The colour the device can actually show for color, which may differ from color on screens
    * with fewer colours.
    */
   public int getDisplayColor(int color) {
      return graphics.getDisplayColor(color);
   }

   public void setFont(Font font) {
      graphics.setFont(font);
   }

   public Font getFont() {
      return graphics.getFont();
   }

   public void setStrokeStyle(int style) {
      graphics.setStrokeStyle(style);
   }

   public void drawLine(int x1, int y1, int x2, int y2) {
      graphics.drawLine(x1, y1, x2, y2);
   }

   public void fillRect(int x, int y, int width, int height) {
      graphics.fillRect(x, y, width, height);
   }

   public void drawRect(int x, int y, int width, int height) {
      graphics.drawRect(x, y, width, height);
   }

   public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
      graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
   }

   public void drawImage(Image image, int x, int y, int anchor) {
      graphics.drawImage(image, x, y, anchor);
   }

   public void drawString(String text, int x, int y, int anchor) {
      graphics.drawString(text, x, y, anchor);
   }
}
