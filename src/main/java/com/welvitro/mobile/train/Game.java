/*
 * Holds the state of one match on a square board. startGame resets the board and reads the player
 * and difficulty settings. pickCell places a chip for the current phase, records a win or a
 * full-board draw, and then advances the turn. chooseMove scores a snapshot of the cells at the
 * current level. Board access is synchronized on the board object, while the other fields are
 * plain, unsynchronized state.
 */
package com.welvitro.mobile.train;

/**
 * Shared game model: board, rules, phase, and results logic.
 */
public class Game {
	private final ConnectFourCanvas owner; // host canvas

	int mode;
	int phase;
	int picks;
	int winner;
	int level;
	IntPair scoreBuffer = new IntPair(); // reusable scratch for scoring
	final Board board = new Board();

	boolean finished = false;
	int turns = 1;
	int lastPick = -1; // index of the last picked cell
	int[][] lastRoute = null; // snapshot before the last placed chip

	public Game(ConnectFourCanvas owner) {
		this.owner = owner;
		mode = 1;
		phase = 1;
		picks = 0;
		winner = 0;
		level = 1;
	}

	public void startGame(int n) {
		synchronized (board) {
			board.boardSize = n;
			board.reset();
		}
		finished = false;
		phase = 1;
		mode = 1;
		picks = 0;
		winner = 0;
		owner.state = 2;
		lastPick = -1;
		lastRoute = null;

		// Only PLAYERS value 10 maps difficulty 13, 14 or 15 to level 2, 4 or 5, and any other
		// difficulty to 2. Value 20 sets mode 2. Any other value keeps mode 1, set above, and
		// leaves the previous level in place.
		int level =((Integer)Settings.instance.get(Settings.DIFFICULTY)).intValue();
		int modeId = ((Integer)Settings.instance.get(Settings.PLAYERS)).intValue();
		if (modeId==10) {
			this.mode= 1;
            if (level==13) {
                this.level = 2;
            } else if (level==14) {
                this.level = 4;
            } else if (level==15) {
                this.level = 5;
            } else {
                this.level = 2;
            }
        } else if (modeId==20) {
			this.mode= 2;
		}
		owner.setState(2);
	}

	public boolean pickCell(int i) {
		synchronized (board) {
			if (board.isFree(i, board.cells)) {
				lastPick = i;
				lastRoute = board.snapshot(board.cells); // keep the before-state
				board.place(board.cells, i, phase);
				picks++;
				if (board.wins(board.cells, i)) {
					finished = true;
					winner = phase;
				}
				if (picks == board.boardSize * board.boardSize) {
					// board full - draw
					finished = true;
					winner = 0;
				}
				phase = board.nextPhase(phase);
				return true;
			}
			return false;
		}
	}

	public boolean canPick(int i) {
		synchronized (board) {
			return board.isFree(i, board.cells);
		}
	}

	public int getBoardSize() {
		return board.boardSize;
	}

	/** The column the computer plays for the colour to move. */
	public int chooseMove() {
		int[][] route;
		synchronized (board) {
			route = board.snapshot(board.cells);
		}
		// The board is scored on the snapshot taken under the lock, and the chosen column is read
		// back from the shared scoreBuffer.
		board.score(route, level, scoreBuffer);
		return scoreBuffer.index;
	}

	public int[][] getRoute() {
		synchronized (board) {
			return board.snapshot(board.cells);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isPhaseOne() {
		return phase == 1;
	}

	public boolean isAutoPhase() {
		return phase == 2 && mode == 2;
	}

	public boolean isManualPhase() {
		return phase == 2 && mode == 1;
	}

	public int getWinner() {
		return winner;
	}

}
