package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Finds the item of a page under a point.
 */
public class ItemLocator {
	/**
	 * The last of the LayoutItems, as painted on top, that holds x, y; null when none does.
	 */
	public static Object find(Vector items, int x, int y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			LayoutItem item = (LayoutItem) items.elementAt(i);
			if (item.contains(x, y)) {
				return item;
			}
		}
		return null;
	}
}
