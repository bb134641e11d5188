/*
 * Holds mutable 2D transform values: translation, scale and pivot vectors, plus an angle and
 * per-axis scale and offset floats.
 */
package com.welvitro.mobile.train;

/**
 * Transform data
 */
public class Transform {
	public final Vector2 translation = new Vector2();
	public final Vector2 scale = new Vector2();
	public final Vector2 pivot = new Vector2();
	public float angle;
	public float scaleX;
	public float scaleY;
	public float offsetX;
	public float offsetY;
}
