package com.welvitro.mobile.train;

/**
 * Collision filtering of a fixture, read by CollisionFilter. By default a fixture is in category 1
 * and collides with every category.
 */
public class FilterData {
	public int categoryBits = 0x0001;
	public int maskBits = 0xFFFF;
	public int groupIndex = 0;

	public void copyFrom(FilterData that) {
		categoryBits = that.categoryBits;
		maskBits = that.maskBits;
		groupIndex = that.groupIndex;
	}
}
