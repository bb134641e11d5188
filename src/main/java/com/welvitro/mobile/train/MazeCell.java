package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * One cell of a Maze: its walls stay closed to a neighbour until connect opens the way between
 * the two.
 */
class MazeCell
{
	private final Maze maze;
	final int x;
	final int y;
	boolean start;
	boolean exit;
	private boolean visited;
	private final Vector openTo = new Vector();

	MazeCell(Maze maze, int x, int y)
	{
		this.maze = maze;
		this.x = x;
		this.y = y;
	}

	void setStart()
	{
		start = true;
	}

	void setExit()
	{
		exit = true;
	}

	void markVisited()
	{
		visited = true;
	}

	/**
	 * The neighbours not yet visited.
	 */
	Vector getFrontierNeighbours()
	{
		return neighbours(false);
	}

	/**
	 * One of the visited neighbours, at random.
	 */
	MazeCell randomVisitedNeighbour()
	{
		return (MazeCell) RandomUtil.randomElement(neighbours(true));
	}

	/**
	 * Opens the wall between this cell and the other.
	 */
	void connect(MazeCell other)
	{
		openTo.addElement(other);
		other.openTo.addElement(this);
	}

	boolean isOpenTo(MazeCell other)
	{
		return openTo.contains(other);
	}

	private Vector neighbours(boolean wantVisited)
	{
		Vector found = new Vector();
		MazeCell[] around = { maze.getCell(x - 1, y), maze.getCell(x + 1, y), maze.getCell(x, y - 1),
				maze.getCell(x, y + 1) };
		for (int i = 0; i < around.length; i++)
		{
			if (around[i] != null && around[i].visited == wantVisited) found.addElement(around[i]);
		}
		return found;
	}
}
