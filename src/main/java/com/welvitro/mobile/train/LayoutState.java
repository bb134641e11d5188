package com.welvitro.mobile.train;

/**
 * The grid MenuScreen2.computeGrid works out: startX rows and startY columns of cells width by
 * height, offsetX and offsetY apart, from the origin endX, endY.
 */
public class LayoutState {
	public int startX, startY, width, height, offsetX, offsetY, endX, endY;

	public LayoutState(MenuScreen2 menu) {
	}
}
