package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The free PropertyAnimations: get hands one out, making a new one when none is free, and free
 * takes one back.
 */
class AnimationPool {
   private final Vector items;
   private final PoolCallback callback;

   AnimationPool(int capacity, PoolCallback callback) {
      items = new Vector(capacity);
      this.callback = callback;
   }

   Object get() {
      if (items.isEmpty()) return new PropertyAnimation();
      Object item = items.lastElement();
      items.removeElementAt(items.size() - 1);
      return item;
   }

   void free(Object item) {
      callback.onFree(item);
      items.addElement(item);
   }
}
