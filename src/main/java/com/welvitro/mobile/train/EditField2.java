package com.welvitro.mobile.train;

/**
 * One part of a CompoundField (the year of a date, the cents of an amount). Its text is shown
 * filled up to its size with padChar.
 */
public class EditField2 extends TextBuffer {
   private char padChar = ' ';

   public EditField2(byte mode, int maxSize) {
      super(maxSize);
   }

   public EditField2(byte mode, int maxSize, char padChar) {
      super(maxSize);
      this.padChar = padChar;
   }

   public int getMaxSize() {
      return maxSize;
   }

   public String paddedText() {
      StringBuffer sb = new StringBuffer(getText());
      while (sb.length() < maxSize) {
         sb.append(padChar);
      }
      return sb.toString();
   }

   public boolean canMoveLeft() {
      return caret > 0;
   }

   public boolean canMoveRight() {
      return caret < text.length();
   }

   /**
    * The caret may go to another part only while this one holds a valid value.
    */
   public boolean canLeave() {
      return isValid();
   }

   public void moveCaretTo(int position) {
      pending = false;
      caret = Math.max(0, Math.min(position, text.length()));
   }

   public boolean isValid() {
      return true;
   }
}
