package com.welvitro.mobile.train;

/**
 * An image drawn over a brick: its file name (without ".png") and the number that keys it in the
 * page's image cache.
 */
public interface BrickSkin {
	String getImageName();

	int getKey();
}
