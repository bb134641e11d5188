/*
 * Row of RowElement items with a base offset and a gap; getWidth sums the element widths without
 * adding the gap.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class ItemRow
{
	public Vector items;
	public int baseOffset;
	public int gap;

	public ItemRow(final int baseOffset, final int gap) {
		this.items = new Vector();
		this.gap = gap;
		this.baseOffset = baseOffset;
	}

	public int getWidth()
	{
		int width = 0;
		for (int i = 0; i < this.items.size(); ++i) {
			// Each element must be a RowElement or the cast throws.
			width += ((RowElement)this.items.elementAt(i)).width;
		}
		return width;
	}
}
