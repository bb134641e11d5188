/*
 * Groups a Vector of items under an id and an owning BoundsRect.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class ItemGroup {
	public int id;
	public BoundsRect owner;
	public Vector items;
}
