package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class BoardLayout
{
	private final Grid host;
	public int margin;
	public int rows;
	public int columns;
	public int cellWidth;
	public int cellHeight;
	public int offsetX;
	public int offsetY;
	public int boardWidth;
	public int boardHeight;
	public int offsetXRight;
	public int offsetYRight;
	/**
	 * ConnectFourCanvas's own layout: the square cell size, the frame width around the cells, the
	 * board's top left corner, the pressable strip's left edge and width, and the space for text
	 * above and below the board.
	 */
	public int cellSize;
	public int border;
	public int boardLeft;
	public int boardTop;
	public int touchLeft;
	public int touchWidth;
	public int headerHeight;
	public int bottomSpace;

	public BoardLayout(Grid host)
	{
		this.host = host;
		// The margin is a tenth of the screen density in dpi; at 320 dpi it is 32 pixels.
		margin = TFile.getMetrics().densityDpi / 10;
	}

	/**
	 * Index 0 is off the board: it gets -1, -1 and keeps its old size. Later indices fill rows
	 * left to right from 1; with 3 columns, index 4 is row 1, column 0.
	 */
	public void positionCell(int cellIndex, BoundsRect bounds)
	{
		if (cellIndex == 0)
		{
			bounds.x = -1;
			bounds.y = -1;
			return;
		}

		int row = (cellIndex - 1) / columns;
		int column = cellIndex - row * columns - 1;

		bounds.x = column * cellWidth;
		bounds.y = row * cellHeight;
		bounds.width = cellWidth;
		bounds.height = cellHeight;
	}

	public void computeLayout(BaseCanvas canvas)
	{
		// setGrid must run first, because zero rows or columns divide by zero. The board is
		// square, sized by the shorter side less the margin.
		int size = Math.min(canvas.getWidth() - margin, canvas.getHeight() - margin);
		boardWidth = boardHeight = size;
		cellWidth = size / columns;
		cellHeight = size / rows;

		offsetY = (host.getHeight() - boardHeight) / 2;
		offsetX = (host.getWidth() - boardWidth) / 2;
		offsetXRight = (host.getWidth() - boardWidth) / 2;
		offsetYRight = (host.getHeight() - boardHeight) / 2;
	}

	public void setGrid(int rows, int columns)
	{
		this.rows = rows;
		this.columns = columns;
	}
}
