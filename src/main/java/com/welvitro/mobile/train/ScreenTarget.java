package com.welvitro.mobile.train;

/**
 * What an info screen tells and what happens when it is closed.
 */
public interface ScreenTarget {
   public String getText();

   public void end();
}
