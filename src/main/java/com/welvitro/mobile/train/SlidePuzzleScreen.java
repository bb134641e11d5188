package com.welvitro.mobile.train;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The sliding puzzle ("slidepuzzle"): the picture is cut into SIDE by
 * SIDE tiles on a board that BoardLayout centres on the page, and the bottom-right tile is left out
 * as the gap. The tiles start shuffled by random slides; a tap on a tile next to the gap slides it
 * into the gap. When every tile is home the celebration runs and its "more" brings the next
 * picture. The picture index is kept in Settings under the page name.
 */
public class SlidePuzzleScreen extends BaseCanvas implements Grid {
	public static String[] wallpapers = { "wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "wp8", "wp9", "wp10" };
	static final int SIDE = 3;
	final BoardLayout layout = new BoardLayout(this);
	/**
	 * One GridCell per tile, indexed by its cellId, which is also its BoardLayout cell at home;
	 * cell 0 is the gap.
	 */
	final GridCell[] cells = new GridCell[SIDE * SIDE];
	Image[] tiles = new Image[SIDE * SIDE];
	private final Random random = new Random();

	public SlidePuzzleScreen() {
		setName("slidepuzzle");
		showBackButton = true;
		showClearButton = true;
		showNextButton = true;
		showPreviousButton = true;
		for (int id = 0; id < cells.length; id++) {
			cells[id] = new GridCell(this);
			cells[id].cellId = id;
		}
	}

	/**
	 * Cuts the stored picture into tiles and shuffles them.
	 */
	public void start() {
		int index = PuzzleScreen.pictureIndex(this, wallpapers.length);
		layout.setGrid(SIDE, SIDE);
		layout.computeLayout(this);
		int size = layout.cellWidth * SIDE;
		try {
			Image picture = loadImage(basePath() + gamePath + "/" + wallpapers[index] + ".jpg");
			picture = Image.createRGBImage(ImageUtils.resize(picture, size, size), size, size, false);
			BoundsRect cell = new BoundsRect();
			for (int id = 1; id < cells.length; id++) {
				layout.positionCell(id, cell);
				tiles[id] = Image.createImage(picture, cell.x, cell.y, cell.width, cell.height, Sprite.TRANS_NONE);
			}
		} catch (IOException e) {
			log("picture " + e);
		}
		for (int id = 0; id < cells.length; id++) {
			int home = (id + cells.length - 1) % cells.length;
			cells[id].row = home / SIDE;
			cells[id].column = home % SIDE;
		}
		while (isSolved()) {
			for (int n = 0; n < 20 * cells.length; n++) {
				int step = random.nextInt(2) == 0 ? -1 : 1;
				boolean across = random.nextInt(2) == 0;
				slide(cellAt(cells[0].row + (across ? 0 : step), cells[0].column + (across ? step : 0)));
			}
		}
	}

	/**
	 * The tile in the given row and column; null off the board.
	 */
	GridCell cellAt(int row, int column) {
		for (int id = 0; id < cells.length; id++) {
			if (cells[id].row == row && cells[id].column == column) {
				return cells[id];
			}
		}
		return null;
	}

	/**
	 * Slides the tile into the gap if it is next to it; false if it is not.
	 */
	boolean slide(GridCell tile) {
		GridCell gap = cells[0];
		if (tile == null || Math.abs(tile.row - gap.row) + Math.abs(tile.column - gap.column) != 1) {
			return false;
		}
		int row = tile.row;
		int column = tile.column;
		tile.row = gap.row;
		tile.column = gap.column;
		gap.row = row;
		gap.column = column;
		return true;
	}

	boolean isSolved() {
		for (int id = 1; id < cells.length; id++) {
			if (cells[id].row * SIDE + cells[id].column != id - 1) {
				return false;
			}
		}
		return true;
	}

	protected void paint(Graphics2 g) {
		g.setColor(0x8c6239);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x5c3d1e);
		g.fillRect(layout.offsetX, layout.offsetY, layout.cellWidth * SIDE, layout.cellHeight * SIDE);
		for (int id = 1; id < cells.length; id++) {
			if (tiles[id] != null) {
				g.drawImage(tiles[id], layout.offsetX + cells[id].column * layout.cellWidth,
						layout.offsetY + cells[id].row * layout.cellHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * A tap on a tile next to the gap slides it; the last slide home starts the celebration.
	 */
	protected boolean onPointerPressed(int x, int y) {
		if (super.onPointerPressed(x, y)) {
			return true;
		}
		if (x < layout.offsetX || y < layout.offsetY) {
			return false;
		}
		GridCell tile = cellAt((y - layout.offsetY) / layout.cellHeight, (x - layout.offsetX) / layout.cellWidth);
		if (tile == cells[0] || !slide(tile)) {
			return false;
		}
		if (isSolved()) {
			startTransition(new PuzzleSolved(this));
		}
		repaint();
		return true;
	}

	/**
	 * "more" and "less" step to the next and the previous picture, "clear" shuffles again.
	 */
	public void onCommand(String command) {
		if (PuzzleScreen.stepPicture(this, command)) {
			start();
			repaint();
		}
	}
}
