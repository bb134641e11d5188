package com.welvitro.mobile.train;

/**
 * The closest points of two shapes and their distance.
 */
public class DistanceOutput {
	public final Vector2 pointA = new Vector2();
	public final Vector2 pointB = new Vector2();
	public float distance;
}
