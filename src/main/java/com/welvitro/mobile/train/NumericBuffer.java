package com.welvitro.mobile.train;

/**
 * Base for classes that produce an array of double values.
 */

abstract class NumericBuffer {
    protected double[] values;
     protected int count;

    /**
     * Subclasses supply the array; how they use values and count is up to them.
     */
    abstract double[] computeValues();
}
