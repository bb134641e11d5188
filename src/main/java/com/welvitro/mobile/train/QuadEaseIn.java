/*
 * Quadratic ease-in: maps t to t squared, so 0.5 gives 0.25.
 */
package com.welvitro.mobile.train;

final class QuadEaseIn extends Easing {
  @Override
  public final float ease(float t) {
    return t * t;
  }

  @Override
  public String toString() {
    return "Quad.IN";
  }
}
