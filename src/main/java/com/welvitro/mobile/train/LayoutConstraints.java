package com.welvitro.mobile.train;

/**
 * Margins on the four sides of a page or of a button; unit 1 means they are percentages of the
 * canvas size, otherwise pixels.
 */
public class LayoutConstraints {
   public int unit;
   public int left;
   public int top;
   public int right;
   public int bottom;
}
