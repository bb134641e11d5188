package com.welvitro.mobile.train;

/**
 * The vertices of the last simplex of a distance query, to start the next query of the same
 * shapes from. count 0 starts afresh.
 */
public class DistanceCache {
	public float metric;
	public int count;
	public final int[] indexA = new int[3];
	public final int[] indexB = new int[3];
}
