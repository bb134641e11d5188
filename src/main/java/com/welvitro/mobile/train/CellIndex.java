/*
 * Holds a cell's index, row and four value slots, and records in a static the largest index ever
 * constructed.
 */
package com.welvitro.mobile.train;

public class CellIndex
{
	static int maxIndex = 0;
	public int index = 0;
	public int row = 0;
	public int[] values = new int[4];

	public CellIndex(int index, int row, int c0, int c1)
	{
		this.index = index;
		maxIndex = Math.max(maxIndex, index);
		this.row = row;
		values[0] = c0;
		values[1] = c1;
	}
}
