package com.welvitro.mobile.train;

/**
 * The four-in-a-row board of Game. cells holds the discs, indexed [row][column] with row 0 at
 * the top: 0 is empty, 1 yellow, 2 red. A disc drops to the lowest empty cell of its column, and
 * four discs of one colour in a row, a column or a diagonal win. score is the computer player.
 */
public class Board {
	private static final int WIN = 1000000;

	public int boardSize = 7;
	public int[][] cells;

	public void reset() {
		cells = new int[boardSize][boardSize];
	}

	/**
	 * A column takes a disc while its top cell is empty.
	 */
	public boolean isFree(int column, int[][] cells) {
		return column >= 0 && column < cells[0].length && cells[0][column] == 0;
	}

	public int[][] snapshot(int[][] cells) {
		int[][] copy = new int[cells.length][];
		for (int row = 0; row < cells.length; row++) {
			copy[row] = new int[cells[row].length];
			System.arraycopy(cells[row], 0, copy[row], 0, cells[row].length);
		}
		return copy;
	}

	/**
	 * Drops a disc of colour phase into the column.
	 */
	public void place(int[][] cells, int column, int phase) {
		for (int row = cells.length - 1; row >= 0; row--) {
			if (cells[row][column] == 0) {
				cells[row][column] = phase;
				return;
			}
		}
	}

	/**
	 * The row of the top disc in the column, or cells.length when it is empty.
	 */
	private static int top(int[][] cells, int column) {
		int row = 0;
		while (row < cells.length && cells[row][column] == 0) {
			row++;
		}
		return row;
	}

	/**
	 * True when the top disc of the column, the one dropped last there, makes four in a line.
	 */
	public boolean wins(int[][] cells, int column) {
		int row = top(cells, column);
		if (row == cells.length) {
			return false;
		}
		int[][] directions = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };
		for (int d = 0; d < directions.length; d++) {
			int count = 1 + run(cells, row, column, directions[d][0], directions[d][1])
					+ run(cells, row, column, -directions[d][0], -directions[d][1]);
			if (count >= 4) {
				return true;
			}
		}
		return false;
	}

	/**
	 * How many discs of the colour at (row, column) follow it in direction (dr, dc).
	 */
	private static int run(int[][] cells, int row, int column, int dr, int dc) {
		int count = 0;
		for (int r = row + dr, c = column + dc; r >= 0 && r < cells.length && c >= 0 && c < cells[r].length
				&& cells[r][c] == cells[row][column]; r += dr, c += dc) {
			count++;
		}
		return count;
	}

	public int nextPhase(int phase) {
		return (phase == 1) ? 2 : 1;
	}

	/**
	 * Chooses a move for the colour to play on route (yellow when both have as many discs, else
	 * red), looking level moves ahead: out.index is the column and out.value its score.
	 */
	public void score(int[][] route, int level, IntPair out) {
		int[][] cells = snapshot(route);
		int discs = 0;
		for (int row = 0; row < cells.length; row++) {
			for (int column = 0; column < cells[row].length; column++) {
				discs += (cells[row][column] == 1) ? 1 : (cells[row][column] == 2) ? -1 : 0;
			}
		}
		out.index = -1;
		out.value = search(cells, (discs == 0) ? 1 : 2, level, -WIN * 2, WIN * 2, out);
	}

	/**
	 * Negamax with alpha-beta pruning; centre columns are tried first. A win found sooner scores
	 * higher. A full board scores 0.
	 */
	private int search(int[][] cells, int me, int depth, int alpha, int beta, IntPair out) {
		int columns = cells[0].length;
		int best = Integer.MIN_VALUE;
		for (int i = 0; i < columns; i++) {
			int column = columns / 2 + (((i & 1) == 0) ? i / 2 : -(i + 1) / 2);
			if (!isFree(column, cells)) {
				continue;
			}
			place(cells, column, me);
			int value;
			if (wins(cells, column)) {
				value = WIN + depth;
			} else if (depth <= 1) {
				value = evaluate(cells, me);
			} else {
				value = -search(cells, 3 - me, depth - 1, -beta, -alpha, null);
			}
			cells[top(cells, column)][column] = 0;
			if (value > best) {
				best = value;
				if (out != null) {
					out.index = column;
				}
			}
			alpha = Math.max(alpha, best);
			if (alpha >= beta) {
				break;
			}
		}
		return (best == Integer.MIN_VALUE) ? 0 : best;
	}

	/**
	 * Every line of four cells that holds discs of one colour only counts the square of their
	 * number, for me or against me.
	 */
	private static int evaluate(int[][] cells, int me) {
		int total = 0;
		int[][] directions = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };
		for (int row = 0; row < cells.length; row++) {
			for (int column = 0; column < cells[row].length; column++) {
				for (int d = 0; d < directions.length; d++) {
					int endRow = row + 3 * directions[d][0], endColumn = column + 3 * directions[d][1];
					if (endRow >= cells.length || endColumn < 0 || endColumn >= cells[row].length) {
						continue;
					}
					int mine = 0, theirs = 0;
					for (int k = 0; k < 4; k++) {
						int cell = cells[row + k * directions[d][0]][column + k * directions[d][1]];
						if (cell == me) {
							mine++;
						} else if (cell != 0) {
							theirs++;
						}
					}
					if (theirs == 0) {
						total += mine * mine;
					} else if (mine == 0) {
						total -= theirs * theirs;
					}
				}
			}
		}
		return total;
	}
}
