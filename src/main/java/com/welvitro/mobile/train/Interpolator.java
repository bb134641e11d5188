package com.welvitro.mobile.train;

/**
 * Finds the value at progress (0 to 1) along a path of len points.
 */
public interface Interpolator {
   public float interpolate(float progress, float[] values, int len);
}
