package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The buffer of a TextArea: its text wrapped into lines no wider than width, of which rows are
 * shown from topLine, kept so that the caret's line is among them.
 */
public class LineEditor extends TextBuffer {
   public int cursorFlags;
   public int topLine;
   public Vector lines = new Vector();
   private final int rows;
   private final int width;
   private Font font;

   public LineEditor(int rows, int width, Font font) {
      super(250);
      this.rows = rows;
      this.width = width;
      this.font = font;
      wrap();
   }

   public void setFont(Font font) {
      this.font = font;
      wrap();
   }

   protected void onTextChanged(String value) {
      wrap();
   }

   /**
    * Breaks after the last space that fits, or inside a word wider than the line, and at '\n'.
    */
   private void wrap() {
      lines.removeAllElements();
      String s = getText();
      int start = 0;
      while (true) {
         int end = start, lastSpace = -1;
         while (end < s.length() && s.charAt(end) != '\n'
               && font.substringWidth(s, start, end - start + 1) <= width) {
            if (s.charAt(end) == ' ') {
               lastSpace = end;
            }
            end++;
         }
         if (end < s.length() && s.charAt(end) != '\n' && lastSpace >= 0) {
            end = lastSpace + 1;
         } else if (end == start && end < s.length() && s.charAt(end) != '\n') {
            end++;
         }
         lines.addElement(new LineSpan(start, end));
         if (end >= s.length()) {
            break;
         }
         start = s.charAt(end) == '\n' ? end + 1 : end;
      }
      int line = lineOf(caret);
      if (line < topLine) {
         topLine = line;
      } else if (line >= topLine + rows) {
         topLine = line - rows + 1;
      }
   }

   private int lineOf(int position) {
      for (int i = lines.size() - 1; i > 0; i--) {
         if (((LineSpan) lines.elementAt(i)).start <= position) {
            return i;
         }
      }
      return 0;
   }

   public boolean stepRight() {
      boolean moved = super.stepRight();
      wrap();
      return moved;
   }

   public boolean moveLeft() {
      boolean moved = super.moveLeft();
      wrap();
      return moved;
   }

   public boolean moveUp() {
      return moveLines(-1);
   }

   public boolean moveDown() {
      return moveLines(1);
   }

   /**
    * The caret keeps its column on the line above or below, as far as that line reaches.
    */
   private boolean moveLines(int delta) {
      int line = lineOf(caret), target = line + delta;
      if (target < 0 || target >= lines.size()) {
         return false;
      }
      LineSpan from = (LineSpan) lines.elementAt(line), to = (LineSpan) lines.elementAt(target);
      pending = false;
      caret = Math.min(to.start + caret - from.start, to.end);
      wrap();
      return true;
   }
}
