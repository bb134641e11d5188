package com.welvitro.mobile.train;

/**
 * The text of a field with a caret. A multi-tap key puts its character at the caret and leaves it
 * pending (the caret stays on it) until the cycle ends: stepRight then moves the caret past it.
 * Every change is told to onTextChanged.
 */
public abstract class TextBuffer extends KeyHandler {
   protected StringBuffer text = new StringBuffer();
   protected int caret;
   protected int maxSize;
   protected boolean pending;

   public TextBuffer(int maxSize) {
      this.maxSize = maxSize;
   }

   public int getLength() {
      return text.length();
   }

   public char[] toChars() {
      return getText().toCharArray();
   }

   public int getCaretPosition() {
      return caret;
   }

   public String getText() {
      return text.toString();
   }

   /**
    * Null is empty text; text longer than the buffer is cut. The caret goes to the end.
    */
   public void setText(String value) {
      text = new StringBuffer(value == null ? "" : value);
      if (text.length() > maxSize) {
         text.setLength(maxSize);
      }
      caret = text.length();
      pending = false;
      onTextChanged(getText());
   }

   /**
    * Inserts c at the caret (true) or puts it in place of the character at the caret (false, as
    * the next letter of a key cycle does); c is left pending. False when the buffer is full.
    */
   public boolean insertChar(char c, boolean insert) {
      if (insert || caret >= text.length()) {
         if (text.length() >= maxSize) {
            return false;
         }
         text.insert(caret, c);
      } else {
         text.setCharAt(caret, c);
      }
      pending = true;
      onTextChanged(getText());
      return true;
   }

   /**
    * Moves the caret one character right, past a pending character.
    */
   public boolean stepRight() {
      pending = false;
      if (caret >= text.length()) {
         return false;
      }
      caret++;
      return true;
   }

   /**
    * Deletes the character before the caret.
    */
   public boolean backspace() {
      pending = false;
      if (caret == 0) {
         return false;
      }
      text.deleteCharAt(--caret);
      onTextChanged(getText());
      return true;
   }

   public boolean moveLeft() {
      pending = false;
      if (caret == 0) {
         return false;
      }
      caret--;
      return true;
   }

   public void setActiveIndex(int index) {
   }

   /**
    * Types the character the key code stands for.
    */
   public boolean handleKey(int keyCode) {
      boolean changed = insertChar((char) keyCode, true);
      stepRight();
      return changed;
   }

   public void refresh() {
      if (pending) {
         stepRight();
      }
   }

   protected void onTextChanged(String value) {
   }
}
