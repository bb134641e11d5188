package com.welvitro.mobile.train;

/**
 * Turns a value into the text shown for it; this one shows the value's own text.
 */
public class ValueFormatter {
   public String format(Object value) {
      return String.valueOf(value);
   }
}
