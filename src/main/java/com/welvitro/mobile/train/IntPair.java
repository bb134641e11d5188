package com.welvitro.mobile.train;

/**
 * A pair of integer values.
 */
public class IntPair {
	
	/**
	 * Both fields are public, mutable and default to zero.
	 */
	public int index;
	
	public int value;
}
