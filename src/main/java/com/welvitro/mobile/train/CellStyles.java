package com.welvitro.mobile.train;

/**
 * The styles cells are drawn in.
 */
public class CellStyles {
   /**
    * The keys of a keypad, drawn as buttons.
    */
   public static TextWidget KEYPAD = new ButtonPainter();
}
