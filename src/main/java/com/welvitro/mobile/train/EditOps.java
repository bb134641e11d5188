package com.welvitro.mobile.train;

/**
 * Editing a text field from outside its keys (an on-screen keyboard): backspace, caret right and
 * left, forward delete, typing and replacing the text.
 */
public interface EditOps {
   public void onBackspace();

   public void onCaretRight();

   public void onCaretLeft();

   public void setForceCaret(boolean forceCaret);

   public void delete();

   public void insertText(String text);

   public void setText(String text);
}
