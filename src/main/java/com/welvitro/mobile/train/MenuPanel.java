package com.welvitro.mobile.train;

/**
 * The keyboard's Greek letter panel, the first one in Greek; its "ABC" key goes to the Latin
 * letters.
 */
public class MenuPanel extends Panel {
   @Override
   public void init() {
      entries.addElement(new LocaleOverride(this));
   }
}
