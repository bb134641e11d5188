/*
 * Runs a Connect Four page: it fits a square-celled board to the screen, renders the frame and
 * cell images into boardImage when flagged, redraws the discs into pieceLayer each frame, and
 * composes both with turn and result text in paint. An integer state drives play: 2 and 3 wait for
 * a yellow or red pick, 5 and 6 animate that colour's disc dropping, and 9 shows the result, where
 * a press starts a new game. drawAnimFrame passes the turn once a drop ends, and startAiThread
 * runs the computer's move on a thread while busy blocks presses.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <p>Connect Four canvas.</p>
 *
 */
public class ConnectFourCanvas extends BaseCanvas implements Grid {
	
	/** Image filename. */
	public static String backgroundFile = "wood.jpg";
	/** The wood background, loaded once. */
	Image backgroundImage = null;
	/** The mode shown: "1P" or "2P". */
	String modeLabel;
	/** The scores of the players and difficulty set. */
	ScoreTable scoreTable = new ScoreTable();
	/** Advanced by the page thread; nothing is added to it yet. */
	AnimationDriver animations = new AnimationDriver();
		
	/** Animation thread. */
	private Thread animThread = null;
	
	/** Tracks the repaint rate. */
	Command3 repaintTask = new Command3("repaint()");
	
	/**
	 * Set by onLoad and pointerDragged; buildBoard clears it only after it has actually drawn the
	 * board.
	 */
	boolean needsBoardRebuild = true;
	Image boardImage = null;	
	/**
	 * Set by state changes, picks, drags and reloads, and cleared at the end of drawAnimFrame.
	 */
	boolean needsRepaint = true;
	/**
	 * As wide as the board and headerHeight taller, and drawn that far above boardTop, so a
	 * dropping disc can start above the top row.
	 */
	Image pieceLayer = null;
	
	/** Height of drawing space above image for status messages. */
	int statusBarHeight = (Integer)ImageLoader.instance.get(10400002);
	
	/**
	 * The cell image from fiar.png, scaled to cellSize and tiled over every cell of boardImage.
	 */
	Image discImage = null;
	int boardColor = Colors.rgb(10, 10, 243);
	
	/**
	 * These fonts are fitted on first use in paint and kept, so they are not refitted when the
	 * layout later changes.
	 */
	public Font yellowFontWide = null;
	public Font yellowFontTall = null;
	public Font bigFontWide = null;
	public Font bigFontTall = null;
	
	/** Connect Four game. */
	Game game = new Game(this); 
	/** Contains layout dimensions, position and sizes. */
	BoardLayout layout = new BoardLayout(this);
	
	/**
	 * Position board in center of bitmap.
	 */
	static void doLayout(ConnectFourCanvas cfc, BoardLayout layout) {
		cfc.computeLayout(layout);
	}
	
	/**
	 * Position board in center of bitmap.
	 */
	private void computeLayout(BoardLayout layout) {
		// Rows equal columns, so the board is square and its size comes from the game.
		layout.columns = this.game.getBoardSize();
		layout.rows = this.game.getBoardSize();
		// Each axis holds back a quarter of one cell as margin, and the smaller result is the
		// square cell size. Example with a 240x320 screen, a status bar of 20 and 7 cells:
		// maxWidth 34, width (240-8)/7 = 33; maxHeight 42, height min(33, 290/7 = 41) = 33.
		int maxWidth = this.getWidth() / layout.columns;
		int width = (this.getWidth()-(maxWidth/4)) / layout.columns;
		int maxHeight = (this.getHeight() - statusBarHeight) / layout.rows;
		int height = Math.min(width, (this.getHeight() - statusBarHeight -(maxHeight/4)) / layout.rows);
		layout.cellSize = height;
		
		Point boardSize = new Point(layout.columns*height, layout.rows*height);
		// The frame is an eighth of a cell wide: with cell 33 the border is 4 and the board 7*33+8
		// = 239 pixels square.
		layout.border = (height / 8);
		layout.boardWidth = boardSize.x + layout.border*2;
		layout.boardHeight = boardSize.y + layout.border*2;
		// Landscape puts the board against the bottom edge with no space below it; portrait
		// centres it vertically, shifted down by the status bar height.
		if (this.getWidth()>this.getHeight()) {
			layout.boardLeft = ((this.getWidth() - layout.boardWidth) / 2);
			layout.touchLeft = layout.boardLeft;
			layout.boardTop = (this.getHeight()) - layout.boardHeight;
			layout.bottomSpace = 0;
			layout.touchWidth = layout.boardWidth;
			layout.headerHeight = Math.min(layout.boardTop, statusBarHeight);
		} else {
			layout.boardLeft = ((this.getWidth() - layout.boardWidth) / 2);
			layout.touchLeft = layout.boardLeft;
			// Pushed down no further than the bottom edge, which a near-square screen would pass.
			layout.boardTop = Math.min(((this.getHeight() - layout.boardHeight) / 2) + statusBarHeight,
					this.getHeight() - layout.boardHeight);
			// With the example numbers boardTop is min(40+20, 81) = 60, bottomSpace 320-239-60 =
			// 21 and headerHeight min(60, 20) = 20.
			layout.bottomSpace = (this.getHeight()) - layout.boardHeight - layout.boardTop;
			layout.touchWidth = layout.boardWidth;
			layout.headerHeight = Math.min(layout.boardTop, statusBarHeight);
		}
	}

	/**
	 * Draw the game state from a prefilled array, using the variable size
	 * from the layout. Cell value 0 is empty, 1 yellow, anything else red.
	 */
	private void drawDiscs(Graphics g, int[][] route) {
		// route is indexed [row][column], and row 0 is drawn at the top.
		for (int y = 0; y < route.length; y++) {
			for (int x = 0; x < route[y].length; x++) {
				if (route[y][x] != 0) {
					if (route[y][x] == 1)
						g.setColor(0x00FFFF00);
					else
						g.setColor(0x00FF0000);
					// Positions are in pieceLayer coordinates, whose origin lies headerHeight
					// above the board, so adding headerHeight lines each disc up with its cell in
					// boardImage.
					g.fillRoundRect(layout.border + layout.cellSize * x,
							layout.headerHeight + layout.border+layout.cellSize * y, layout.cellSize,
							layout.cellSize, layout.cellSize / 2, layout.cellSize / 2);
				}
			}
		}
	}

	/**
	 * Sets the private busy flag from outside the instance and returns the value it set.
	 */
	static boolean setBusy(ConnectFourCanvas cfc, boolean busy) {
		cfc.busy = busy;
		return busy;
	}
	
	/**
	 * Return column index from layout and point arguments.
	 */
	public int columnAt(int x, int y) {
		// Returns -1 outside the touch area or the columns, otherwise the column under x. y is used
		// only for the bounds check.
		int rx = x-this.layout.boardLeft-this.layout.border;
		// Adding headerHeight makes ry count from headerHeight above boardTop, so a press just
		// above the board still selects a column; the lower limit is the board's bottom edge.
		int ry = y-this.layout.boardTop+this.layout.headerHeight;
		int mx = this.layout.touchWidth;
		int my = this.layout.headerHeight + this.layout.boardHeight;
		// Example with boardLeft 0, border 4 and cell 33: x = 100 gives rx 96 and column 2, while
		// any rx of 231 or more gives -1.
		return 
		(rx < 0 || ry < 0 || rx >= layout.columns*layout.cellSize || ry > my) ? -1
				: rx / this.layout.cellSize;
	}
	
	Random random = new Random();
	IdleTimer idleTimer = new IdleTimer();
	
	/** Game state. Not the same as the pause state. */
	int state = 0;
	
	/** Indicates animation state. */
	long animElapsed = -1, animStart = -1, animPhase = -1;
	/** Row of animated disc. */
	int animRow = 0;
	/** Duration of the drop animation in milliseconds. */
	int animDuration = 1000;
	
	/** Indicates if a move is in progress. */
	private boolean busy = false;
	
	/**
	 * Builds the board and starts a game.
	 */
	public ConnectFourCanvas() {
		super();
		setName("fourinarow");
		// Errors are printed and swallowed so the page is still created; buildBoard also returns
		// without drawing while the layout has no size.
		try {
			buildBoard();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Every start and restart in this class uses a board size of 7.
		this.game.startGame(7);
	}

	/**
	 * Draws background, discs, board and status text.
	 */
	protected void paint(Graphics2 g2) {
		// Just repaint everything.
		g2.setBounds(new BoundsRect(0, 0, this.getWidth(), this.getHeight()));
		g2.setClip(0, 0, this.getWidth(), this.getHeight());

		if (backgroundImage != null) {
			this.drawBackground(backgroundImage, g2);
		}
		
		// The piece layer is drawn before the board image, so the board is painted over the discs
		// wherever its pixels are opaque.
		if (this.pieceLayer != null) {
			try {
				g2.drawImage(this.pieceLayer, layout.boardLeft, 
						layout.boardTop-layout.headerHeight, Graphics.TOP|Graphics.LEFT);
			} catch(Exception e) {
				this.log("Y Null");
			}
		}
		if (this.boardImage != null) {
			try {
				g2.drawImage(this.boardImage, layout.boardLeft, 
					    layout.boardTop, Graphics.TOP|Graphics.LEFT);
			} catch(Exception e) {
				this.log("Y Null");
			}
		}
		g2.setClip(0, 0, this.getWidth(), this.getHeight());

		// During a drop (states 5 and 6) the label names the dropping disc's colour instead of
		// asking the game whose phase it is.
		String msg = (this.game.isPhaseOne()) ? "Yellow" : "Red";
		if (this.getState() == 5) msg = "Yellow";
		if (this.getState() == 6) msg = "Red";

		Font font;
		// Landscape fits the label to the margin beside the board, portrait to the space below it.
		if (this.getWidth()>this.getHeight()) {
			int wideWidth = (this.getWidth()-layout.boardWidth)/2;
			if (this.yellowFontWide == null) {
				this.yellowFontWide = TFile.fittingFont("YellowW", wideWidth, Integer.MAX_VALUE, 1349);
			}
			font = this.yellowFontWide;
		} else {
			int tallHeight = layout.bottomSpace;
			if (yellowFontTall == null) {
				yellowFontTall = TFile.fittingFont("YellowW", Integer.MAX_VALUE, tallHeight, 1179);
			}
			font = yellowFontTall;
		}
		g2.setColor(0x00FEFEFE);
		g2.setFont(font);
		
		// Turn labels show in states 2 to 8, yellow's left of or above the board and red's right
		// of or below it.
		if (this.getState() > 1 && this.getState() < 9)
		{
			// 0 = yellow, 1 = red.
			int player = (this.game.isPhaseOne()) ? 0 : 1;
			if (this.getState() == 5) player = 0;
			if (this.getState() == 6) player = 1;
			int tallHeight = g2.getFont().getHeight();
			int wideWidth = g2.getFont().stringWidth(msg);
			int color = (player == 0) ? 0x00FFFF00
					: 0x00FF0000;
			if (this.getWidth() > this.getHeight()) {
				if (player == 0) {
					TextUtil.drawText(g2, msg, layout.boardLeft
							- wideWidth, this.getHeight() / 2 - tallHeight / 2,
							color, 0, Graphics.TOP|Graphics.LEFT, 2);
				} else {
					TextUtil.drawText(g2, msg, layout.boardLeft
							+ layout.boardWidth , this.getHeight() / 2 - tallHeight / 2,
							color, 0, Graphics.TOP | Graphics.LEFT, 2);
				}
			} else {
				if (player == 0) {
					TextUtil.drawText(g2, msg, this.getWidth()  / 2
							- wideWidth / 2, layout.boardTop - layout.headerHeight
							- tallHeight, color, 0, Graphics.TOP|Graphics.LEFT, 2);
				} else {
					TextUtil.drawText(g2, msg, this.getWidth() / 2
							- wideWidth / 2, layout.boardTop + layout.boardHeight , color, 0,
							Graphics.TOP | Graphics.LEFT, 2);
				}
			}
		}
		
		if (this.getState() == 9) {
			// Show winner on both sides.
			Font bigFont;
			if (this.getWidth()>this.getHeight()) {
				if (this.bigFontWide == null) {
					int bigWidth = layout.boardLeft * 4 / 5;
					int bigHeight = layout.boardTop;
					this.bigFontWide = TFile.fittingFont("Yellow!", bigWidth, bigHeight, 1435);
				}
				bigFont = this.bigFontWide;
			} else {
				if (this.bigFontTall == null) {
					int bigWidth = layout.boardWidth;
					int bigHeight = layout.bottomSpace;
					this.bigFontTall = TFile.fittingFont("Yellow!", bigWidth, bigHeight, 1434);
				}
				bigFont = this.bigFontTall;
			}
			
			g2.setFont(bigFont);

			int tallHeight = g2.getFont().getHeight();

			// Winner 1 is yellow, 2 red and 0 a tie; the two words of the message go on opposite
			// sides of the board.
			boolean isYellow = (this.game.getWinner() == 1);
			boolean isRed = (this.game.getWinner() == 2);
			boolean isTie = (this.game.getWinner() == 0);
			String[] msgs = (isYellow) ? new String[] {"Yellow","wins!" } : null; 
			msgs = (isRed) ? new String[] {"Red","wins!" } : msgs; 
			msgs = (isTie) ? new String[] {"It's a","tie!" } : msgs; 

			
			// Everything but a yellow win, ties included, is drawn in red.
			int color = (isYellow) ? 0x00FFFF00
					: 0x00FF0000;
			// Letter spacing for the big text is a thirtieth of its height.
			int spacing = tallHeight/30;
			if (this.getWidth() > this.getHeight()) {
				TextUtil.drawText(g2, msgs[0], layout.boardLeft
						- g2.getFont().stringWidth(msgs[0]),
						this.getHeight() / 2 - tallHeight / 2,
						color, 0, Graphics.TOP | Graphics.LEFT, spacing);
				TextUtil.drawText(g2, msgs[1],
						layout.boardLeft
								+ layout.boardWidth , this.getHeight() / 2 - tallHeight / 2,
						color, 0, Graphics.TOP | Graphics.LEFT, spacing);
			} else {
				TextUtil.drawText(g2, msgs[0],
						layout.boardLeft
								+ layout.boardWidth / 2, layout.boardTop
								- tallHeight, color, 0, Graphics.TOP
								| Graphics.HCENTER, spacing);
				TextUtil.drawText(g2, msgs[1],
						layout.boardLeft
								+ layout.boardWidth / 2, layout.boardTop + layout.boardHeight , color,
						0, Graphics.TOP | Graphics.HCENTER, spacing);
			}
		}
	}
	
	public void setState(int state) {
		// Only a real change marks a repaint, so setting the same state again costs nothing.
		if (this.state != state) {
			this.needsRepaint = true;
		}
		this.state = state;
	}

	public int getState() {
		return this.state;
	}
	
	static final String ONE_PLAYER = "1P";
	static final String TWO_PLAYERS = "2P";
	
	public void updateModeLabel() {
		int value = ((Integer) Settings.instance
				.get(Settings.PLAYERS)).intValue();
		// Settings value 10 shows 1P and 20 shows 2P; any other value leaves the label as it was.
		switch (value) {
		case 10:
			modeLabel = ONE_PLAYER;
			break;
		case 20:
			modeLabel = TWO_PLAYERS;
			break;
		}
	}
	
	public String[] getModeLabels() {
		return new String[] { ONE_PLAYER, TWO_PLAYERS };
	}

	protected boolean onPointerPressed(int x, int y) {
		// The base page gets the press first, and only an unhandled press reaches the board.
		boolean handled = super.onPointerPressed(x, y);
		if (handled) {
			return handled;
		}
		// Don't let choose a column while computer is selecting one.
		if (this.busy) {
			return false;
		}
		
		// Find the click.
		int chosenCol = this.columnAt(x, y);
		// A column counts only while a player is to pick (state 2 or 3), the game is running, it
		// is not the manual phase and the column can take a disc.
		if (chosenCol > -1
				&& (this.getState() == 2 || (this.getState() == 3))
				&& !this.game.isFinished()
				&& !this.game.isManualPhase()
				&& this.game.canPick(chosenCol)
				) {
			// Drop a disc in the chosen column.
			if (this.game.pickCell(chosenCol)) {
				// A successful pick starts the drop animation: state 2 becomes 5 and 3 becomes 6.
				this.setState((this.getState()==2)?5:6);
			}
			this.needsRepaint = true;
		}
		
		if (this.getState() == 9) {
			// New game on press anywhere.
			this.game.startGame(7);
		}
		// Any press past the busy check is reported as handled, even one outside the board.
		return true;
	}

	/**
	 * Draws the discs into the piece layer, animating a dropping disc in states 5 and 6.
	 */
	public void drawAnimFrame() {
		// Nothing is drawn until the layout has a size.
		if (this.layout.boardWidth == 0 || this.layout.boardHeight == 0) {
			return;
		}
		
		if (this.pieceLayer == null) {
			this.pieceLayer = Image.createImage(layout.boardWidth, this.layout.boardHeight+this.layout.headerHeight);
		} else {
			// A size or header change releases the old layer and creates one of the new size.
			if (this.pieceLayer != null
					&& (
					(this.pieceLayer.getWidth()!=this.layout.boardWidth)
					|| (this.pieceLayer.getHeight()!=this.layout.boardHeight+this.layout.headerHeight)
					))
			{
				this.releaseImage(this.pieceLayer);
				this.pieceLayer = null; 
				this.pieceLayer = Image.createImage(layout.boardWidth, this.layout.boardHeight+this.layout.headerHeight);
			}
		}
		
		TFile.clearImage(this.pieceLayer, 0x00000000);
		
		Graphics g = this.pieceLayer.getGraphics();
		
		// Outside a drop the layer simply shows the current board.
		if (this.getState() <= 3 || this.getState()==9) {
			this.drawDiscs(g, this.game.getRoute());
		} 
		
		if (this.getState() == 5 || this.getState() == 6) {
			// The column of the last pick, where the disc drops.
			int dropColumn = this.game.lastPick;
			
			// animPhase is -1 before a drop, 0 while the disc falls and 9 once it has landed.
			if (animPhase == -1) {
				// Start animation.
				animStart = System.currentTimeMillis();
				animPhase = 0;
				animElapsed = 0;
				animRow = 0;
				// animRow counts the column's empty cells before the move, minus one, which is the
				// landing row when empties sit above filled cells. Example: 7 rows with 2 discs
				// give 5 empties and animRow 4.
				for (int iRow = 0; iRow < this.game.lastRoute.length; iRow++) {
					if (this.game.lastRoute[iRow][dropColumn] == 0) animRow++;
				}
				animRow--;
				this.drawDiscs(g, this.game.lastRoute);
				// 200 ms per row fallen, so row 4 takes 800 ms; a disc landing in row 0 gets 0 ms
				// and finishes on the next frame, before the division below is reached.
				animDuration = animRow*200;
			} else if (animPhase == 0) {
				int frameStep;
				// Time advances by one estimated frame instead of the clock: the repaint rate is
				// clamped to 20..60 per second, so a rate of 30 adds 1000/30 = 33 ms.
				if (this.repaintTask.rate < 20) {
					frameStep = 20;
				} else {
					frameStep = (int)this.repaintTask.rate;
				}
				if (frameStep>60)
					frameStep = 60;
				frameStep = 1000/frameStep;
				animElapsed += frameStep;
				if (animElapsed > animDuration) {
					this.drawDiscs(g, this.game.getRoute());
					animPhase = 9;
				} else {
					this.drawDiscs(g, this.game.lastRoute);
					if (this.getState() == 5) {
						g.setColor(0x00FFFF00);
					} else {
						g.setColor(0x00FF0000);
					}
					// The disc falls linearly from the layer's top to its landing row. Example:
					// header 20, border 4, cell 33 and row 4 give top 156, so at 400 of 800 ms it
					// is drawn at 78.
					int top = this.layout.headerHeight+layout.border + this.animRow*layout.cellSize;
					long delta = 
						(animElapsed > animDuration) ? animDuration : animElapsed;
					delta = (delta*top) / animDuration;
					g.fillRoundRect(layout.border + layout.cellSize * dropColumn,
							(int)delta, layout.cellSize, layout.cellSize,
							layout.cellSize / 2, layout.cellSize / 2);
				}
			} else if (animPhase==9) {
				// The frame after landing resets the animation and passes the turn: 5 (yellow
				// dropped) goes to 3, 6 to 2.
				animPhase = -1;
				// Next player.
				this.setState((this.getState() == 5) ? 3 : 2);
				this.drawDiscs(g, this.game.getRoute());
			}
		}
		this.needsRepaint = false;				
	}
	
	/** Renders the board frame and the empty cells into the board image. */
	public void buildBoard() throws IOException {
		if (this.needsBoardRebuild)
		{
			int frameWidth = layout.border;
			int outerWidth = layout.boardWidth;
			int outerHeight = layout.boardHeight;
			// Returning here leaves needsBoardRebuild set, so a later call draws the board once
			// the layout has a size.
			if (outerWidth == 0 ||
					outerHeight == 0) return;
			
			// Buffer missing or its size changed.
			if (this.boardImage == null) {
				// The cell image is reloaded with each new buffer and scaled to the current cell
				// size.
				this.boardImage = Image.createImage(outerWidth, outerHeight);
				this.discImage = this.loadImage(gamePath+"/fiar.png");
				TFile.scale(this.discImage, layout.cellSize, layout.cellSize);
			} else if (this.boardImage != null && 
					(
					(this.boardImage.getWidth()!=outerWidth) || (this.boardImage.getHeight()!=outerHeight)))
			{
				this.releaseImage(this.boardImage);
				this.boardImage = null;
				this.boardImage = Image.createImage(outerWidth, outerHeight);
				
				this.releaseImage(this.discImage);
				this.discImage = null;
				this.discImage = this.loadImage(gamePath+"/fiar.png");
				TFile.scale(this.discImage, layout.cellSize, layout.cellSize);
			}
			
			TFile.clearImage(this.boardImage, 0x00000000);
			Graphics g2 = boardImage.getGraphics();
			g2.setColor(boardColor);
		
			// Each fill covers the whole image but is clipped to one border strip, so only the
			// frame band is painted, with rounded outer corners, and the inside stays clear.
			g2.setClip(0, 0, frameWidth, outerHeight); // left
			g2.fillRoundRect(0, 0, this.boardImage.getWidth(), this.boardImage.getHeight(), frameWidth, frameWidth);
			g2.setClip(0, 0, outerWidth, frameWidth); // top
			g2.fillRoundRect(0, 0, this.boardImage.getWidth(), this.boardImage.getHeight(), frameWidth, frameWidth);
			g2.setClip(outerWidth-frameWidth, 0, frameWidth, outerHeight); // right
			g2.fillRoundRect(0, 0, this.boardImage.getWidth(), this.boardImage.getHeight(), frameWidth, frameWidth);
			g2.setClip(0, outerHeight-frameWidth, outerWidth, frameWidth); // bottom
			g2.fillRoundRect(0, 0, this.boardImage.getWidth(), this.boardImage.getHeight(), frameWidth, frameWidth);
			
			g2.setClip(0, 0, outerWidth, outerHeight);
			
			// Every cell gets a copy of the cell image, offset by the frame width.
			for (int y = 0; y < game.getBoardSize(); y++) {
				for (int x = 0; x < game.getBoardSize(); x++) {
					g2.drawImage(discImage, frameWidth+layout.cellSize*x
						, frameWidth+layout.cellSize*y, Graphics.TOP|Graphics.LEFT);
				}
			}
			this.needsBoardRebuild = false;
		}
	}

	/** Lets the computer make its move on a separate thread. */
	public void startAiThread() {
		// Runs only on red's pick (state 3) in the manual phase of a running game; busy is set
		// before the thread starts, so repeat calls and presses are refused until it is cleared.
		if (!this.busy
				&& this.getState() == 3
				&& !this.game.isFinished()
				&& this.game.isManualPhase()) {
				this.busy = true;
				new StartGameThread(this).start();
			}
	}

	/** Switches to the game over state once the game is finished. */
	public void startGameOver() {
		// Waits out a drop (states 5 and 6) so the last disc lands before the result shows, and
		// enters state 9 only once.
		if (this.getState() < 5 || this.getState() > 6)
			if (this.game.isFinished() && this.getState() != 9) {
				this.setState(9);
				this.startTransition(new TimedTransition(this));
			}
	}
	
	protected void pointerDragged(int x, int y, int dx, int dy) {
		super.pointerDragged(x, y, dx, dy);
		

		// A drag flags both the board and the layer for redraw.
		this.needsBoardRebuild = true;
		this.needsRepaint = true;
	}
	
	// ====================================================================
	// Interface methods.
	// ====================================================================
	
	/** Cleanup. */
	public void onUnload() {
		super.onUnload();
		// The field is nulled in finally, so onLoad loads the image again even if releasing it
		// failed.
		if (this.backgroundImage != null) {
			try {
				this.releaseImage(this.backgroundImage);
			} catch(Exception e) {
				this.log("BS "+e);
			} finally {
				this.backgroundImage = null;
			}
		}
		this.stopAnimation();
	}
	
	/**
	 * Adds background image.
	 */
	public void onLoad() {
		super.onLoad();
		
		// A failed load is logged and leaves the background null, which paint then skips.
		if (this.backgroundImage == null) {
			try {
				this.backgroundImage = this.loadImage(basePath()+gamePath+"/"+backgroundFile);
			} catch(Exception e) {
				this.log("BS "+e);
			}
		}
		
		this.idleTimer.reset();
		this.needsBoardRebuild = true;
		this.needsRepaint = true;
		// The page base starts the loop (startAnimation) once the page is loaded.
        // A fresh task replaces the one whose rate drawAnimFrame reads.
        this.repaintTask = new Command3("repaint()");
	}
	
	/** Handles named commands. */
	public void onCommand(String name) {
		if ("clear".equals(name)) {
			// Clearing restarts only when no computer move is running and the game is in phase one
			// or its auto phase.
			if (!this.busy && (this.game.isPhaseOne()
					|| this.game.isAutoPhase())
					) {
				this.game.startGame(7);
			}
		} else if ("stars".equals(name)) {
			int difficulty = ((Integer) Settings.instance
					.get(Settings.DIFFICULTY)).intValue();
			
			// Toggles the player count: 1P (10) switches to 2P (20), anything else switches to 1P,
			// named by difficulty 13, 14 or 15.
			int value = 10;
			String difficultyName = "";
			if (((Integer) Settings.instance.get(Settings.PLAYERS)).intValue() == 10) {
				value = 20;
				difficultyName = "Two players";
			} else {
				switch (difficulty) {
				case 13:
					difficultyName = "One player, easy";
					break;
				case 14: 
					difficultyName = "One player, medium";
					break;
				case 15:
					difficultyName = "One player, hard";
					break;
				}
			}
			Settings.instance.put(
					Settings.PLAYERS,
					new Integer(value));
			// Scores are kept per mode and difficulty, such as fourinarow_10_14 for one player on
			// medium; the difficulty stays in the key in two-player mode too.
			scoreTable.tableKey = "fourinarow_"+value+"_"+difficulty;
			scoreTable.tableTitle = difficultyName;
			scoreTable.reset();
			this.updateModeLabel();
	
			this.game.startGame(7);
		}
	}

	/**
	 * Starts the game loop thread.
	 */
	public void startAnimation() {
		// running is set before the loop starts, and each call creates a new thread that replaces
		// animThread.
		this.running = true;
		this.animThread = new GameLoop(this);
		this.animThread.setPriority(Thread.MAX_PRIORITY);
		this.animThread.start();
	}
}
