package com.welvitro.mobile.train;

/**
 * The tic-tac-toe board: nine cells, row by row, 0 empty, 1 the first player's cross, 2 the
 * second player's nought. Three of one mark in a row, a column or a diagonal win.
 */
public class TicTacToeBoard {
	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 },
			{ 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

	public final int[] cells = new int[9];

	public void clear() {
		for (int i = 0; i < cells.length; i++) {
			cells[i] = 0;
		}
	}

	/**
	 * Puts the mark in the cell; false when the cell is taken.
	 */
	public boolean place(int cell, int mark) {
		if (cells[cell] != 0) {
			return false;
		}
		cells[cell] = mark;
		return true;
	}

	/**
	 * The mark that has three in a line, or 0.
	 */
	public int winner() {
		for (int i = 0; i < LINES.length; i++) {
			int mark = cells[LINES[i][0]];
			if (mark != 0 && cells[LINES[i][1]] == mark && cells[LINES[i][2]] == mark) {
				return mark;
			}
		}
		return 0;
	}

	public boolean isFull() {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The cell the computer plays for mark, looking depth moves ahead; -1 on a full board.
	 */
	public int chooseMove(int mark, int depth) {
		int[] best = new int[1];
		search(mark, depth, best);
		return best[0];
	}

	/**
	 * Negamax: a win scores 10 plus the depth left, so a sooner win scores more; a draw or the
	 * end of the search scores 0.
	 */
	private int search(int mark, int depth, int[] bestCell) {
		int best = Integer.MIN_VALUE;
		bestCell[0] = -1;
		for (int cell = 0; cell < cells.length; cell++) {
			if (cells[cell] != 0) {
				continue;
			}
			cells[cell] = mark;
			int value = (winner() == mark) ? 10 + depth
					: (depth <= 1 || isFull()) ? 0 : -search(3 - mark, depth - 1, new int[1]);
			cells[cell] = 0;
			if (value > best) {
				best = value;
				bestCell[0] = cell;
			}
		}
		return best;
	}
}
