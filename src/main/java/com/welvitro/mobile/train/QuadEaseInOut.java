/*
 * Quadratic ease-in-out: the first half of t rises as 2t² and the second half mirrors it, so 0.25
 * gives 0.125 and 0.75 gives 0.875.
 */
package com.welvitro.mobile.train;

final class QuadEaseInOut extends Easing {
  @Override
  public final float ease(float t) {
    t *= 2f;
    if (t < 1) {
      return 0.5f * t * t;
    } else {
      t--;
      return -0.5f * (t * (t - 2) - 1);
    }
  }

  @Override
  public String toString() {
    return "Quad.INOUT";
  }
}
