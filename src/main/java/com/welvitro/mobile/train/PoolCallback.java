package com.welvitro.mobile.train;

/**
 * Told of each object given back to an AnimationPool.
 */
public interface PoolCallback {
   public void onFree(Object item);
}
