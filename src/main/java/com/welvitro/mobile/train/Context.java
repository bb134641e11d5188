package com.welvitro.mobile.train;

/**
 * The keyboard panel shared by both languages; its alphabet key goes back to the letters of the
 * current language.
 */
public class Context extends Panel {
   @Override
   public void init() {
      entries.addElement(new AlphabetSwitcher(this));
   }
}
