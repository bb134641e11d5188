/*
 * Plugs a TicTacToeBoard into GameCanvas2's turn hooks: each cell is row * 3 + column, and the
 * computer always places mark 2 where chooseMove finds best with depth level. hasMove ignores side
 * and holds while nobody has won and a cell is free.
 */
package com.welvitro.mobile.train;

/**
 * The tic-tac-toe page ("tictactoe"): crosses (the first player) and noughts take turns on a 3 x 3
 * board; three in a line win, a full board is a tie.
 */
public class TicTacToeCanvas extends GameCanvas2 {
	private static final String[] NAMES = { "Crosses", "Noughts" };
	final TicTacToeBoard board = new TicTacToeBoard();

	public TicTacToeCanvas() {
		super("tictactoe", 3);
	}

	void newGame() {
		board.clear();
	}

	boolean play(int side, int column, int row) {
		return board.winner() == 0 && board.place(row * 3 + column, side);
	}

	void computerMove() {
		board.place(board.chooseMove(2, level), 2);
	}

	boolean hasMove(int side) {
		return board.winner() == 0 && !board.isFull();
	}

	int winner() {
		return board.winner();
	}

	String[] sideNames() {
		return NAMES;
	}

	void paintCell(Graphics2 g, int column, int row, int x, int y) {
		g.setColor(0x000000);
		g.drawRect(x, y, cellSize, cellSize);
		// inset is a fifth of the cell on each side, so the mark spans three fifths; cellSize 50
		// gives inset 10 and length 30.
		int mark = board.cells[row * 3 + column], inset = cellSize / 5, length = cellSize - 2 * inset;
		if (mark == 1) {
			g.setColor(0x1849BD);
			// Five shifted copies of each diagonal, -2 to 2 pixels, make each stroke of the cross
			// thick.
			for (int w = -2; w <= 2; w++) {
				g.drawLine(x + inset + w, y + inset, x + inset + length + w, y + inset + length);
				g.drawLine(x + inset + length + w, y + inset, x + inset + w, y + inset + length);
			}
		} else if (mark == 2) {
			g.setColor(0xFF3738);
			g.fillRoundRect(x + inset, y + inset, length, length, length, length);
			g.setColor(0xFFFFFF);
			g.fillRoundRect(x + inset + 5, y + inset + 5, length - 10, length - 10, length - 10, length - 10);
		}
	}
}
