/*
 * Draws one table cell's text, possibly over several lines, inside a box given by the caller, and
 * reports its layout settings. paint saves the caller's clip and clips to the cell. It optionally
 * shortens the text, picks left or right alignment and hands the text to drawMultiline. It then
 * draws an optional dotted outline and restores the clip. Keys and clicks are never handled.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;

/**
 * Text cell that draws a string inside a box given at paint time; visibility is kept in columnVisible.
 */
public class TextItem extends UiElement {
	protected String label = null;
	protected PagedTable table;

	protected int fontSize = 10;
	protected int padding = 0;

	/**
	 * Read by paint only when textAlign is 0.
	 */
	protected int alignment = 0;

	public int textAlign;

	protected int columnWidth = 0;
	protected int minRowHeight = 0;
	protected int widthPercent = 0;

	protected boolean columnVisible = true;
	public boolean growable = true;

	public int columnNumber;

	/**
	 * When set, text wider than the cell minus 2 pixels is shortened with TextUtil.fitToWidth.
	 */
	public boolean truncateText;

	protected int borderColor = 0x000000;

	public TextItem(String aName, String aValue, int aFontSize, int aAlignment) {
		name = aName;
		label = aValue;
		fontSize = aFontSize;
		alignment = aAlignment;
	}

	@Override
	protected boolean onKeyPressed(int keyCode) {
		return false;
	}

	@Override
	protected boolean onClicked(int x, int y) {
		return false;
	}

	// anchor 1 draws the lines left aligned, any other value right aligned
	private void drawMultiline(Graphics2 g, String text, int anchor, int x, int y, int width, int height) {
		// The line count is one more than the number of newlines.
		int lines = 1;
		int p = 0;
		while (true) {
			p = text.indexOf("\n", (p)) + 1;
			if (p <= 0)
				break;
			lines++;
		}
		int h = g.getFont().getHeight();
		// Moves the block up by half its extra height so the lines center on the cell; for three
		// lines in a 10-pixel font, y moves up by 10.
		y = y - ((lines - 1) * (h) / 2);
		if (anchor == 1) {
			int p2 = 0;
			int ii = 0;
			while (true) {
				int lineEnd = text.indexOf("\n", (p2));
				if (lineEnd <= -1)
					break;
				// Each line goes on its own row, offset so that one font height is centered in the
				// cell, and 2 pixels in from the left edge.
				g.drawString(text.substring(p2, lineEnd), x + 2, -1 + y + ii * h + (height + 1 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
				p2 = lineEnd + 1;
				ii++;
			}
			// The text after the last newline, or the whole text when there is no newline, is
			// always drawn.
			g.drawString(text.substring(p2), x + 2, -1 + y + ii * h + (height + 1 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		} else {
			int p2 = 0;
			int ii = 0;
			while (true) {
				int lineEnd = text.indexOf("\n", (p2));
				if (lineEnd <= -1)
					break;
				// Right-aligned lines end 1 pixel inside the right edge.
				g.drawString(text.substring(p2, lineEnd), x + width - 1, -1 + y + ii * h + (height + 1 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
				p2 = lineEnd + 1;
				ii++;
			}
			g.drawString(text.substring(p2), x + width - 1, -1 + y + ii * h + (height + 1 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
		}
	}

	/**
	 * Always returns null, so no region is reported.
	 */
	public BoundsRect getRegion(int left, int top, int width, int height) {
		return null;
	}

	public int getAlignment() {
		return alignment;
	}

	public int getMinRowHeight() {
		return minRowHeight;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	public int getWidthPercent() {
		return widthPercent;
	}

	protected void onInit() {
	}

	protected void onRelease() {
	}

	public TextItem setGrowable(boolean el) {
		growable = el;
		return this;
	}

	/**
	 * Draws cellText, not the label field; the caller's clip is saved here and restored at the
	 * end.
	 */
	public void paint(Graphics2 g, int left, int top, int ww, int hh, String cellText, int row, boolean outlined) {
		// The caller's clip is saved so it can be restored after drawing inside the cell.
		int x = g.getClipX();
		int y = g.getClipY();
		int w = g.getClipWidth();
		int h = g.getClipHeight();

		g.setClip(left, top, ww, hh);

		String value;
		// A null cell draws as empty text.
		if (cellText == null) {
			value = "";
		} else {
			value = cellText;
		}

		if ((truncateText) && (g.getFont().stringWidth(value) > ww - 2)) {
			value = TextUtil.fitToWidth(value, g.getFont(), ww - 2, true);
		}

		// textAlign of 0 defers to alignment: 2 or 4 draw left, 1 or 0 draw right, and any other
		// value draws nothing. Non-zero textAlign goes straight to drawMultiline.
		if (textAlign == 0) {
			if ((getAlignment() == 2) || (getAlignment() == 4)) {
				drawMultiline(g, value, 1, left, top, ww, hh);
			} else if ((getAlignment() == 1) || (getAlignment() == 0)) {
				drawMultiline(g, value, 2, left, top, ww, hh);
			}
		} else
			drawMultiline(g, value, textAlign, left, top, ww, hh);

		// The outline is dotted and lies one pixel inside the box; the stroke is set back to solid
		// afterwards.
		if (outlined) {
			g.setColor(borderColor);
			g.setStrokeStyle(Graphics.DOTTED);
			g.drawRect(left, top, ww - 1, hh - 1);
			g.setStrokeStyle(Graphics.SOLID);
		}
		// Restoring the clip last keeps this cell's clipping out of the caller's later drawing.
		g.setClip(x, y, w, h);
	}

	public void setColumnWidth(int i) {
		columnWidth = i;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String l) {
		label = l;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isVisible() {
		// Visibility is the column flag alone.
		return columnVisible;
	}

	@Override
	public void setName(String n) {
		name = n;
	}

	@Override
	public void setVisible(boolean visible) {
		columnVisible = visible;
	}

}
