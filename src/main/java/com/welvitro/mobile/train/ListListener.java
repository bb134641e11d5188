package com.welvitro.mobile.train;

/**
 * Told when a NamedItemList has been cleared.
 */
public interface ListListener {
   public void onClear();
}
