/*
 * Holds a grid cell's id, column and row and a text move status. Column and row are -1 until
 * assigned, and toString prints them all.
 */
package com.welvitro.mobile.train;

public class GridCell
{
	private final Grid grid;
	public int cellId;
	public int column;
	public int row;

	public String moveStatus;

	public GridCell(Grid grid)
	{
		this.grid = grid;
		column = -1;
		row = -1;
		moveStatus = "";
	}

	@Override
	public String toString()
	{
		return "CELL y=" + row + ", x=" + column + ", id=" + cellId + ", CAN MOVE " + moveStatus;
	}
}
