package com.welvitro.mobile.train;

/**
 * The page a BoardLayout centres its board on, and the page its GridCells belong to.
 */
public interface Grid {
	int getWidth();

	int getHeight();
}
