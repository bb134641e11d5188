package com.welvitro.mobile.train;

/**
 * The game "maze": the child leads a ball with a finger from the start cell (top left) through
 * the maze to the exit (bottom right). The ball follows the finger only through open walls; at
 * the exit the page celebrates, and "more" builds a new maze.
 */
public class MazeScreen extends GameCanvas
{
	private final MazeGenerator generator = new MazeGenerator();
	private GridSpec grid;
	Maze maze;
	/**
	 * The cell the ball is in, and the way it took, as the centres of its cells.
	 */
	MazeCell current;
	private PointHistory trail;

	public MazeScreen()
	{
		setName("maze");
	}

	public void layoutItems()
	{
		// A margin of one cell and eight cells a side: the shorter side holds nine cells.
		cellSize = Math.max(1, Math.min(getWidth(), getHeight()) / 9);
		grid = new GridSpec(this);
	}

	public void start()
	{
		newMaze();
	}

	public void onCommand(String command)
	{
		if ("more".equals(command))
		{
			newMaze();
		}
	}

	private void newMaze()
	{
		maze = generator.generate(grid.cellCount, grid.cellCount);
		current = maze.getCell(0, 0);
		trail = new PointHistory(this);
		trail.addPoint(current.x, current.y);
	}

	protected boolean onPointerPressed(int x, int y)
	{
		if (super.onPointerPressed(x, y)) return true;
		follow(x, y);
		return true;
	}

	protected void pointerDragged(int x, int y, int dx, int dy)
	{
		follow(x, y);
	}

	/**
	 * Moves the ball towards the cell under the finger, a cell at a time, along the axis that is
	 * further off first, as long as the wall on its way is open.
	 */
	private void follow(int x, int y)
	{
		if (x < grid.originX || y < grid.originY) return;
		MazeCell target = maze.getCell((x - grid.originX) / cellSize, (y - grid.originY) / cellSize);
		while (target != null && target != current && !current.exit)
		{
			int dx = target.x - current.x;
			int dy = target.y - current.y;
			MazeCell across = dx == 0 ? null : maze.getCell(current.x + (dx > 0 ? 1 : -1), current.y);
			MazeCell along = dy == 0 ? null : maze.getCell(current.x, current.y + (dy > 0 ? 1 : -1));
			if (Math.abs(dy) > Math.abs(dx))
			{
				MazeCell swap = across;
				across = along;
				along = swap;
			}
			if (across != null && current.isOpenTo(across))
			{
				current = across;
			}
			else if (along != null && current.isOpenTo(along))
			{
				current = along;
			}
			else
			{
				return;
			}
			trail.addPoint(current.x, current.y);
			if (current.exit)
			{
				startTransition(new MatchedAllScreen(this));
			}
		}
	}

	protected void paintBackground(Graphics2 g)
	{
		g.setColor(0xf5ec9b);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Draws the start and exit cells, the walls still closed, the way taken and the ball.
	 */
	protected void paint(Graphics2 g)
	{
		int side = cellSize;
		MazeCell exit = maze.getCell(maze.width - 1, maze.height - 1);
		g.setColor(0x84c415);
		g.fillRect(grid.originX, grid.originY, side, side);
		g.setColor(0xde5251);
		g.fillRect(grid.originX + exit.x * side, grid.originY + exit.y * side, side, side);

		g.setColor(0x5b3a1e);
		g.drawRect(grid.originX, grid.originY, maze.width * side, maze.height * side);
		for (int x = 0; x < maze.width; x++)
		{
			for (int y = 0; y < maze.height; y++)
			{
				MazeCell cell = maze.getCell(x, y);
				int left = grid.originX + x * side;
				int top = grid.originY + y * side;
				MazeCell right = maze.getCell(x + 1, y);
				MazeCell below = maze.getCell(x, y + 1);
				if (right != null && !cell.isOpenTo(right))
				{
					g.drawLine(left + side, top, left + side, top + side);
				}
				if (below != null && !cell.isOpenTo(below))
				{
					g.drawLine(left, top + side, left + side, top + side);
				}
			}
		}

		g.setColor(0x1849bd);
		for (int i = 1; i < trail.count; i++)
		{
			g.drawLine(centre(grid.originX, trail.xs[i - 1]), centre(grid.originY, trail.ys[i - 1]),
					centre(grid.originX, trail.xs[i]), centre(grid.originY, trail.ys[i]));
		}
		int ball = Math.max(2, side * 2 / 3);
		g.setColor(0xff771d);
		g.fillRoundRect(centre(grid.originX, current.x) - ball / 2, centre(grid.originY, current.y) - ball / 2,
				ball, ball, ball, ball);
	}

	private int centre(int origin, int cell)
	{
		return origin + cell * cellSize + cellSize / 2;
	}
}
