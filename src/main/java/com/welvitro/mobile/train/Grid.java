package com.welvitro.mobile.train;

/**
 * The page a BoardLayout or a GridCell belongs to: its size in pixels.
 */
public interface Grid {
	int getWidth();

	int getHeight();
}
