package com.welvitro.mobile.train;

/**
 * A text buffer that hands each new text to setValue.
 */
public class ValueListener extends TextBuffer {
   public ValueListener(int maxSize) {
      super(maxSize);
   }

   public void setValue(String newText) {
   }

   protected void onTextChanged(String value) {
      setValue(value);
   }
}
