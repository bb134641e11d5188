/*
 * Draws a scrollable, paged table whose rows come from a TableModel, and turns key, pointer and
 * swipe input into row selection, page moves and sideways column scrolling. updateLayout works out
 * the row height through getRowHeight, then pageSize and visibleRows from pageContentHeight, and
 * sets the element height. It runs after columns are added, after theme changes and after every
 * page move. paintElement fills columnEnds, editorBounds and the footer arrow positions, and
 * onClicked and the left/right keys read them, so hit-testing needs a paint first. Key, click and
 * swipe handlers change the selected row through selectRow, which closes the open editor and
 * notifies layout listeners.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the selection in selectedRow and selectedColumn, the vertical window in firstRow, pageSize
 * and visibleRows, and the horizontal scroll in firstColumn; columns are TextItem instances
 * painted left to right.
 */
public class PagedTable extends UiElement {
	/**
	 * Set while painting the selected cell, clamped to the table and cleared by closeEditor;
	 * clicks inside it go to the selected column's item.
	 */
	protected BoundsRect editorBounds;
	/**
	 * Centre x of the footer arrows from the last paint, or -1 when that arrow was not drawn.
	 */
	private int prevPageX, nextPageX, leftScrollX;
	/**
	 * Each item's position in this vector equals the columnNumber that addColumn gave it.
	 */
	protected Vector columns = new Vector();// Vector<TextItem>
	protected int cellPadding = 2, columnPadding = 4;
	/**
	 * firstColumn is the leftmost column painted and firstRow the model row shown at the top.
	 * pageIndex rises in pageDown and falls in pageUp.
	 */
	protected int firstColumn = 0, firstRow = 0, pageSize = 0, visibleRows = 0, pageIndex = 0, extraPadding = 0;
	protected int borderColor = 0x00888888, darkBorderColor = 0x00444444;
	protected int headerBackground = 0x000000, headerTextColor = 0x00FEFEFE;
	protected int footerBackground = 0x000000, footerTextColor = 0x00FEFEFE;
	protected int summaryColor = 0x000000, summaryTextColor = 0x00FEFEFE;
	public int emptyCellColor = 0x00FEFEFE;
	protected int alternateCellColor = 0x000000;
	public int selectedBackground = 0x0088FF88;
	protected int selectedText = 0x000000;
	public int focusedSelectedBackground = 0x0000FF00;
	protected int focusedSelectedText = 0x000000;
	public int background = 0x00FEFEFE;
	protected int textColor = 0x000000;
	protected int focusedHeaderColor = 0x000000FF, focusedTextColor = 0x00FEFEFE;
	/**
	 * -1 after requestFocus means no row is selected; getSelectedRow also reports -1 while the
	 * model is empty.
	 */
	protected int selectedRow = 0;
	public boolean showHeader = true;
	public boolean showSummary = false;
	public boolean showFooter = true;
	protected int gridColor = 0x00FEFEFE;
	private Vector pendingRows = new Vector();
	/**
	 * When true, paint lays out exactly two columns: column 1 gets the width of a run of nines and
	 * column 0 fills the rest. Left/right keys and swipes then do not scroll, and row height uses
	 * horizontalPadding.
	 */
	public boolean rightAlignLast = false;
	public boolean showSelection = true;

	public PagedTable() {
		this(null);
	}

	/**
	 * Loads the focus and arrow images from the jar; a failure prints its stack trace and leaves
	 * the remaining images null. With no model a DefaultTableModel is used, and applyTheme then
	 * sets the font and colours and computes the first layout.
	 */
	public PagedTable(TableModel model) {
		try {
			focusEnterImage = Image.createImage("/lf_black/focus-enter.png");
			focusExitImage = Image.createImage("/lf_black/focus-exit.png");
			upArrowImage = Image.createImage("/lf_black/table_up.png");
			downArrowImage = Image.createImage("/lf_black/table_down.png");
			leftArrowImage = Image.createImage("/lf_black/table_left.png");
			rightArrowImage = Image.createImage("/lf_black/table_right.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (model != null)
			this.model = model;
		else
			this.model = new DefaultTableModel();
		// Back reference so the model can reach its table.
		this.model.table = this;

		included = true;
		alignMode = 1;

		applyTheme();
	}

	private void layoutAfterAdd() {
		updateLayout();
	}

	private void layoutAfterClear() {
		updateLayout();
	}

	public Image focusEnterImage = null;
	public Image focusExitImage = null;
	public Image upArrowImage = null;
	public Image downArrowImage = null;
	public Image leftArrowImage = null;
	public Image rightArrowImage = null;
	protected TableModel model;
	/**
	 * Keys are "row,column" strings, and "-1" in either part makes an entry cover a whole column
	 * or a whole row (see cellAt).
	 */
	protected Hashtable cellMap = new Hashtable(); // Hashtable<TableCell>
	public boolean useGroups = false;
	/**
	 * Integer row indices that the up/down keys jump between when useGroups is set; they are
	 * scanned in stored order.
	 */
	protected Vector groupRows = new Vector(); // Vector<Integer>

	/**
	 * -1 means no column is focused; closeEditor and the key handlers check for this.
	 */
	protected int selectedColumn = -1;
	/**
	 * Each listener is called with this table every time selectRow runs.
	 */
	protected Vector layoutListeners = new Vector(); // Vector<Callback2>
	/**
	 * In key mode, arrow and page keys act only while this is true; KEY_NUM5 switches it, and a
	 * click or swipe on the focused table sets it.
	 */
	protected boolean editing = false;
	/**
	 * Lower bound for the computed row height; fixedRowHeight bypasses it.
	 */
	public int minimumRowHeight = -1;
	/**
	 * Zero lets updateLayout derive pageSize from the height. Any other value fixes pageSize and
	 * caps visibleRows by the rows left after firstRow.
	 */
	private int fixedPageSize = 0;
	public boolean autoLayout = true;
	/**
	 * Nonzero replaces the computed row height, though getRowHeight's fitting loop may still raise
	 * it.
	 */
	public int fixedRowHeight = 0;
	/**
	 * Half of the body pixels left over by getRowHeight, added to both header and footer heights
	 * so the rows fill the body evenly.
	 */
	private int rowOffset = 0;
	/**
	 * Only negative values matter: updateLayout subtracts them from visibleRows and pageSize.
	 */
	private int rowAdjust = 0;
	private int rightScrollX = 0;

	@Override
	public boolean onPointerPressed(int x, int y) {
		// Records whether the press fell between header and footer; onDragged reports this.
		if (y > this.getHeaderHeight() && y < this.getHeight() - this.getFooterHeight())
			inBody = true;
		else
			inBody = false;
		// Always consumes the press.
		return true;
	}

	/**
	 * Asks the model first, then tries the exact key, the whole-row key and the whole-column key.
	 * For row 3, column 2 that is "3,2", then "3,-1", then "-1,2". Returns null when nothing
	 * matches, and callers then use the table's default colours.
	 */
	public TableCell cellAt(int row, int column) {
		TableCell c = null;
		if (model != null) {
			c = model.cellAt(row, column);
			if (c != null)
				return c;
		}
		c = (TableCell) cellMap.get(row + "," + column);
		if (c == null) {
			c = (TableCell) cellMap.get(row + "," + "-1");
			if (c == null) {
				c = (TableCell) cellMap.get("-1" + "," + column);
			}
		}

		return c;
	}

	/**
	 * Releases the selected column's item and drops editorBounds, so clicks stop going to the
	 * editor until the selected cell is painted again.
	 */
	protected void closeEditor() {
		if (selectedColumn > -1)
			((TextItem) columns.elementAt(selectedColumn)).onRelease();
		editorBounds = null;
	}

	@Override
	public void computeHeight() {
		updateLayout();
	}

	/**
	 * Sets the column width from the renderer's preferred width for a ToggleField with a renderer.
	 * Otherwise it uses the widest label line plus columnPadding on each side: a widest line of 30
	 * pixels gives 38. It then lays out again, because row height depends on each column's minimum
	 * row height.
	 */
	public void addColumn(TextItem item) {
		columns.addElement(item);
		item.table = this;
		item.columnNumber = columns.size() - 1;
		if (item instanceof ToggleField) {
			ToggleField tf = (ToggleField) item;
			if (tf.renderer != null)
				tf.setColumnWidth(tf.renderer.preferredWidth(null));
		} else {
			Vector labels = TextWidget.splitLines(item.getLabel() + "", "\n");
			int w = 0;
			for (int i = 0; i < labels.size(); i++) {
				String s = (String) labels.elementAt(i);
				w = Math.max(w, this.getFont().stringWidth(s) + columnPadding * 2);
			}
			item.setColumnWidth(w);
		}
		layoutAfterAdd();
	}

	/**
	 * Adding the same listener twice has no effect.
	 */
	public void addLayoutListener(Callback2 listener) {
		if (!layoutListeners.contains(listener))
			layoutListeners.addElement(listener);
	}

	public void setRowAdjust(int adjust) {
		rowAdjust = adjust;
	}

	public Object getItem(int item) {
		return model.elementAt(item);
	}

	/**
	 * Closes the editor only when the row really changes, but listeners are notified even when it
	 * stays the same.
	 */
	protected void selectRow(int row) {
		if (selectedRow != row)
			closeEditor();
		this.selectedRow = row;
		notifyLayoutListeners();
	}

	/**
	 * Paints in this order: column ends, background, header, empty grid, row contents, summary
	 * band, footer, and last the focus marker.
	 */
	@Override
	public void paintElement(Graphics2 g) {
		TextPainter painter = new TextPainter();
		painter.attach(g);
		this.saveClip(g);
		int tableFontHeight = this.getFont().getHeight();
		g.setFont(this.getFont());
		int rowHeight = this.getRowHeight();
		int headerHeight = this.getHeaderHeight();
		int footerHeight = this.getFooterHeight();
		int summaryHeight = this.getSummaryHeight();

		// Holds the right-edge x of each column, accumulated from firstColumn. Entries before
		// firstColumn stay 0, so the first visible column always starts at x 0.
		columnEnds = new int[columns.size()];
		// calculate column end positions
		if (rightAlignLast) {
			// Needs at least two columns. For fontSize 4 the number column is the width of "9999"
			// plus cellPadding twice.
			TextItem numberColumn = (TextItem) columns.elementAt(1);
			int numberWidth = this.getFont().stringWidth(new String(new char[numberColumn.fontSize]).replace('\0', '9')) + cellPadding * 2;
			columnEnds[0] = this.width - numberWidth;
			columnEnds[1] = this.width;
		} else {
			for (int i = firstColumn; i < columns.size(); i++) {
				TextItem item = (TextItem) columns.elementAt(i);
				// Width comes from the first of these that applies: a percentage of the table
				// width (25 percent of 240 gives 60), a fixed column width, a ToggleField
				// renderer's preferred width, or the widest label line plus padding.
				if (item.getWidthPercent() > 0)
					columnEnds[i] = item.getWidthPercent() * this.width / 100 + (i == firstColumn ? 0 : columnEnds[i - 1]);
				else if (item.getColumnWidth() > 0)
					columnEnds[i] = (i == firstColumn ? item.getColumnWidth() : columnEnds[i - 1] + item.getColumnWidth());
				else if (item instanceof ToggleField) {
					ToggleField tf = (ToggleField) item;
					columnEnds[i] = tf.renderer.preferredWidth(null) + (i == firstColumn ? 0 : columnEnds[i - 1]);
				} else {
					Vector labels = TextWidget.splitLines(item.getLabel(), "\n");
					int w = 0;
					for (int j = 0; j < labels.size(); j++) {
						String s = (String) labels.elementAt(j);
						w = Math.max(w, this.getFont().stringWidth(s));
					}
					columnEnds[i] = (cellPadding * 2) + w + (i == firstColumn ? 0 : columnEnds[i - 1]);
				}
			}
			// spread any spare width over the stretchable columns
			if (columns.size() > 0) {
				int total = columnEnds[columns.size() - 1];
				// Spare width is shared out only when the table is not scrolled sideways and the
				// columns are narrower than the table.
				if (firstColumn == 0 && total < this.width) {
					// fit each one to the total/num columns
					int num = 0;
					for (int i = 0; i < columns.size(); i++) {
						if (((TextItem) columns.elementAt(i)).growable)
							num++;
					}
					int extra = this.width - total;
					// Each growable column gains an equal share and pushes later ends by the
					// shares before it; 40 spare pixels over 3 such columns grow their ends by 13,
					// 26 and 39.
					int width = (num == 0) ? extra : extra / num;
					int added = 0;
					for (int i = 0; i < columns.size(); i++) {
						if (((TextItem) columns.elementAt(i)).growable) {
							columnEnds[i] = columnEnds[i] + width + added;
							added += width;
						} else
							columnEnds[i] = columnEnds[i] + added;
					}
					// add any left over from the modulus
					int remainder = extra - num * width;
					// 40 spare pixels over 3 growable columns give 13 each and leave 1, which
					// widens the last column.
					if (remainder > 0)
						columnEnds[columns.size() - 1] = columnEnds[columns.size() - 1] + remainder;
				}
			}
		}

		int i, j;
		int x, y = 0;
		TextItem item;

		g.setColor(background);
		g.fillRect(0, 0, getWidth(), getHeight());

		// draw header
		if (showHeader) {
			int cellLeft = 0, cellTop = 0;
			for (i = firstColumn; i < columns.size(); i++) {
				// When scrolled, columnEnds[i - 1] is 0 for the first visible column, so it starts
				// at the left edge.
				cellLeft = (i == 0) ? 0 : columnEnds[i - 1];
				cellTop = 0;
				// The extra pixel keeps the right border line inside the clip, capped at the
				// table's right edge.
				int cellClipWidth = columnEnds[i] - cellLeft + 1;
				if (cellClipWidth > this.getWidth() - cellLeft)
					cellClipWidth = this.getWidth() - cellLeft;
				g.setClip(cellLeft, cellTop, cellClipWidth, headerHeight + 1);
				BoundsRect cr = new BoundsRect(cellLeft, cellTop - 1, ((columnEnds[i] <= this.getWidth()) ? columnEnds[i] : this.getWidth()) - cellLeft, headerHeight + 1);
				Renderers.frameRenderer.paintHeader(g, cr, this.isFocused());
				g.setClip(cellLeft, cellTop + 1, cellClipWidth+1, headerHeight);
				if (this.isFocused())
					g.setColor(darkBorderColor);
				else
					g.setColor(borderColor);
				g.drawRect(cellLeft, cellTop, columnEnds[i] - cellLeft, headerHeight);
				g.setClip(cellLeft, cellTop, cellClipWidth, headerHeight + 1);
				if (this.isFocused())
					painter.setColor(focusedTextColor);
				else
					painter.setColor(headerTextColor);
				item = (TextItem) columns.elementAt(i);
				// With textAlign 0, alignment 0 or 1 anchors the label to the column's right edge
				// and any other value anchors it 2 pixels from the left. A two-line label is drawn
				// half a font height above and below the centred position, and lines past the
				// second are not drawn.
				if (item.textAlign == 0) {
					x = cellLeft + 2;
					int labelY = cellTop + (headerHeight - tableFontHeight) / 2;
					int anchor = Graphics.LEFT | Graphics.TOP;
					if (item.getAlignment() != 2 && item.getAlignment() != 4
							&& (item.getAlignment() == 1 || item.getAlignment() == 0)) {
						x = columnEnds[i];
						labelY = cellTop + (headerHeight - tableFontHeight) / 2;
						anchor = Graphics.RIGHT | Graphics.TOP;
					}
					Vector labels = TextWidget.splitLines(item.getLabel(), "\n");
					if (labels.size() == 1) {
						painter.drawString(item.getLabel(), x, labelY, anchor);
					} else {
						painter.drawString((String) labels.elementAt(0), x, labelY - g.getFont().getHeight() / 2, anchor);
						painter.drawString((String) labels.elementAt(1), x, labelY + g.getFont().getHeight() / 2, anchor);

					}
				} else if (item.textAlign == 1)
					painter.drawString(item.getLabel(), cellLeft + 2, cellTop + (headerHeight - tableFontHeight) / 2, Graphics.LEFT | Graphics.TOP);
				else
					painter.drawString(item.getLabel(), columnEnds[i], cellTop + (headerHeight - tableFontHeight) / 2, Graphics.RIGHT | Graphics.TOP);
			}
			y += headerHeight;
		}

		// draw empty grid
		int gridEndX = 0;
		// Draws bordered blank cells for every visible slot, even past the last model row, so a
		// short page still shows an empty grid.
		for (i = firstRow; i < firstRow + visibleRows; i++) {
			int cellTop = y, cellRight = 0;
			for (j = firstColumn; j < columns.size(); j++) {
				x = (j == 0) ? 0 : columnEnds[j - 1];
				cellRight = columnEnds[j];
				TableCell cell = cellAt(i, j);
				// A spanning cell applies when its row is -1 or matches. At its own column, or
				// when its start is scrolled off, the right edge jumps to columnEnds[column + span
				// - 1], and the columns it covers are skipped. A cell at column 1 with span 3 ends
				// at columnEnds[3], and columns 2 and 3 are skipped.
				if (cell != null && (cell.row == -1 || cell.row == i) && cell.span > 1) {
					if (j == cell.column || firstColumn > cell.column)
						cellRight = columnEnds[cell.span - 1 + (cell.column - j) + j];
					else if (j > cell.column)
						continue;
				}
				// The last right edge drawn sets the width of the summary and footer bands and
				// decides whether the right-scroll arrow appears.
				gridEndX = cellRight;
				int w = cellRight - x + 1;
				if (w > this.getWidth() - x)
					w = this.getWidth() - x;
				g.setClip(x, cellTop, w, rowHeight + 1);
				if (this.isFocused())
					g.setColor(darkBorderColor);
				else
					g.setColor(borderColor);
				g.drawRect(x, cellTop, cellRight - x, rowHeight);
				g.setColor((cell != null) ? cell.background : emptyCellColor);
				g.fillRect(x + 1, cellTop + 1, cellRight - x - 1, rowHeight - 1);
			}
			y += rowHeight;
		}

		// draw rows
		int rowY = (showHeader) ? headerHeight : 0;
		// k reaches 2 on the first row and the loop breaks once k exceeds pageSize. With pageSize
		// 5 it draws five rows, k 2 through 6.
		int k = 1;
		for (i = firstRow; i < model.getRowCount(); i++) {
			k++;
			int cellTop = rowY, cellRight = 0;
			for (j = firstColumn; j < columns.size(); j++) {
				int xx = (j == 0) ? 0 : columnEnds[j - 1];
				cellRight = columnEnds[j];
				item = (TextItem) columns.elementAt(j);
				TableCell cell = cellAt(i, j);
				if (cell != null && (cell.row == -1 || cell.row == i) && cell.span > 1) {
					if (j == cell.column || firstColumn > cell.column) {
						cellRight = columnEnds[cell.span - 1 + (cell.column - j) + j];
					} else if (j > cell.column)
						continue;
				}
				x = xx;

				// The editor rectangle is refreshed while painting the selected cell;
				// onClicked routes presses inside it to the column's item.
				if (i == selectedRow && selectedColumn == j) {
					editorBounds = item.getRegion(x + 1, cellTop + 1, cellRight - x - 1, rowHeight - 1);
					if (editorBounds != null)
						editorBounds = clampEditorBounds(editorBounds);
				}

				int w = cellRight - x + 1;
				if (w > this.getWidth() - x)
					w = this.getWidth() - x;
				g.setClip(x, cellTop, w, rowHeight + 1);
				int cellColor;
				// The selected row's fill and text colours apply only when showSelection is set; a
				// cell's own selected text colours override the table's.
				if (selectedRow == i && showSelection) {
					g.setColor((this.isFocused()) ? focusedSelectedBackground : selectedBackground);
					g.fillRect(x + 1, cellTop + 1, cellRight - x - 1, rowHeight - 1);
					cellColor = (this.isFocused()) ? focusedSelectedText : selectedText;
					if (cell != null)
						cellColor = (this.isFocused()) ? cell.focusedSelectedText : cell.selectedText;
				} else {
					cellColor = (cell != null) ? cell.textColor : textColor;
				}

				// set the fontStyle
				Font savedFont = g.getFont();
				// The finally block puts back the base font, so one bold cell never leaves the
				// next cell bold, even if paint throws.
				try {
					if (cell != null && cell.bold)
						g.setFont(Font.getFont(savedFont.getFace(), Font.STYLE_BOLD, savedFont.getSize()));

					painter.setColor(cellColor);
					// Removes the two border pixels, so a cell 60 pixels wide has a clip of 61 and
					// its item paints in 59, the same as the fill.
					w -= 2;
					// The model formats the row object using the row, the column and the column
					// name; the item draws the result inside the cell's borders.
					item.paint(g, x + 1, cellTop + 1, w, rowHeight - 1, model.format(model.elementAt(i), i, j, item.getName()), i, false);
				} finally {
					g.setFont(savedFont);
				}
			}
			rowY += rowHeight;
			if (k > pageSize)
				break;
		}

		// y is already past the header and all visibleRows slots, so the summary frame sits right
		// under the grid and y moves on by its height.
		if (showSummary) {
			int w = (gridEndX > this.getWidth()) ? this.getWidth() : gridEndX;
			g.setClip(0, y, w + 1, summaryHeight);
			if (this.isFocused())
				g.setColor(darkBorderColor);
			else
				g.setColor(borderColor);
			g.drawRect(0, y, w, summaryHeight - 1);
			if (this.isFocused())
				g.setColor(focusedHeaderColor);
			else
				g.setColor(summaryColor);
			y += getSummaryHeight();
		}

		if (showFooter) {
			// Arrow positions are reset on each paint and set only for arrows that are drawn;
			// onClicked treats -1 as no arrow.
			prevPageX = -1;
			nextPageX = -1;
			leftScrollX = -1;
			rightScrollX = -1;
			int w = (gridEndX > this.getWidth()) ? this.getWidth() : gridEndX;
			// The up arrow's width sets the spacing for all four arrows.
			int arrowW = upArrowImage.getWidth();
			g.setClip(0, y, w + 1, footerHeight);
			if (this.isFocused())
				g.setColor(darkBorderColor);
			else
				g.setColor(borderColor);
			g.drawRect(0, y, w, footerHeight - 1);
			if (this.isFocused())
				g.setColor(focusedHeaderColor);
			else
				g.setColor(footerBackground);
			// Shrinks the width by one so the footer frame paints inside the border rectangle just
			// drawn.
			BoundsRect cr = new BoundsRect(1, y + 1, --w, footerHeight);

			Renderers.frameRenderer.paintFooter(g, cr, this.isFocused());
			if (this.isFocused())
				painter.setColor(focusedTextColor);
			else
				painter.setColor(footerTextColor);
			// Shows a one-based range capped at the row count: firstRow 10, visibleRows 8 and 15
			// rows give 11 to 15.
			int start = firstRow + 1;
			int end = firstRow + visibleRows;
			if (end > model.getRowCount())
				end = model.getRowCount();
			w = this.getWidth();
			// Keeps a strip on the right for the two column arrows with 3-pixel gaps, and clips
			// the footer text to the left of it.
			int cutoff = w - (arrowW * 2 + 3 * 2);
			g.setClip(0, y, cutoff, footerHeight);
			String text1 = Strings.resources.get("table.footer.text1");
			String text2 = Strings.resources.getFormatted("table.footer.text2", new String[] { "" + start, "" + end, "" + model.getRowCount() });

			// Drops the leading text when it, the range text and the arrows together would be
			// wider than the table.
			if (this.getFont().stringWidth(text1 + text2) + (arrowW * 2 + 3 * 2) > w) {
				text1 = "";
			}
			String text;
			if (model.getRowCount() == 0)
				text = Strings.resources.get("table.nodata");
			else
				text = text1 + text2;

			painter.drawString(text, arrowW + 3 * 2, (footerHeight - tableFontHeight) / 2 + y, Graphics.LEFT | Graphics.TOP);
			int footerTextWidth = this.getFont().stringWidth(text);

			g.setClip(cutoff, y, this.getWidth() - cutoff, footerHeight);
			// The left arrow appears only when scrolled, and the right arrow only when the grid is
			// wider than the table and the last column is not already first.
			if (firstColumn > 0) {
				leftScrollX = cutoff + 3 + arrowW / 2;
				g.drawImage(leftArrowImage, leftScrollX, footerHeight / 2 + y, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (gridEndX > this.getWidth() && firstColumn != columns.size() - 1) {
				rightScrollX = cutoff + 3 + arrowW + 3 + arrowW / 2;
				g.drawImage(rightArrowImage, rightScrollX, footerHeight / 2 + y, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setClip(0, y, cutoff, footerHeight);
			// The up arrow appears unless the page starts at row 1; the down arrow sits just after
			// the text and appears only while rows remain past end.
			if (start > 1) {
				prevPageX = arrowW / 2 + 3;
				g.drawImage(upArrowImage, prevPageX, footerHeight / 2 + y, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (end < model.getRowCount()) {
				nextPageX = arrowW + 3 + footerTextWidth + 3 + arrowW / 2 + 3;
				g.drawImage(downArrowImage, nextPageX, footerHeight / 2 + y, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		this.restoreClip(g);

		// The enter or exit marker shows whether key editing is on, and is drawn only on devices
		// without pointer events.
		if (this.isFocused() && !ImageLoader.instance.hasPointerEvents()) {
			if (!editing)
				g.drawImage(focusEnterImage, 1, 1, Graphics.LEFT | Graphics.TOP);
			else
				g.drawImage(focusExitImage, 1, 1, Graphics.LEFT | Graphics.TOP);
		}
	}

	// handles a pointer press on a cell, the open editor or the footer arrows
	@Override
	protected boolean onClicked(int x, int y) {
		boolean result = false;
		if (this.focused)
			editing = true;
		// find the row and column corresponding to the point
		if (y >= (showHeader ? this.getHeaderHeight() : 0)) {
			if (editorBounds != null && x >= editorBounds.x && x < editorBounds.x + editorBounds.width && y >= editorBounds.y
					&& y < editorBounds.y + editorBounds.height) {
				result = ((TextItem) columns.elementAt(selectedColumn)).onClicked(x - editorBounds.x, y - editorBounds.y);
				return result;
			} else {
				// Integer division gives the visible row under the point, and adding firstRow, the
				// row painted at the top, turns it into a model row. E.g. y 70, header 24 and rows
				// 20 high give row 2, which becomes 10 when the page starts at row 8.
				int row = (y - (showHeader ? this.getHeaderHeight() : 0)) / this.getRowHeight();
				if (row >= 0 && row < visibleRows) {
					row += firstRow;
					if (row < model.getRowCount()) {
						selectRow(row);
						int minx = 0, maxx = 0;
						// Uses columnEnds from the last paint. Bounds are inclusive at both ends,
						// so a point on a shared edge reaches the next column too unless the first
						// one's onClicked returns true.
						for (int i = 0; i < columnEnds.length; i++) {
							minx = (i == 0) ? 0 : columnEnds[i - 1];
							maxx = columnEnds[i];
							if (x >= minx && x <= maxx) {
								TextItem item = (TextItem) columns.elementAt(i);
								if (selectedColumn != i)
									closeEditor();
								this.selectedColumn = i;
								item.onInit();
								// The item gets cell-relative coordinates: y 70, header 24 and
								// rows 20 high give 46 % 20 = 6.
								if (item.onClicked(x - minx, (y - (showHeader ? this.getHeaderHeight() : 0)) % this.getRowHeight())) {
									result = true;
									break;
								}
							}
						}
						// Any press on a data row counts as handled, whether or not an item took
						// it.
						result = true;
					}
				} else if (row >= visibleRows) {
					int yy = y - (showHeader ? this.getHeaderHeight() : 0);
					// diff is how far the press lies below the last row, so values up to the
					// footer height fall on the footer.
					int diff = yy - this.getRowHeight() * visibleRows;
					// on footer
					if (showFooter && diff <= this.getFooterHeight()) {
						// An arrow's hit zone reaches two arrow widths either side of its centre.
						if (prevPageX > -1 && x >= prevPageX - upArrowImage.getWidth() * 2 && x <= prevPageX + upArrowImage.getWidth() * 2) {
							// key up
							if (firstRow - 1 >= 0) {
								selectRow(firstRow - 1);
								pageUp();
							}
							result = true;
						} else if (nextPageX > -1 && x >= nextPageX - downArrowImage.getWidth() * 2 && x <= nextPageX + downArrowImage.getWidth() * 2) {
							// key down
							if (firstRow + pageSize < model.getRowCount()) {
								selectRow(firstRow + pageSize);
								pageDown();
							}
							result = true;
						}
					} else {
						if (showFooter)
							diff = diff - this.getFooterHeight();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Action 0 pages up, 1 pages down, and 2 and 3 scroll one column left or right unless
	 * rightAlignLast is set. Paging needs a whole page of room. With firstRow 10, pageSize 5 and
	 * row 12 selected, action 0 selects row 7 and pageUp moves firstRow to 5. Always returns true.
	 */
	@Override
	public boolean onSwiped(int keyCode, int gameAction, int x, int y, int action) {
		if (this.focused)
			editing = true;
		if (action > -1) {
			if (action == 0) {
				if (firstRow - pageSize >= 0) {
					selectRow(Math.max(selectedRow - pageSize, 0));
					pageUp();
				}
			} else if (action == 1) {
				if (firstRow + pageSize < model.getRowCount()) {
					selectRow(Math.min(selectedRow + pageSize, model.getRowCount() - 1));
					pageDown();
				}
			} else if (action == 2) {
				if (!rightAlignLast && firstColumn > 0) {
					firstColumn--;
				}
			} else if (action == 3 && !rightAlignLast && firstColumn < columns.size() - 1) {
				firstColumn++;
			}
		}
		return true;
	}

	/**
	 * Takes the font and colours from the theme values in ImageLoader and lays out again, because
	 * every height depends on the font.
	 */
	@Override
	public void applyTheme() {
		super.applyTheme();
		setFont((Font) ImageLoader.instance.get(10001));
		background = ((Integer) ImageLoader.instance.get(1100)).intValue();
		gridColor = ((Integer) ImageLoader.instance.get(1003)).intValue();
		updateLayout();
	}

	/**
	 * Clears the selection directly, bypassing selectRow, so focusing neither notifies listeners
	 * nor closes the editor.
	 */
	@Override
	public void requestFocus() {
		selectedRow = -1;
		selectedColumn = -1;
		super.requestFocus();
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Returns null when no column is selected. Otherwise it shifts the rectangle left or up to fit
	 * inside the table, or shrinks it to the table's size at the origin. With a table width of
	 * 240, x 200 and width 80 become x 160.
	 */
	protected BoundsRect clampEditorBounds(BoundsRect bounds) {
		BoundsRect result = null;
		if (this.selectedColumn > -1) {
			int w = bounds.width;
			int h = bounds.height;
			int x = bounds.x;
			int y = bounds.y;
			getRowHeight();

			if (getWidth() - x < w) {
				if (getWidth() >= w)
					x = getWidth() - w;
				else {
					w = getWidth();
					x = 0;
				}
			}
			if (getHeight() - y < h) {
				if (getHeight() >= h)
					y = getHeight() - h;
				else {
					h = getHeight();
					y = 0;
				}
			}
			result = new BoundsRect(x, y, w, h);
		}
		return result;
	}

	/**
	 * Outside editing mode only KEY_NUM5 is handled, and it turns editing on. In editing mode the
	 * selected column's item sees the key first. Then NUM5 leaves editing, up and down move one
	 * row, NUM3 and NUM6 move a page, and left and right change column. Left, right and unhandled
	 * keys return false.
	 */
	@Override
	protected boolean onKeyPressed(int event) {
		boolean result = false;
		if (!this.editing) {
			if (event == Canvas.KEY_NUM5) {
				this.editing = true;
				return true;
			}
		} else {
			if (selectedColumn > -1 && selectedRow > -1 && ((TextItem) this.columns.elementAt(selectedColumn)).onKeyPressed(event))
				return true;
			else if (event == Canvas.KEY_NUM5) {
				editing = false;
				return true;
			} else if (event == -2) { // down
				// With groups, down jumps to the first group start after the selection and puts it
				// at the top of the page, without calling pageDown, so the model is not asked to
				// load rows.
				if (useGroups) {
					for (int i = 0; i < this.groupRows.size(); i++) {
						Integer g = (Integer) groupRows.elementAt(i);
						if (g.intValue() > this.selectedRow) {
							firstRow = g.intValue();
							if (firstRow < 0)
								firstRow = 0;
							selectRow(firstRow);
							return true;
						}
					}
				}

				// On the last row the key is still consumed.
				if (this.selectedRow + 1 < this.model.getRowCount()) {
					selectRow(this.selectedRow + 1);
					pageDown();
					result = true;
				} else
					result = true;
			} else if (event == -1) { // up
				// Mirrors the down case, taking the last group start before the selection.
				if (useGroups) {
					for (int i = groupRows.size() - 1; i >= 0; i--) {
						Integer g = (Integer) groupRows.elementAt(i);
						if (g.intValue() < this.selectedRow) {
							firstRow = g.intValue();
							if (firstRow < 0)
								firstRow = 0;
							selectRow(firstRow);
							return true;
						}
					}
				}

				if (this.selectedRow - 1 >= 0) {
					selectRow(this.selectedRow - 1);
					pageUp();
					result = true;
				} else
					result = true;
			} else if (event == Canvas.KEY_NUM6) {
				if (firstRow + pageSize < model.getRowCount()) {
					selectRow(Math.min(selectedRow + pageSize, model.getRowCount() - 1));
					pageDown();
				}
				result = true;
			} else if (event == Canvas.KEY_NUM3) {
				if (firstRow - pageSize >= 0) {
					selectRow(Math.max(selectedRow - pageSize, 0));
					pageUp();
				}
				result = true;
			} else if (event == -4) { // right
				if (!rightAlignLast) {
					// Moves to the next visible column and raises firstColumn until the span from
					// the first visible column's start to the target column's end fits the width.
					// The loop uses columnEnds from the last paint.
					for (int i = selectedColumn + 1; i < columns.size(); i++) {
						TextItem item = (TextItem) columns.elementAt(i);
						if (!item.isVisible())
							continue;
						int x = (this.firstColumn == 0) ? 0 : columnEnds[firstColumn - 1];
						int x2 = columnEnds[i];
						while (x2 - x > this.getWidth() && this.firstColumn < columns.size()) {
							firstColumn++;
							x = (this.firstColumn == 0) ? 0 : columnEnds[firstColumn - 1];
							x2 = columnEnds[i];
						}

						if (selectedColumn != i)
							closeEditor();
						selectedColumn = i;
						item.onInit();
						break;
					}
				}
			} else if (event == -3) { // left
				if (!rightAlignLast) {
					for (int i = selectedColumn - 1; i >= 0; i--) {
						TextItem item = (TextItem) columns.elementAt(i);
						if (!item.isVisible())
							continue;
						// A target left of the first visible column becomes the first visible
						// column.
						if (firstColumn > i)
							firstColumn = i;
						if (selectedColumn != i)
							closeEditor();
						selectedColumn = i;
						item.onInit();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Leaves editing mode only if the superclass call actually cleared focus.
	 */
	@Override
	public void unfocus() {
		closeEditor();
		super.unfocus();
		if (!this.focused) {
			editing = false;
		}
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	/**
	 * Row 0 is selected first, so the selection always sits before firstRow and each pageUp steps
	 * back a page until firstRow reaches 0.
	 */
	public void clearRows() {
		selectFirstRow();
		model.removeAllElements();
		while (firstRow >= getRowCount() && firstRow > 0)
			pageUp();
		layoutAfterClear();
	}

	public void selectFirstRow() {
		selectRow(0);
	}

	/**
	 * Advances one page only once the selection has passed the window, clamping firstRow at 0:
	 * firstRow 0, pageSize 5 and row 5 selected give firstRow 5. It then asks the model to load
	 * the current window either way.
	 */
	public void pageDown() {
		// move to the next page once the selection has passed the current one
		if (selectedRow >= (this.firstRow + this.pageSize)) {
			this.firstRow += this.pageSize;
			if (this.firstRow < 0)
				firstRow = 0;
			pageIndex++;
		}
		model.loadRows(this.firstRow, this.pageSize);
		updateLayout();
	}

	/**
	 * Steps back one page when the selection is above firstRow, clamped at 0, then tells the model
	 * to release the window's rows.
	 */
	public void pageUp() {
		if (selectedRow < firstRow) {
			this.firstRow -= this.pageSize;
			if (this.firstRow < 0)
				firstRow = 0;
			pageIndex--;
		}
		model.releaseRows(this.firstRow, this.pageSize);
		updateLayout();
	}

	/**
	 * Font height plus 10 plus rowOffset, but never below the theme minimum; a 14-pixel font with
	 * no offset gives 24. The footer uses the same formula.
	 */
	public int getHeaderHeight() {
		Integer themeMinHeight = (Integer) ImageLoader.instance.get(10400001);
		return Math.max(this.getFont().getHeight() + 12 - 2 + rowOffset, themeMinHeight.intValue());
	}

	public int getFooterHeight() {
		Integer themeMinHeight = (Integer) ImageLoader.instance.get(10400001);
		return Math.max(this.getFont().getHeight() + 12 - 2 + rowOffset, themeMinHeight.intValue());
	}

	/**
	 * Unlike the header and footer, the summary band has no theme minimum and no rowOffset.
	 */
	public int getSummaryHeight() {
		return this.getFont().getHeight() + 12 - 2;
	}

	/**
	 * rowOffset is reset first so that the header and footer heights used below leave out any
	 * earlier offset. With a 14-pixel font, vertical padding 3 and cellPadding 2, the base is 6 +
	 * 14 - 2 = 18, plus 4 is 22. r is still 0 when it is checked, so the two-line minimum always
	 * applies and raises the height to 28.
	 */
	public int getRowHeight() {
		rowOffset = 0;
		int r = 0;
		if (fixedRowHeight == 0) {
			int padding = getFont().getHeight();
			int h = ((rightAlignLast) ? horizontalPadding : verticalPadding) * 2 + padding - 2;
			for (int i = this.firstColumn; i < columns.size(); i++) {
				TextItem item = (TextItem) columns.elementAt(i);
				if (item.getMinRowHeight() > h)
					h = item.getMinRowHeight();
			}
			int tmp = cellPadding * 2 + h;
			if (r == 0) {
				Integer twoLineHeight = new Integer(getFont().getHeight() * 2);
				tmp = (twoLineHeight != null) ? Math.max(tmp, twoLineHeight.intValue()) : tmp;
				r = tmp;
			}
			r = Math.max(tmp, minimumRowHeight);
		} else
			r = this.fixedRowHeight;

		// divide it so that it will be evenly
		int b = pageContentHeight - getHeaderHeight() - getFooterHeight();
		int rem1 = b % r;
		// Grows the row height while one more pixel would leave less unused body height than the
		// first choice did. E.g. pageContentHeight 200 with 24-pixel header and footer gives b 152: height
		// 20 leaves 12, 21 leaves 5 and 22 leaves 20, so r stays 21.
		while (b % (r + 1) < rem1)
			r++;
		int rem2 = b % r;
		// Body height 152 with rows 21 high leaves 5, so rowOffset becomes 2 and the header and
		// footer each grow by 2.
		if (rem2 != 0)
			rowOffset = rem2 / 2;
		return r;
	}

	/**
	 * With pageContentHeight 200, 26-pixel header and footer bands and 21-pixel rows, pageSize is
	 * 148 / 21 = 7. The height set is 7 * 21 + 52 + 1 = 200, the extra pixel being the bottom
	 * border.
	 */
	protected void updateLayout() {
		clearDirty();
		int rowHeight = getRowHeight();

		if (fixedPageSize == 0) {
			pageSize = (pageContentHeight - (showFooter ? getFooterHeight() : 0) - (showHeader ? getHeaderHeight() : 0)) / rowHeight;
			if (pageSize < 0)
				pageSize = 0;
			visibleRows = pageSize;
		} else {
			pageSize = fixedPageSize;
			visibleRows = Math.min(model.getRowCount() - firstRow, pageSize);
		}

		// A negative adjust shrinks both visibleRows and pageSize, so paging steps over the
		// smaller window too.
		int adjust = getRowAdjust();
		if (adjust < 0) {
			visibleRows += adjust;
			if (visibleRows < 0) {
				visibleRows = 0;
			}
			pageSize = visibleRows;
		}

		int i = rowHeight * visibleRows;
		int totalHeight = i + ((showFooter) ? this.getFooterHeight() : 0) + ((showHeader) ? this.getHeaderHeight() : 0) + 1;
		setHeight(totalHeight);
	}

	/**
	 * Null entries are skipped.
	 */
	protected void notifyLayoutListeners() {
		for (int i = 0; i < layoutListeners.size(); i++) {
			Callback2 listener = (Callback2) layoutListeners.elementAt(i);
			if (listener != null)
				listener.accept(this);
		}
	}

	public TableModel getModel() {
		return model;
	}

	/**
	 * Package-visible; it stays null until the first paint, and onClicked and the left/right keys
	 * need it.
	 */
	int[] columnEnds = null;

	/**
	 * Also forgets the group rows, which cellMap entries don't track.
	 */
	public void clearCellMap() {
		cellMap.clear();
		groupRows.removeAllElements();
	}

	public int getRowAdjust() {
		return rowAdjust;
	}

	/**
	 * Reports -1 on an empty model even when selectedRow still holds an old index.
	 */
	public int getSelectedRow() {
		return (model.getRowCount() == 0) ? -1 : selectedRow;
	}

	public Vector getColumns() {
		return columns;
	}

	private boolean inBody = false;

	/**
	 * Accepts a drag only if the press that started it fell in the row area.
	 */
	@Override
	public boolean onDragged(int x, int y, int dragx, int dragy) {
		return inBody;
	}

	/**
	 * clearRows already selects row 0 and pages back; the cell map and groups are then cleared,
	 * and both scroll positions are forced to 0.
	 */
	@Override
	public void reset() {
		clearRows();
		selectFirstRow();
		clearCellMap();
		firstColumn = 0;
		firstRow = 0;
	}
}
