/*
 * Picks a point along a list of values by linear interpolation between the two nearest entries.
 */
package com.welvitro.mobile.train;

public class LinearInterpolator implements Interpolator {
  @Override
  public float interpolate(float progress, float[] values, int len) {
    // The segment index is clamped to 0..len-2, so len must be at least 2. Example: len 3 and
    // progress 0.75 give position 1.5, index 1 and fraction 0.5, the midpoint of values[1] and
    // values[2]. Progress outside 0..1 is not clamped and extrapolates along the end segment.
    int idx = Math.min(Math.max((int) Math.floor(progress * (len - 1)), 0), len - 2);
    float frac = (progress * (len - 1) - idx);
    return values[idx] + (values[idx + 1] - values[idx]) * frac;
  }
}
