package com.welvitro.mobile.train;

/**
 * The base of the game pages that lay their board out as a GridSpec of square cells, a cell's
 * side from the screen edge, whose page thread is RepaintThread3 and whose celebration is
 * MatchedAllScreen: the pairs game (PairMatchScreen) and the maze (MazeScreen).
 */
public abstract class GameCanvas extends BaseCanvas
{
	AnimationDriver animator = new AnimationDriver();
	IdleTimer sound = new IdleTimer();
	Command3 repaintCommand = new Command3("repaint()");
	/**
	 * Set while the celebration sends its "more".
	 */
	boolean inTransition = false;
	/**
	 * The side of a cell, which the page sets in layoutItems before it builds its GridSpec.
	 */
	int cellSize = 1;

	static int getMargin(GameCanvas canvas)
	{
		return canvas.cellSize;
	}

	static Dimension2 getCellSize(GameCanvas canvas)
	{
		return new Dimension2(canvas.cellSize, canvas.cellSize);
	}

	public void startAnimation()
	{
		running = true;
		new RepaintThread3(this).start();
	}
}
