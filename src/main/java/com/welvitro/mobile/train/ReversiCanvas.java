package com.welvitro.mobile.train;

/**
 * The reversi page ("reversi"): black (the first player) and white take turns on OthelloBoard's
 * 8 x 8 board. A disc must enclose a line of the other colour's discs, which turn over; a side
 * with no such move passes, and the game ends when neither side has one. The most discs win.
 */
public class ReversiCanvas extends GameCanvas2 {
	private static final String[] NAMES = { "Black", "White" };
	final OthelloBoard board = new OthelloBoard();

	public ReversiCanvas() {
		super("reversi", 8);
	}

	private static Disc disc(int side) {
		return (side == 1) ? OthelloBoard.BLACK : OthelloBoard.WHITE;
	}

	void newGame() {
		board.clear();
	}

	boolean play(int side, int column, int row) {
		IntPair2 move = new IntPair2(column, row);
		if (!board.isEmpty(column, row) || !board.isLegal(move, disc(side))) {
			return false;
		}
		board.playMove(move, disc(side));
		return true;
	}

	void computerMove() {
		IntPair2 move = new IntPair2();
		if (board.findBestMove(OthelloBoard.WHITE, level, move)) {
			board.playMove(move, OthelloBoard.WHITE);
		}
	}

	boolean hasMove(int side) {
		return board.hasMove(disc(side));
	}

	int winner() {
		int black = board.count(OthelloBoard.BLACK), white = board.count(OthelloBoard.WHITE);
		return (black > white) ? 1 : (white > black) ? 2 : 0;
	}

	String[] sideNames() {
		return NAMES;
	}

	void paintCell(Graphics2 g, int column, int row, int x, int y) {
		g.setColor(0x000000);
		g.fillRect(x, y, cellSize, cellSize);
		g.setColor(0x008000);
		g.fillRect(x + 1, y + 1, cellSize - 1, cellSize - 1);
		Disc disc = board.get(column, row);
		if (disc != OthelloBoard.EMPTY) {
			g.setColor((disc == OthelloBoard.BLACK) ? 0x000000 : 0xFFFFFF);
			g.fillRoundRect(x + 2, y + 2, cellSize - 3, cellSize - 3, cellSize - 3, cellSize - 3);
		}
	}
}
