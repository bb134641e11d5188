package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * Text helpers.
 */
public class TextUtil {

   /**
    * The parts as strings, with separator between them.
    */
   public static String join(Object[] parts, String separator) {
      StringBuffer joined = new StringBuffer();
      for (int i = 0; i < parts.length; i++) {
         if (i > 0) {
            joined.append(separator);
         }
         joined.append(parts[i]);
      }
      return joined.toString();
   }

   /**
    * text, shortened at its end until it fits into maxWidth pixels in font; with ellipsis, a
    * shortened text ends in "...".
    */
   public static String fitToWidth(String text, Font font, int maxWidth, boolean ellipsis) {
      if (font.stringWidth(text) <= maxWidth) {
         return text;
      }
      String end = ellipsis ? "..." : "";
      int length = text.length();
      while (length > 0 && font.stringWidth(text.substring(0, length) + end) > maxWidth) {
         length--;
      }
      return text.substring(0, length) + end;
   }

   /**
    * Draws text in color with an outline outlineWidth pixels wide in outlineColor around it.
    */
   public static void drawText(Graphics2 g, String text, int x, int y, int color, int outlineColor,
         int anchor, int outlineWidth) {
      int[] offsets = { -outlineWidth, 0, outlineWidth };
      g.setColor(outlineColor);
      for (int i = 0; i < offsets.length; i++) {
         for (int j = 0; j < offsets.length; j++) {
            g.drawString(text, x + offsets[i], y + offsets[j], anchor);
         }
      }
      g.setColor(color);
      g.drawString(text, x, y, anchor);
   }
}
