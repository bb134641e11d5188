package com.welvitro.mobile.train;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The picture puzzle ("puzzle"): the picture is cut into SIDE by SIDE
 * pieces that lie scattered over the page, and the child drags each one onto its place on the
 * board in the middle. A piece dropped near its place snaps in and stays; one dropped anywhere
 * else stays loose where it fell. When the last piece is in, the celebration runs and its "more"
 * brings the next picture. The picture index is kept in Settings under the page name.
 */
public class PuzzleScreen extends BaseCanvas implements Grid {
	public static String[] puzzleImageNames;
	static final int SIDE = 3;
	final BoardLayout layout = new BoardLayout(this);
	Image[] pieces;
	/**
	 * The top-left corner of each piece on the page; piece i belongs in BoardLayout's cell i + 1.
	 */
	int[] pieceX = new int[SIDE * SIDE];
	int[] pieceY = new int[SIDE * SIDE];
	/**
	 * The pieces not in place yet (Integers), the last one painted on top.
	 */
	Vector loose = new Vector();
	private int dragged = -1;
	private int grabX, grabY;
	private final Random random = new Random();

	public PuzzleScreen() {
		setName("puzzle");
		showBackButton = true;
		showClearButton = true;
		showNextButton = true;
		showPreviousButton = true;
	}

	int pictureCount() {
		return puzzleImageNames.length;
	}

	Image loadPicture(int index) throws IOException {
		return loadImage(basePath() + gamePath + "/" + puzzleImageNames[index] + ".jpg");
	}

	/**
	 * Cuts the stored picture into pieces and scatters them over the page.
	 */
	public void start() {
		int index = pictureIndex(this, pictureCount());
		layout.setGrid(SIDE, SIDE);
		layout.computeLayout(this);
		int size = layout.cellWidth * SIDE;
		try {
			Image picture = loadPicture(index);
			picture = Image.createRGBImage(ImageUtils.resize(picture, size, size), size, size, false);
			pieces = new Image[SIDE * SIDE];
			BoundsRect cell = new BoundsRect();
			// Loose pieces lie right of the toolbar, which is one button (10400002) wide.
			int left = ((Integer) ImageLoader.instance.get(10400002)).intValue();
			loose.removeAllElements();
			for (int i = 0; i < pieces.length; i++) {
				layout.positionCell(i + 1, cell);
				pieces[i] = Image.createImage(picture, cell.x, cell.y, cell.width, cell.height, Sprite.TRANS_NONE);
				pieceX[i] = left + random.nextInt(Math.max(1, getWidth() - left - cell.width));
				pieceY[i] = random.nextInt(Math.max(1, getHeight() - cell.height));
				loose.addElement(new Integer(i));
			}
		} catch (IOException e) {
			log("picture " + e);
		}
		dragged = -1;
	}

	protected void paint(Graphics2 g) {
		g.setColor(0x8c6239);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x5c3d1e);
		g.fillRect(layout.offsetX, layout.offsetY, layout.cellWidth * SIDE, layout.cellHeight * SIDE);
		if (pieces == null) {
			return;
		}
		for (int i = 0; i < pieces.length; i++) {
			if (!loose.contains(new Integer(i))) {
				g.drawImage(pieces[i], pieceX[i], pieceY[i], Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int j = 0; j < loose.size(); j++) {
			int i = ((Integer) loose.elementAt(j)).intValue();
			g.drawImage(pieces[i], pieceX[i], pieceY[i], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * A press on a loose piece picks up the topmost one under it.
	 */
	protected boolean onPointerPressed(int x, int y) {
		if (super.onPointerPressed(x, y)) {
			return true;
		}
		for (int j = loose.size() - 1; j >= 0; j--) {
			Integer piece = (Integer) loose.elementAt(j);
			int i = piece.intValue();
			if (x >= pieceX[i] && y >= pieceY[i] && x < pieceX[i] + layout.cellWidth && y < pieceY[i] + layout.cellHeight) {
				dragged = i;
				grabX = x - pieceX[i];
				grabY = y - pieceY[i];
				loose.removeElement(piece);
				loose.addElement(piece);
				return true;
			}
		}
		return false;
	}

	protected void pointerDragged(int x, int y, int dx, int dy) {
		if (dragged < 0) {
			super.pointerDragged(x, y, dx, dy);
			return;
		}
		pieceX[dragged] = x - grabX;
		pieceY[dragged] = y - grabY;
		repaint();
	}

	/**
	 * The piece is taken when it is dropped less than a quarter of a piece from its place.
	 */
	protected void pointerReleased(int x, int y) {
		if (dragged < 0) {
			super.pointerReleased(x, y);
			return;
		}
		int i = dragged;
		dragged = -1;
		BoundsRect cell = new BoundsRect();
		layout.positionCell(i + 1, cell);
		cell.x += layout.offsetX;
		cell.y += layout.offsetY;
		if (Math.abs(x - grabX - cell.x) <= cell.width / 4 && Math.abs(y - grabY - cell.y) <= cell.height / 4) {
			pieceX[i] = cell.x;
			pieceY[i] = cell.y;
			loose.removeElement(new Integer(i));
			if (loose.isEmpty()) {
				startTransition(new PuzzleSolved(this));
			}
		}
		repaint();
	}

	/**
	 * "more" and "less" step to the next and the previous picture, "clear" scatters the pieces
	 * again.
	 */
	public void onCommand(String command) {
		if (stepPicture(this, command)) {
			start();
			repaint();
		}
	}

	/**
	 * The picture index a puzzle page stores under its name, wrapped into 0 to count - 1.
	 */
	static int pictureIndex(BaseCanvas page, int count) {
		Integer stored = (Integer) Settings.instance.get(page.getName());
		return stored == null ? 0 : (stored.intValue() % count + count) % count;
	}

	/**
	 * Steps a puzzle page's stored picture index on "more" and "less"; true for those and for
	 * "clear", after which the page starts again.
	 */
	static boolean stepPicture(BaseCanvas page, String command) {
		Integer stored = (Integer) Settings.instance.get(page.getName());
		int index = stored == null ? 0 : stored.intValue();
		if ("more".equals(command)) {
			Settings.instance.put(page.getName(), new Integer(index + 1));
		} else if ("less".equals(command)) {
			Settings.instance.put(page.getName(), new Integer(index - 1));
		} else if (!"clear".equals(command)) {
			return false;
		}
		return true;
	}
}
