package com.welvitro.mobile.train;

/**
 * Editing a text field from outside its keys (an on-screen keyboard): backspace (onClear), caret
 * right (onDelete), caret left (onMove), forward delete, typing and replacing the text.
 */
public interface EditOps {
   public void onClear();

   public void onDelete();

   public void onMove();

   public void setForceCaret(boolean forceCaret);

   public void delete();

   public void insertText(String text);

   public void setText(String text);
}
