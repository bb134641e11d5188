package com.welvitro.mobile.train;

/**
 * Maps the elapsed fraction of a tween (0 to 1) to the fraction of the way from start to end.
 */
public abstract class Easing {
   public abstract float ease(float t);
}
