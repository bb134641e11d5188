/*
 * Forwards text drawing to the Graphics2 set by attach, which must come before any other call
 * because graphics starts out null; colour, font and whole strings go through Graphics2's own
 * methods.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * Draws text onto the Graphics2 it is attached to.
 */
public class TextPainter {
   private Graphics2 graphics;

   public void attach(Graphics2 graphics) {
      this.graphics = graphics;
   }

   public void setColor(int rgb) {
      graphics.setColor(rgb);
   }

   public void setFont(Font font) {
      graphics.setFont(font);
   }

   public void drawString(String text, int x, int y, int anchor) {
      graphics.drawString(text, x, y, anchor);
   }

   public void drawChar(char character, int x, int y, int anchor) {
      // Characters, char arrays and substrings skip Graphics2 and draw on its inner graphics field
      // directly.
      graphics.graphics.drawChar(character, x, y, anchor);
   }

   public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
      graphics.graphics.drawChars(data, offset, length, x, y, anchor);
   }

   public void drawSubstring(String text, int offset, int length, int x, int y, int anchor) {
      graphics.graphics.drawSubstring(text, offset, length, x, y, anchor);
   }
}
