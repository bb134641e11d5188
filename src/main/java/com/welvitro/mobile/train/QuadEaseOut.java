/*
 * Quadratic ease-out: maps t to t(2 - t), so 0.5 gives 0.75.
 */
package com.welvitro.mobile.train;

final class QuadEaseOut extends Easing {
  @Override
  public final float ease(float t) {
    return -t * (t - 2);
  }

  @Override
  public String toString() {
    return "Quad.OUT";
  }
}
