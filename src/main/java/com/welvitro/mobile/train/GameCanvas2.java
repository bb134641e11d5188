package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A board game page on a square board of size by size cells, run by RenderThread: reversi and
 * tic-tac-toe. As in four in a row, the PLAYERS setting makes one player play against the
 * computer (the page's mode 1, value 10) or two take turns (mode 2, value 20), and DIFFICULTY (13, 14, 15)
 * sets how many moves ahead the computer looks (level 2, 4, 5). state is 2 while the first side
 * is to move, 3 for the second side (the computer's in mode 1, when subMode is 1), and 9 once
 * neither side can move; then the celebration runs, and a tap or ten seconds start a new game.
 * "clear" starts a new game, "stars" switches between one and two players.
 */
public abstract class GameCanvas2 extends BaseCanvas {
	public int subMode, state, level;
	public IdleTimer audio = new IdleTimer();
	public Command3 frameTask = new Command3("frame");
	/** Advanced by the page thread; nothing is added to it yet. */
	public AnimationDriver animator = new AnimationDriver();
	/** The board's cells per side, the cell size in pixels and the board's top left corner. */
	final int size;
	int cellSize, boardLeft, boardTop;
	/** When the last move was made: the computer answers half a second later. */
	long lastMoveMs;

	protected GameCanvas2(String name, int size) {
		this.size = size;
		setName(name);
	}

	/**
	 * The first game starts when the page is first shown.
	 */
	public void onLoad() {
		super.onLoad();
		reset();
	}

	/** Clears the board for a new game. */
	abstract void newGame();

	/** Plays the move of side (1 or 2) on the cell; false when the rules refuse it. */
	abstract boolean play(int side, int column, int row);

	/** Chooses and plays the computer's move for side 2. */
	abstract void computerMove();

	abstract boolean hasMove(int side);

	/** The side that won, or 0 for a tie. */
	abstract int winner();

	/** The names of the two sides. */
	abstract String[] sideNames();

	abstract void paintCell(Graphics2 g, int column, int row, int x, int y);

	/**
	 * Starts a new game with the players and difficulty set now.
	 */
	public void reset() {
		mode = (((Integer) Settings.instance.get(Settings.PLAYERS)).intValue() == 20) ? 2 : 1;
		int difficulty = ((Integer) Settings.instance.get(Settings.DIFFICULTY)).intValue();
		level = (difficulty == 15) ? 5 : (difficulty == 14) ? 4 : 2;
		newGame();
		state = 2;
		subMode = 0;
		lastMoveMs = System.currentTimeMillis();
	}

	/**
	 * Hands the turn on: a side with no move passes to the other; subMode marks the computer's
	 * turn.
	 */
	static void step(GameCanvas2 page) {
		if (page.state == 2 || page.state == 3) {
			int side = page.state - 1;
			if (!page.hasMove(side) && page.hasMove(3 - side)) {
				page.state = 5 - page.state;
			}
		}
		page.subMode = (page.mode == 1 && page.state == 3) ? 1 : 0;
	}

	/**
	 * The computer's move, half a second after the last move.
	 */
	static void playComputerTurn(GameCanvas2 page) {
		if (page.state == 3 && page.hasMove(2) && System.currentTimeMillis() - page.lastMoveMs >= 500) {
			page.computerMove();
			page.moved();
		}
	}

	private void moved() {
		state = 5 - state;
		lastMoveMs = System.currentTimeMillis();
	}

	/**
	 * Ends the game when neither side can move.
	 */
	public void updateState() {
		if (state != 9 && !hasMove(1) && !hasMove(2)) {
			state = 9;
			startTransition(new IntroScreen(this));
		}
	}

	/**
	 * Centres the board on the page, leaving a band above and below it for the text.
	 */
	public void updateView() {
		int band = Font.getDefaultFont().getHeight() * 2;
		cellSize = Math.min(getWidth(), getHeight() - 2 * band) / size;
		boardLeft = (getWidth() - cellSize * size) / 2;
		boardTop = (getHeight() - cellSize * size) / 2;
	}

	protected boolean onPointerPressed(int x, int y) {
		if (state == 9) {
			reset();
		} else if ((state == 2 || (state == 3 && mode == 2)) && cellSize > 0 && x >= boardLeft
				&& y >= boardTop && x < boardLeft + size * cellSize && y < boardTop + size * cellSize) {
			if (play(state - 1, (x - boardLeft) / cellSize, (y - boardTop) / cellSize)) {
				moved();
			}
		}
		repaint();
		return true;
	}

	protected void paint(Graphics2 g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int row = 0; row < size; row++) {
			for (int column = 0; column < size; column++) {
				paintCell(g, column, row, boardLeft + column * cellSize, boardTop + row * cellSize);
			}
		}
		String[] names = sideNames();
		String text = (state != 9) ? names[(state == 3) ? 1 : 0]
				: (winner() == 0) ? "It's a tie!" : names[winner() - 1] + " wins!";
		g.setColor(0);
		g.setFont(Font.getDefaultFont());
		g.drawString(text, getWidth() / 2, boardTop - 2, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public void onCommand(String name) {
		if ("clear".equals(name)) {
			reset();
		} else if ("stars".equals(name)) {
			Settings.instance.put(Settings.PLAYERS, new Integer((mode == 1) ? 20 : 10));
			reset();
		}
		repaint();
	}

	/**
	 * The page thread is a RenderThread.
	 */
	public void startAnimation() {
		running = true;
		Thread thread = new RenderThread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}
}
