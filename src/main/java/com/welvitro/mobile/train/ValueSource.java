package com.welvitro.mobile.train;

/**
 * An item that stands for a key code: on a MenuScreen3 that key focuses it.
 */
public interface ValueSource {
   public int getValue();
}
