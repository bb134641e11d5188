package com.welvitro.mobile.train;

/**
 * Clears an animation given back to the pool, so that the next create() starts from nothing.
 */
class AnimationPoolCallback implements PoolCallback {
   @Override
   public void onFree(Object item) {
      ((Animation) item).reset();
   }
}
