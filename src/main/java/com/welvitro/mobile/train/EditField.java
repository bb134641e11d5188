/*
 * A text entry field drawn on a canvas and driven by multi-tap key input: key presses, clicks and
 * inserted text edit a TextBuffer, then the field repaints its own area and calls every registered
 * TextListener. computeHeight decides whether the label sits beside the text or above it and sets
 * labelWidth, labelLayout and height. paintElement reads those values to place the box, label,
 * text, hints and caret. Before drawing, paintElement calls getChars, which refreshes textLength,
 * caretPosition and caretX. Instead of editing in place, a click or digit key can open the shared
 * TextDialog, a DatePicker or an on-screen keyboard screen. applyTheme reads the colours and font
 * from ImageLoader.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class EditField extends MultiTapInput implements EditOps {
	/**
	 * One dialog is shared by every field; each time it opens, setOwner rebinds it and it is
	 * reloaded with the opening field's text, label and limit.
	 */
	public static TextDialog dialog = new TextDialog("Title", "", 10, 0);
	protected TextBuffer buffer;
	public int maxLength;
	public boolean useDialog = false;
	protected int textLength, caretX, caretPosition;
	private String label = null;
	private int labelLayout;
	private int maxLabelLayout;
	/**
	 * When nonzero, this overrides every other label-width rule in computeHeight: labelWidth
	 * becomes this percentage of the field width.
	 */
	private int labelPercent;
	private int labelWidth;
	public int insetOffset;
	private int normalTextColor;
	private int focusTextColor;
	private int hintColor;
	protected int fillColor;
	public int borderColor;
	private int selectionColor;
	/**
	 * Zero means no masking; any other value is drawn in place of every character, as in a
	 * password field.
	 */
	public char maskChar;
	public boolean forceCaret;
	public Vector listeners;
	private int extraLines;
	private String[] hints;
	public boolean hasDropdown;
	public boolean locked;
	private boolean truncateLabel;
	public boolean selectable;
	/**
	 * Holds the preferred width, or -1 when it must be measured again; in this class only setFont
	 * and setText reset it.
	 */
	private int cachedWidth;

	public EditField() {
		this(10);
	}

	public EditField(int maxLength) {
		this(maxLength, 255);
	}

	public EditField(int maxLength, int flags) {
		this(maxLength, flags, "");
	}

	public EditField(int maxLength, int flags, String label) {
		super(flags);
		this.maskChar = 0;
		this.insetOffset = 0;
		this.maxLength = 10;
		this.useDialog = false;
		this.label = null;
		this.forceCaret = false;
		this.listeners = new Vector();
		this.truncateLabel = true;
		this.labelLayout = 1;
		this.maxLabelLayout = 1;
		this.labelPercent = 40;
		this.labelWidth = 20;
		this.normalTextColor = 0;
		this.focusTextColor = 0;
		this.borderColor = 0;
		this.hintColor = 0;
		this.selectionColor = 0;
		this.fillColor = 16711422;
		this.extraLines = 0;
		this.hints = null;
		this.hasDropdown = false;
		this.locked = false;
		this.selectable = false;
		this.cachedWidth = -1;
		this.setLabel(label);
		this.focusForeground = 16711422;
		this.normalForeground = 0;
		// createBuffer also loads the theme font, which computeHeight needs a few steps later
		// through getFont and getLineHeight.
		this.createBuffer(maxLength);
		this.maxLength = maxLength;
		// Starts the field empty; setText also clears cachedWidth and calls notifyListeners, which
		// has no listeners to call yet.
		this.setText((String)null);
		this.computeHeight();
		this.applyTheme();
	}

	public EditField(String label, int maxLength) {
		this(maxLength, 255, label);
	}

	public EditField(String label, int maxLength, int flags) {
		this(maxLength, flags, label);
	}

	public void onEnter(String text) {
	}

	public void onCommit(String text) {
	}

	@Override
	public void computeHeight() {
		if (this.label != null && this.label.length() > 0) {
			this.labelWidth = this.getFont().stringWidth(this.label);
			// If the label plus maxLength widths of "W" do not fit, the label moves above the text
			// (layout 2) with no side width; otherwise it sits beside the text with a 10 px gap.
			if (this.getFont().stringWidth("W") * this.maxLength + this.labelWidth > this.getWidth()) {
				this.labelWidth = 0;
				this.labelLayout = 2;
			} else {
				this.labelWidth += 10;
				this.labelLayout = 1;
			}

			// maxLabelLayout is 1 by default, so a layout-2 result is pulled back to one row, and
			// the label gets half the field width.
			if (this.labelLayout > this.maxLabelLayout) {
				this.labelLayout = this.maxLabelLayout;
				this.labelWidth = this.getWidth() / 2;
			}

			if (this.labelPercent != 0) {
				// With the default 40 and a 200 px field, labelWidth = 200 * 40 / 100 = 80,
				// whatever was computed above.
				this.labelWidth = this.getWidth() * this.labelPercent / 100;
			}
		}

		int lineHeight = this.getLineHeight();
		int labelHeight = this.labelLayout * lineHeight;
		// Each label row and each extra line counts one line height; for example, layout 1, one
		// extra line and lineHeight 24 give a height of 48.
		this.height = labelHeight + this.extraLines * lineHeight;
	}

	protected void drawCaret(Graphics2 graphics, char[] chars, int index, int x, byte mode) {
		final TextPainter painter = new TextPainter();
		painter.attach(graphics);
		int y;
		if (this.labelLayout != 1) {
			// For layout 2 this puts the caret on the second row; the expression is the same one
			// paintElement uses for textY, so the caret and the text line up.
			y = (this.labelLayout - 1) * (this.height / 2) + 3 + (this.verticalPadding / 2 - 1) + 3;
		} else {
			y = this.getHeight() / 2 - graphics.getFont().getHeight() / 2;
		}

		int caretHeight = graphics.getFont().getHeight() - 1;
		graphics.setColor(11184810);
		// Mode 1 draws a block over the pending character and redraws that character in the fill
		// colour, clipped to the block. index must be inside chars.
		if (mode == 1) {
			char chr = chars[index];
			int charWidth = this.font.charWidth(chr);
			graphics.fillRect(x, y, charWidth + 1, caretHeight);
			painter.setColor(16711422);
			graphics.setClip(x, y, charWidth, caretHeight);
			painter.drawChar(chr, x, y, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, App.canvas.getWidth(), App.canvas.getHeight());
		} else {
			// Any other mode draws an I-beam: a 3 px top bar, a 1 px vertical line at x - 1, and a
			// 3 px bottom bar.
			graphics.fillRect(x - 2, y, 3, 1);
			graphics.fillRect(x - 1, y, 1, caretHeight);
			graphics.fillRect(x - 2, y + caretHeight, 3, 1);
		}

	}

	/**
	 * Also refreshes textLength and, if updateCaret, caretPosition and caretX. paintElement
	 * reads these fields afterwards.
	 */
	protected char[] getChars(boolean updateCaret, boolean plain) {
		this.textLength = this.buffer.getLength();
		char[] chars;
		if (plain) {
			// plain callers get the real text, even when a mask character is set.
			chars = this.buffer.toChars();
		} else if (this.maskChar != 0) {
			chars = new char[this.textLength];

			for(int i = 0; i < this.textLength; ++i) {
				chars[i] = this.maskChar;
			}
		} else {
			chars = this.buffer.toChars();
		}

		if (updateCaret) {
			this.caretPosition = this.buffer.getCaretPosition();
			// The caret offset is measured on the array just built, so masked text is measured
			// with the mask character's width.
			this.caretX = this.widthOf(chars, this.caretPosition);
		}

		return chars;
	}

	@Override
	public void onBackspace() {
		// Repaints and notifies only when the buffer reports that it removed something.
		if (this.buffer.backspace()) {
			App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
			this.notifyListeners();
		}

	}

	@Override
	public void onCaretRight() {
		// Unlike onBackspace, this does not notify listeners.
		if (this.buffer.stepRight()) {
			App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
		}

	}

	@Override
	public void onCaretLeft() {
		if (this.buffer.moveLeft()) {
			App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
		}

	}

	public int widthOf(char[] chars, int count) {
		// With insetOffset 0, a mask character 6 px wide and count 3, the result is 4 + 6 * 3 = 22
		// px.
		int inset = 4 - this.insetOffset;
		return this.maskChar == 0 ? inset + this.getFont().charsWidth(chars, 0, count) : inset + this.getFont().charWidth(this.maskChar) * count;
	}

	@Override
	public void paintElement(Graphics2 graphics) {
		final TextPainter painter = new TextPainter();
		painter.attach(graphics);
		// Hint rows added through extraLines are left out, so the box and label rows use only the
		// field's own height.
		int fieldHeight = this.height - this.extraLines * this.getLineHeight();
		if (this.getFont() != null) {
			painter.setFont(this.getFont());
		}

		int dropdownWidth = 0;
		if (this.hasDropdown) {
			dropdownWidth = this.getLineHeight() * 3 / 4;
		}

		// Example with labelWidth 90, width 240, layout 1, fieldHeight 30 and no dropdown: the box
		// starts at x=30, y=4, w=180, h=24. After the adjustments below it becomes x=28, y=10,
		// w=184, h=12.
		BoundsRect box = new BoundsRect(this.labelWidth / 3, (this.labelLayout - 1) * (fieldHeight / this.labelLayout) + 4, this.width - this.labelWidth / 3 * 2 - dropdownWidth, fieldHeight / this.labelLayout - 6);
		box.y += 2;
		box.height -= 4;
		box.x -= 2;
		box.width += 4;
		// The background is BLUE unless the field neither shares a key with the focused element
		// nor is focused itself; in that case it is DARK_GRAY.
		if (this.sharesKeyWithFocused()) {
			graphics.setColor(Colors.BLUE);
			graphics.fillRect(0, 0, this.width, this.height);
		} else if (!this.sharesKeyWithFocused() && !this.focused) {
			graphics.setColor(Colors.DARK_GRAY);
			graphics.fillRect(0, 0, this.width, this.height);
		} else {
			graphics.setColor(Colors.BLUE);
			graphics.fillRect(0, 0, this.width, this.height);
		}

		box.y += 4;
		box.height -= 8;
		graphics.setColor(16711422);
		graphics.fillRoundRect(box.x, box.y, box.width, box.height, (box.height - box.y) / 3, (box.height - box.y) / 3);
		graphics.setClip(0, 0, this.getWidth(), this.getHeight());
		painter.setColor(this.isFocused() ? this.focusTextColor : this.normalTextColor);
		if (!this.isEffectivelyEnabled()) {
			painter.setColor(8947848);
		}

		if (this.hasDropdown) {
			// The arrow image is chosen by focus, then drawn against the right edge and centred
			// vertically.
			final Image arrow = (Image)ImageLoader.instance.get(this.isFocused() ? 10300002 : 10300003);
			if (arrow != null) {
				graphics.drawImage(arrow, this.getWidth() - arrow.getWidth(), this.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
			}
		}

		if (this.extraLines > 0 && this.isFocused()) {
			graphics.drawLine(2, this.getLineHeight() - 2, this.labelWidth - 2, this.getLineHeight() - 2);
		}

		// Both calls refresh the caret fields. The second call runs last, so caretX, caretPosition
		// and textLength come from the display (possibly masked) characters.
		char[] chars = this.getChars(this.isFocused() || this.forceCaret, true);
		char[] displayChars = this.getDisplayChars(this.isFocused() || this.forceCaret);
		int caretX = this.caretX;
		int caretPosition = this.caretPosition;
		int textLength = this.textLength;
		int padding = this.verticalPadding / 2 - 1;
		int inset = 4 - this.insetOffset;
		if (this.label != null) {
			String labelText = this.label;
			if (this.labelWidth > 0) {
				// A label beside the text is clipped to its column and can be cut down to fit. A
				// label with labelWidth 0 is drawn without clipping.
				graphics.setClip(0, 0, this.labelWidth - 1, this.height);
				if (this.truncateLabel) {
					labelText = TextUtil.fitToWidth(labelText, this.getFont(), this.labelWidth - 1, true);
				}
			}

			painter.drawString(labelText, 0, this.getHeight() / 2 - graphics.getFont().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}

		painter.setColor(this.isEffectivelyEnabled() ? 0 : 8947848);
		if (displayChars.length != 0) {
			int textY;
			if (this.labelLayout != 1) {
				textY = (this.labelLayout - 1) * (this.height / this.labelLayout) + 3 + padding + 3;
			} else {
				textY = this.getHeight() / 2 - graphics.getFont().getHeight() / 2;
			}

			// Text is clipped to the rounded box so that long input never draws over the label or
			// the dropdown.
			graphics.setClip(box.x, box.y, box.width, box.height);
			if (this.horizontalAlign == 0) {
				painter.drawChars(displayChars, 0, textLength, this.labelWidth + inset, textY, Graphics.TOP | Graphics.LEFT);
			} else if (this.horizontalAlign == 2) {
				// With right alignment the caret is drawn at the right edge, not after the last
				// character.
				painter.drawChars(displayChars, 0, textLength, this.width - inset - this.labelWidth, textY, Graphics.TOP | Graphics.RIGHT);
				caretX = this.width - inset - this.labelWidth;
			} else if (this.horizontalAlign == 1) {
				painter.drawChars(displayChars, 0, textLength, this.width - this.labelWidth / 2 - inset, textY, Graphics.TOP | Graphics.HCENTER);
			}
		}

		if (this.hints != null) {
			int hintY = 0;

			for(int i = 0; i < this.hints.length; ++i) {
				// Each hint goes one step lower; with inset 4, fieldHeight 30 and padding 1, hints
				// land at y = 35, 70, and so on.
				hintY += inset + fieldHeight + padding;
				painter.drawString(" " + this.hints[i], 0, hintY, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Because && binds tighter than ||, forceCaret alone is enough to draw the caret. The
		// block caret (mode 1) shows while a multi-tap character is still pending.
		if (this.isFocused() && this.active && this.enabled || this.forceCaret) {
			this.drawCaret(graphics, chars, caretPosition, caretX + this.labelWidth, this.ready ? (byte) 2 : (byte) 1);
		}

		// Restores the full-canvas clip so that elements painted later are not cut to this field.
		graphics.setClip(0, 0, App.canvas.getWidth(), App.canvas.getHeight());
	}

	@Override
	public boolean onClicked(int x, int y) {
		// Every path returns true, so the click is always consumed, even when the field is paused
		// or inactive.
		if (!this.isPaused()) {
			if (this.hasDropdown) {
				this.onCommit(this.buffer.getText());
			} else {
				if (!this.active || this.forceCaret) {
					return true;
				}

				if (this.useDialog) {
					if (this instanceof DateField) {
						// A date field opens no dialog.
					} else {
						dialog.setOwner(this);
						dialog.setString(this.getText());
						dialog.setTitle(this.label);
						dialog.setMaxSize(this.maxLength);

						try {
							// A failure to set the constraints is only logged; the dialog is still
							// shown with the other settings.
							dialog.setConstraints(this.maskChar == 0 ? TextField.ANY : TextField.PASSWORD);
						} catch (Exception e) {
							Logger.instance.error("TextField::pointerClicked(" + x + "," + y + ") " + e.getMessage());
						}

						ScreenManager.showNew(dialog);
					}
				} else if (this instanceof DateField) {
					DateField dateField = (DateField)this;
					DatePicker picker = (DatePicker)ObjectFactory.INSTANCE.create(DatePicker.class, dateField.getDate());
					picker.dateTarget = dateField;
					ScreenManager.showNew(picker);
				} else if (this.onScreenKeyboard != null) {
					FormScreen screen = new KeyboardScreen(this, this.label, this.maxLength, 255, this.language, this.keyListener, this.onScreenKeyboard);
					screen.setName("keyboard");
					screen.input.setText(this.getText());
					screen.input.horizontalAlign = this.horizontalAlign;
					screen.setTitle(this.getLabel());
					if (this instanceof VersionField) {
						VersionField versionField = (VersionField)this;
						// A version of 0 and 0 opens the keyboard empty. getMinor must parse as an
						// int, or parseInt throws.
						if (versionField.getMajor() == 0L && Integer.parseInt(versionField.getMinor()) == 0) {
							screen.input.setText("");
						}
					}

					ScreenManager.showNew(screen);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onSwiped(int x, int y, int dx, int dy, int action) {
		// Only swipe actions 2 and 3 commit a dropdown field; every other swipe is consumed
		// without effect.
		if (!this.isPaused() && this.hasDropdown && (action == 3 || action == 2)) {
			this.onCommit(this.buffer.getText());
		}

		return true;
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Each theme entry must be an Integer; a missing entry makes the cast value null, and
		// intValue then throws.
		this.normalTextColor = ((Integer)ImageLoader.instance.get(1016)).intValue();
		this.focusTextColor = ((Integer)ImageLoader.instance.get(1018)).intValue();
		this.borderColor = ((Integer)ImageLoader.instance.get(1015)).intValue();
		this.hintColor = ((Integer)ImageLoader.instance.get(1017)).intValue();
		this.selectionColor = ((Integer)ImageLoader.instance.get(1019)).intValue();
		this.setFont((Font)ImageLoader.instance.get(10001));
		this.fillColor = ((Integer)ImageLoader.instance.get(1003)).intValue();
	}

	@Override
	public void setForceCaret(boolean forceCaret) {
		this.forceCaret = forceCaret;
	}

	@Override
	protected TextBuffer getHandler() {
		return this.buffer;
	}

	public int getLineHeight() {
		// Font height + 2 * verticalPadding + 2; for example, a 16 px font and padding 3 give 24,
		// which the theme minimum can raise.
		int lineHeight = this.font.getHeight() + this.verticalPadding * 2 - 2 + 2 + 2;
		Integer minHeight = (Integer)ImageLoader.instance.get(10400001);
		if (minHeight != null) {
			lineHeight = Math.max(lineHeight, minHeight.intValue());
		}

		return lineHeight;
	}

	@Override
	public boolean isSelectable() {
		return this.selectable;
	}

	protected void notifyListeners() {
		// Every element must be a TextListener; listeners are called in the order they were added.
		for(int i = 0; i < this.listeners.size(); ++i) {
			((TextListener)this.listeners.elementAt(i)).onTextChanged(this);
		}

	}

	@Override
	public int getPreferredWidth() {
		if (this.cachedWidth == -1) {
			String text = this.getText();
			this.cachedWidth = this.font.stringWidth(text) + 8;
		}

		return this.cachedWidth;
	}

	@Override
	public void delete() {
		// This removes the character after the caret by stepping right and then backspacing. With
		// length 5, a caret at 0 to 3 deletes a character; at 4 or 5 nothing happens.
		if (this.buffer.getCaretPosition() < this.buffer.getLength() - 1) {
			this.buffer.stepRight();
			if (this.buffer.backspace()) {
				App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
				this.notifyListeners();
			}
		}

	}

	public EditField setDialogMode(boolean useDialog) {
		this.useDialog = useDialog;
		return this;
	}

	@Override
	public synchronized boolean onKeyPressed(int key) {
		// In dialog mode, digit, star and pound keys open the shared dialog and return false
		// without editing; a DateField skips this and edits in place.
		if (this.useDialog && !this.forceCaret) {
			if (this instanceof DateField) {
				// A date field opens no dialog.
			} else if (key == Canvas.KEY_POUND || key == Canvas.KEY_STAR || key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
				dialog.setOwner(this);
				dialog.setString(this.getText());
				dialog.setTitle(this.label);
				dialog.setMaxSize(this.maxLength);

				try {
					dialog.setConstraints(this.maskChar == 0 ? TextField.ANY : TextField.PASSWORD);
				} catch (Exception e) {
				}

				ScreenManager.showNew(dialog);
				return false;
			}
		}

		this.cancelResetTimer();
		// A different key while a multi-tap character is pending commits that character by moving
		// past it.
		if (!this.ready && this.keyChanged(key)) {
			this.buffer.stepRight();
		}

		boolean wasReady = this.ready;
		boolean changed;
		if (key == -3) {
			changed = this.buffer.moveLeft();
		} else {
			changed = false;
		}

		if (key == -4) {
			changed = this.buffer.stepRight();
			// Pressing right when the caret cannot move further commits a dropdown field.
			if (this.hasDropdown && !changed) {
				this.onCommit(this.buffer.getText());
			}
		}

		if (this.active) {
			if (key == -8 || key == Canvas.KEY_STAR) {
				changed = this.buffer.backspace();
			}

			if (key == Canvas.KEY_POUND || key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
				char chr = this.nextChar(key);
				if (chr == 0) {
					// A key with no character returns here, before scheduleReset runs and before
					// lastKey is updated.
					return false;
				}

				// wasReady is the readiness from before nextChar; if the field is ready
				// afterwards, the caret moves past the new character.
				changed = this.buffer.insertChar(chr, wasReady);
				if (this.ready) {
					this.buffer.stepRight();
				}
			}
		}

		if (changed) {
			App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
		}

		this.scheduleReset();
		// keyChanged compares the next key with this value to decide whether a pending character
		// must be committed.
		this.lastKey = key;
		if (changed) {
			this.notifyListeners();
		}

		return changed;
	}

	protected char[] getDisplayChars(boolean updateCaret) {
		return this.getChars(updateCaret, false);
	}

	public String getLabel() {
		return this.label;
	}

	public String getText() {
		return this.buffer.getText();
	}

	@Override
	public void insertText(String text) {
		this.cancelResetTimer();
		boolean changed = false;

		for(int i = 0; i < text.length(); ++i) {
			// Each character is inserted and then passed over, so the text goes in at the caret in
			// order. An empty string changes nothing and triggers no repaint.
			changed |= this.buffer.insertChar(text.charAt(i), true);
			this.buffer.stepRight();
		}

		if (changed) {
			App.canvas.repaint(0, 0, this.getWidth(), this.getHeight());
			this.notifyListeners();
		}

	}

	protected void createBuffer(int size) {
		this.setFont((Font)ImageLoader.instance.get(10001));
		if (size > 0) {
			// A buffer is only built for a positive size, so other methods need a positive
			// maxLength.
			this.buffer = new CurrentValueListener(this, size);
		}

	}

	@Override
	public void reset() {
		// Falls back to empty text when no default_value property is set.
		String defaultValue = (String)this.getProperty("default_value");
		if (defaultValue != null) {
			this.setText(defaultValue);
		} else {
			this.setText("");
		}

	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		this.cachedWidth = -1;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public void setText(String text) {
		this.buffer.setText(text);
		this.cachedWidth = -1;
		// Listeners are called even when the new text equals the old one.
		this.notifyListeners();
	}
}
