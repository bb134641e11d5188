/*
 * Plain public fields for a grid's cells, dimensions and sizing values.
 */
package com.welvitro.mobile.train;

public class GridData
{
	public GridCell[][] cells;
	public int rows;
	public int columns;
	public int[] cellSizes;
	public int cellWidth;
	public int cellHeight;
	public int padding;
}
