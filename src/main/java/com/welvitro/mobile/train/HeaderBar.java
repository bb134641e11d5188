package com.welvitro.mobile.train;

/**
 * A bar a page paints along its bottom edge, height pixels high; it sees each key first.
 */
public abstract class HeaderBar {
   public int height;

   public abstract void paint(Graphics2 g);

   /**
    * True when the key was used here and the page should not act on it.
    */
   public abstract boolean onKeyPressed(int keyCode);
}
