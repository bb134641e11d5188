/*
 * Static, mutable layout values: a grid gap, cell height, row limit and scale factor.
 */
package com.welvitro.mobile.train;

public class LayoutConstants {

	public static int gridGap = 8;
	public static int cellHeight = 16;
	public static int maxRows = 5;
	public static float scaleFactor = 70f;

}
