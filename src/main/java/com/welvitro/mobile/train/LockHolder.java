/*
 * Owns one final Vector2, created with each holder.
 */
package com.welvitro.mobile.train;

class LockHolder {
   final Vector2 monitor = new Vector2();

   LockHolder() {
   }
}
