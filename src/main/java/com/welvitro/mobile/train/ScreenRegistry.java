package com.welvitro.mobile.train;

/**
 * Finds the screen a String item tag names (ScreenCanvas.screenRegistry).
 */
public interface ScreenRegistry {
   public Object find(String name);
}
