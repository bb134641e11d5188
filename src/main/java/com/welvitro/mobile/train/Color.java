/*
 * Mutable RGB colour with one float per channel; the shared constants use 0.0 to 1.0 per channel,
 * and the no-argument constructor gives black. The constants' fields are public and writable, so a
 * change to one is seen by every user.
 */
package com.welvitro.mobile.train;

public class Color {
	public static final Color WHITE = new Color(1.0f, 1.0f, 1.0f);
	public static final Color BLACK = new Color(0.0f, 0.0f, 0.0f);
	public static final Color BLUE = new Color(0.0f, 0.0f, 1.0f);
	public static final Color GREEN = new Color(0.0f, 1.0f, 0.0f);
	public static final Color RED = new Color(1.0f, 0.0f, 0.0f);
	public float red;
	public float green;
	public float blue;
	
	public Color() {
		red = 0;
		green = 0;
		blue = 0;
	}
	
	public Color(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
