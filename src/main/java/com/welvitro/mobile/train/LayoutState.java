package com.welvitro.mobile.train;

/**
 * The grid MenuScreen2.computeGrid works out: rows by columns cells of width by height, offsetX
 * and offsetY apart, from the origin originX, originY.
 */
public class LayoutState {
	public int rows, columns, width, height, offsetX, offsetY, originX, originY;

	public LayoutState(MenuScreen2 menu) {
	}
}
