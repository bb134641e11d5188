/*
 * A table cell that shows a value stored as the string "t" or "f" and flips it on click or on the
 * FIRE key. paint hands off to the parent when isHighlighted says so; otherwise it clips to a
 * one-pixel inset and calls paintLabel. paintLabel has the renderer draw on or off content, then
 * draws the text in grey, bold black or black. toggle writes the flipped value back through the
 * table's model for the selected row and then tells each listener.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public class ToggleField extends TextItem {

	public String		cellLabel;

	public boolean		editable	= false;
	private Vector		listeners	= new Vector();
	public boolean		enabled		= true;
	
	public TextWidget renderer;
	
	public ToggleField(String name, String label, int width, int height,
			TextWidget renderer) {
		super(name, label, width, height);
		this.renderer = renderer;
	}

	public void addListener(Callback listener) {
		// Adding the same listener twice is ignored; contains compares with equals.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	@Override
	public void paint(Graphics2 g, int x, int y, int width, int height,
			String text, int row, boolean list) {

		if (isHighlighted(row)) {
			super.paint(g, x, y, width, height, text, row, list);
		} else {
			// The caller's clip is saved and put back after drawing, so the inset clip does not
			// carry over to later drawing.
			int cx = g.getClipX();
			int cy = g.getClipY();
			int cw = g.getClipWidth();
			int ch = g.getClipHeight();
			g.setClip(x + 1, y + 1, width - 2, height - 2);
			paintLabel(g, x + 1, y + 1, width - 2, height - 2, text, row,
					editable, cellLabel, list);
			g.setClip(cx, cy, cw, ch);
		}

	}

	protected void paintLabel(Graphics2 g, int x, int y, int width, int height,
			String text, int row, boolean editable, String cellLabel, boolean list) {

		// Null text is drawn as empty, which also keeps the equals calls below from failing.
		if (text == null)
			text = "";

		if (editable && text.equals("t")) {
			renderer.drawContent(g, x + 1, y, width - 2, height, true, list);
		} else {
			renderer.drawContent(g, x + 1, y, width - 2, height, false, list);
		}

		// The disabled colour wins over the on state. cellLabel, when not null, is shown in place of
		// the cell text.
		if (!enabled) {
			g.setColor(10789016);
			super.paint(g, x + 2, y, width - 4, height, cellLabel == null ? text
					: cellLabel, row, false);
		} else if (editable && text.equals("t")) {
			g.setColor(0);
			Font f = g.getFont();
			g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
			super.paint(g, x + 2, y, width - 4, height, cellLabel == null ? text
					: cellLabel, row, false);
			g.setFont(f);
		} else {
			g.setColor(0);
			super.paint(g, x + 2, y, width - 4, height, cellLabel == null ? text
					: cellLabel, row, false);
		}

	}

	@Override
	protected boolean onClicked(int x, int y) {
		
		// A disabled field still returns true, so the click counts as handled without changing
		// anything.
		if (enabled) {
			toggle();
		}
	
		return true;
	}

	protected void notifyListeners() {

		for (int i = 0; i < listeners.size(); i++) {

			Callback listener = (Callback) listeners.elementAt(i);

			if (listener != null) {
				// Null entries are skipped; each listener gets its own event with this field, its
				// table and the selected row.
				EventData event = new EventData();

				event.eventField = this;
				event.eventTarget = table;
				event.eventRow = table.getSelectedRow();

				listener.onEvent(event);

			}

		}

	}

	protected void toggle() {

		if (!isHighlighted(table.getSelectedRow())) {

			if (editable) {
				// Only an exact "t" counts as on; any other formatted value, such as "f" or "",
				// becomes "t".
				String oldData = table.getModel().format(
						table.getItem(table.getSelectedRow()), table.getSelectedRow(), columnNumber);
				String newData = oldData.equals("t") ? "f" : "t";
				table.getModel().setValue(table.getItem(
						table.getSelectedRow()), columnNumber, newData);
			}

			// Listeners are told even when the field is not editable and no value changed.
			notifyListeners();

		}

	}

	protected boolean isHighlighted(int row) {

		return false;

	}

	@Override
	protected boolean onKeyPressed(int keyCode) {

		// FIRE on a disabled field returns true, taking the key; otherwise this returns false,
		// even after toggling.
		if (App.canvas.getGameAction(keyCode) == Canvas.FIRE) {
			
			if (!enabled)
				return true;

			toggle();
			
		}

		return false;

	}

}
