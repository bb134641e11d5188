package com.welvitro.mobile.train;

/**
 * A width by height grid of maze cells, all walls closed until MazeGenerator connects them.
 */
class Maze
{
	final int width;
	final int height;
	private final MazeCell[][] cells;

	Maze(int width, int height)
	{
		this.width = width;
		this.height = height;
		this.cells = new MazeCell[width][height];
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				cells[x][y] = new MazeCell(this, x, y);
			}
		}
	}

	/**
	 * The cell at column x and row y, or null outside the maze.
	 */
	MazeCell getCell(int x, int y)
	{
		if (x < 0 || y < 0 || x >= width || y >= height) return null;
		return cells[x][y];
	}
}
