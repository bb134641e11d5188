/*
 * An 8×8 Othello board holds discs in cells[column][row] and keeps black and white totals in
 * counts[0] and counts[1], which set updates on every change. flipLine checks or flips one
 * enclosed line, while placeAndFlip and isLegal combine its eight directions. findBestMove and
 * search pick a computer move by playing each legal move on the live board, scoring it, then
 * copying saved cells and counts back before the next try. Reads of the board while a search runs
 * therefore see trial positions.
 */
package com.welvitro.mobile.train;

import java.util.Random;

public class OthelloBoard
{
	public static final Disc EMPTY = new Disc();
	public static final Disc BLACK = new Disc();
	public static final Disc WHITE = new Disc();

	public static final Disc[] PIECES = new Disc[]{EMPTY, BLACK, WHITE};
	boolean modified;

	Disc[][] cells;
	int[] counts;

	public OthelloBoard()
	{
		cells = new Disc[8][8]; //[0..7][0..7]
		counts = new int[2];
		clear();
	}

	/**
	 * Walks from the square after start in direction (dc, dr) over a run of the other colour. The
	 * run counts only if a disc of mine closes it inside the board. For example, from (2,3) going
	 * right over white at (3,3) and (4,3) to black at (5,3), it returns 2 for black. The start
	 * square itself is never checked.
	 */
	private int flipLine(IntPair2 start, int dc, int dr, Disc mine, boolean doFlip)
	{
		int c = start.x;
		int r = start.y;

		Disc theirs = (mine == BLACK) ? WHITE : BLACK;

		int toFlip = 0;

		// First, see if there's a "line" of their pieces in this direction.
		c += dc;
		r += dr;
		while (c < 8 && c >= 0 && r < 8 && r >= 0
				&& cells[c][r] == theirs)
		{
			c += dc;
			r += dr;
			++toFlip;
		}

		// Now make sure that it's "pinched"--that there's another of our pieces
		// on the far side.
		if (toFlip == 0 || c >= 8 || c < 0 || r >= 8 || r < 0
				|| cells[c][r] != mine)
		{
			toFlip = 0;
		}
		else if (doFlip) // Flip the pieces
		{
			// Steps back from the closing disc toward start, flipping exactly toFlip discs and
			// leaving the start square to the caller.
			for (int i = 1; i <= toFlip; ++i)
			{
				c -= dc;
				r -= dr;
				set(new IntPair2(c, r), mine);
			}
		}

		return toFlip;
	}


	/**
	 * Adds one for each disc of theirs and subtracts one for each of mine on the four edges.
	 * Corner squares lie on two edges and so count twice.
	 */
	private int edgeScore(Disc mine, Disc theirs)
	{
		int score = 0;
		for (int d = 0; d < 8; ++d)
		{
			if (cells[d][0] == theirs)
			{
				++score;
			}
			else if (cells[d][0] == mine)
			{
				--score;
			}
		}
		for (int d = 0; d < 8; ++d)
		{
			if (cells[d][7] == theirs)
			{
				++score;
			}
			else if (cells[d][7] == mine)
			{
				--score;
			}
		}
		for (int d = 0; d < 8; ++d)
		{
			if (cells[0][d] == theirs)
			{
				++score;
			}
			else if (cells[0][d] == mine)
			{
				--score;
			}
		}
		for (int d = 0; d < 8; ++d)
		{
			if (cells[7][d] == theirs)
			{
				++score;
			}
			else if (cells[7][d] == mine)
			{
				--score;
			}
		}

		return score;
	}

	/**
	 * Tries each legal move for mine on the live board, scores it, and keeps the smallest score r.
	 * The result carries that score negated, so a caller taking its own minimum over results picks
	 * the move whose smallest reply score is largest.
	 */
	private SearchResult search(int depth, Disc mine, Disc theirs)
	{
		Disc[][] boardCopy = new Disc[8][8];   //[0..7][0..7]
		int[] countsCopy = new int[2];
		SearchResult best = new SearchResult();

		// After the decrement, a depth of exactly 0 ends the recursion. search(1, ...) scores its
		// moves directly, while search(2, ...) looks one reply deeper.
		--depth;

		best.blackCount = counts[0];
		best.whiteCount = counts[1];

		for (int i = 0; i < 8; ++i)
		{
			System.arraycopy(cells[i], 0, boardCopy[i], 0, 8);
		}
		System.arraycopy(counts, 0, countsCopy, 0, 2);

		// If mine has no legal move, val stays 10000, so the result scores -10000 and holds the
		// current disc counts.
		int val = 10000;

		for (int i = 0; i < 8; ++i)
		{
			for (int j = 0; j < 8; ++j)
			{
				if (cells[i][j] == EMPTY
						&& placeAndFlip(new IntPair2(i, j), mine) != 0)
				{
					int subResultBlack, subResultWhite, r;
					if (depth != 0) // Look deeper
					{
						SearchResult subResult = search(depth, theirs, mine);

						subResultBlack = subResult.blackCount;
						subResultWhite = subResult.whiteCount;
						r = subResult.score;
					}
					else
					{
						subResultBlack = counts[0];
						subResultWhite = counts[1];
						// A leaf scores their disc count minus mine, plus edgeScore, which also
						// adds one per edge disc of theirs. A higher r is therefore better for
						// theirs.
						r = counts[theirs.index() - 1] - counts[mine.index() - 1]
								+ edgeScore(mine, theirs);
					}

					if (val > r)
					{
						best.blackCount = subResultBlack;
						best.whiteCount = subResultWhite;
						val = r;
					}

					// Restoring the saved copies undoes the placed disc and its flips before the
					// next square is tried.
					for (int k = 0; k < 8; ++k)
					{
						System.arraycopy(boardCopy[k], 0, cells[k], 0, 8);
					}
					System.arraycopy(countsCopy, 0, counts, 0, 2);
				}
			}
		}

		best.score = -val;
		return best;
	}

	private int placeAndFlip(IntPair2 move, Disc mine)
	{
		// The eight rays from one square share only that square, so flips on one ray cannot change
		// what a later ray sees. The start square is set only when something flipped, so a move
		// that flips nothing leaves the board as it was.
		int result = flipLine(move, 1, 0, mine, true)
				+ flipLine(move, -1, 0, mine, true)
				+ flipLine(move, 0, 1, mine, true)
				+ flipLine(move, 0, -1, mine, true)
				+ flipLine(move, 1, 1, mine, true)
				+ flipLine(move, -1, 1, mine, true)
				+ flipLine(move, 1, -1, mine, true)
				+ flipLine(move, -1, -1, mine, true);
		if (result != 0)
		{
			set(move, mine);
		}
		return result;
	}


	public Disc get(int c, int r)
	{
		return cells[c][r];
	}

	public boolean isEmpty(int c, int r)
	{
		return cells[c][r] == EMPTY;
	}

	public int count(Disc piece)
	{
		// counts has two entries, so piece.index() must be 1 or 2.
		return counts[piece.index() - 1];
	}

	public void set(IntPair2 cell, Disc disc)
	{
		// The old disc's count drops before the new one's rises, so replacing a disc with the
		// other colour or with EMPTY keeps both counts exact.
		if (cells[cell.x][cell.y] == WHITE)
		{
			--counts[1];
		}
		else if (cells[cell.x][cell.y] == BLACK)
		{
			--counts[0];
		}
		cells[cell.x][cell.y] = disc;

		if (cells[cell.x][cell.y] == WHITE)
		{
			++counts[1];
		}
		else if (cells[cell.x][cell.y] == BLACK)
		{
			++counts[0];
		}
	}

	/**
	 * Writes the chosen square into out only when a legal move exists, and the return value says
	 * whether it did.
	 */
	public boolean findBestMove(Disc disc, int depth, IntPair2 out)
	{
		Disc[][] boardCopy = new Disc[8][8];   //[0..7][0..7]
		int[] countsCopy = new int[2];
		SearchResult best = new SearchResult();
		Random rand = new Random();

		// Adjust the depth as the game proceeds
		if (counts[0] + counts[1] >= depth + 52)
		{
			depth = counts[0] + counts[1] - 52;
			if (depth > 5)
			{
				depth = 5;
			}
		}

		// Make a copy of cells and counts for use by the search process.
		for (int i = 0; i < 8; ++i)
		{
			System.arraycopy(cells[i], 0, boardCopy[i], 0, 8);
		}
		System.arraycopy(counts, 0, countsCopy, 0, 2);

		boolean found = false;
		int val = 10000;
		int numMoves = 1;

		// Try all 64 moves, looking for a best one.
		for (int i = 0; i < 8; ++i)
		{
			for (int j = 0; j < 8; ++j)
			{
				if (cells[i][j] == EMPTY
						&& placeAndFlip(new IntPair2(i, j), disc) != 0)
				{
					if (disc == BLACK)
					{
						best = search(depth - 1, WHITE, disc);
					}
					else
					{
						best = search(depth - 1, BLACK, disc);
					}

					// The lowest search score wins, because search negates the smallest score it
					// found among the opponent's replies.
					if (!found || val > best.score)
					{
						val = best.score;
						out.x = i;
						out.y = j;
						found = true;
						numMoves = 1;
					}
					else if (val == best.score)
					{
						// Equally good moves replace the current choice at random.
						++numMoves;
						// The k-th equally scored move replaces the choice with probability 1/k,
						// which leaves each of n tied moves chosen with probability 1/n.
						if (rand.nextInt(numMoves) == 0)
						{
							out.x = i;
							out.y = j;
						}
					}

					// Copy the original cells and counts back in so we can
					// try the next possible move.
					for (int k = 0; k < 8; ++k)
					{
						System.arraycopy(boardCopy[k], 0, cells[k], 0, 8);
					}
					System.arraycopy(countsCopy, 0, counts, 0, 2);
				}
			}
		}

		return found;
	}

	/**
	 * Plays the move: the enclosed discs are flipped and the new one placed.
	 */
	public int playMove(IntPair2 placed, Disc disc)
	{
		return placeAndFlip(placed, disc);
	}

	public boolean hasMove(Disc disc)
	{
		boolean result = false;

		for (int i = 0; i < 8; ++i)
		{
			for (int j = 0; j < 8; ++j)
			{
				// isLegal does not test whether the square is empty, so the emptiness check here
				// is needed. The loop stops at the first legal square.
				if (cells[i][j] == EMPTY
						&& isLegal(new IntPair2(i, j), disc))
				{
					result = true;
					return result;
				}
			}
		}

		return result;
	}

	public void clear()
	{
		// Initialize an empty board.
		for (int i = 0; i < 8; ++i)
		{
			for (int j = 0; j < 8; ++j)
			{
				cells[i][j] = EMPTY;
			}
		}

		// Put the starting configuration onto the board.
		cells[3][4] = BLACK;
		cells[4][3] = BLACK;
		cells[3][3] = WHITE;
		cells[4][4] = WHITE;

		// Reset the counts.
		counts[0] = 2;
		counts[1] = 2;

		modified = false;
	}

	public boolean isLegal(IntPair2 move, Disc disc)
	{
		return flipLine(move, 1, 0, disc, false) != 0
				|| flipLine(move, -1, 0, disc, false) != 0
				|| flipLine(move, 0, 1, disc, false) != 0
				|| flipLine(move, 0, -1, disc, false) != 0
				|| flipLine(move, 1, 1, disc, false) != 0
				|| flipLine(move, -1, 1, disc, false) != 0
				|| flipLine(move, 1, -1, disc, false) != 0
				|| flipLine(move, -1, -1, disc, false) != 0;
	}
}
