package com.welvitro.mobile.train;

/**
 * Int to Int functional object
 */
public interface IntTransform 
{
/**
 * Applies the transform to the given value
 */
   public int apply(int value);
}
