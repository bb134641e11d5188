/*
 * A multi-row text input: a LineEditor owns the text, caret and line layout, while this class
 * paints, applies the theme and routes input to it. Painting blits a background and frame cached
 * in Strings.store, then draws up to rows lines starting at the editor's topLine. Keys and clicks
 * either open the shared EditField.dialog, when useNativeEditor is set as every constructor leaves
 * it, or edit in place with multi-tap input, where the focused flag gates caret movement and
 * character entry.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextArea extends MultiTapInput implements EditOps
{
	private int labelColor = 0x00000000;
	private int backgroundColor = 0x00000000;
	private int borderColor = 0x00000000;
	private int highlightColor = 0x00000000;
	private int shadowColor = 0x00000000;

	// brush
	protected int paintColor = 0x00FEFEFE;
	/**
	 * Set by requestFocus and cleared in onKeyPressed when up or down cannot move the caret; caret
	 * keys and digit entry act only while it is set.
	 */
	boolean focused = false;

	protected String label = null;
	public LineEditor editor;
	public boolean useNativeEditor = false;
	public int maxSize = 250;

	public boolean highlighted = false;

	public int rows;

	public TextArea()
	{
		this((String) null, 3, 255);

	}

	public TextArea(int rows_)
	{
		this((String) null, rows_, 255);
	}

	public TextArea(String fieldLabel, int rows_, int keyboardFlags)
	{
		this(fieldLabel, rows_, keyboardFlags, -1);
	}

	public TextArea(String fieldLabel, int rows_, int keyboardFlags, int cursorFlags)
	{
		super(keyboardFlags);
		// Set true here, so the in-place editing paths run only after a caller clears it.
		useNativeEditor = true;
		rows = rows_;
		// Row counts below one fall back to three.
		if (rows < 1)
		{
			rows = 3;
		}
		colorBackground = ((Integer) ImageLoader.instance.get(1011)).intValue();
		colorLabel = ((Integer) ImageLoader.instance.get(1012)).intValue();
		setFont(FontPresets.FALLBACK_FONT);
		// The editor is made 4 pixels narrower than the widget and uses the font just set.
		this.editor = new LineEditor(rows, getWidth() - 4, font);
		this.editor.cursorFlags = cursorFlags;
		this.setLabel(fieldLabel);
		// applyTheme runs last and replaces the colours and font set above; its font reaches the
		// editor through the setFont override.
		applyTheme();
	}

	@Override
	public void computeHeight()
	{
		// Room for rows text lines plus one more font line and 6 pixels; e.g. 3 rows of a 12-pixel
		// font give 36 + 12 + 6 = 54.
		this.height = rows * font.getHeight() + font.getHeight() + 2 + 2 + 2;
	}

	@Override
	public void onBackspace()
	{
		if (editor.backspace())
		{
			App.canvas.requestRepaint();
		}
	}

	@Override
	public void onCaretRight()
	{
		if (editor.stepRight())
		{
			App.canvas.requestRepaint();
		}
	}

	@Override
	public void onCaretLeft()
	{
		if (editor.moveLeft())
		{
			App.canvas.requestRepaint();
		}
	}

	/**
	 * Paints the box, its frame and the visible lines of text
	 */
	@Override
	public void paintElement(Graphics2 g)
	{
		TextPainter tp = new TextPainter();
		tp.attach(g);
		// brPlain is the inner frame and br the outer one; both leave a font line plus 3 pixels
		// free at the bottom, and brPlain is 6 pixels smaller each way.
		BoundsRect brPlain = new BoundsRect(4, 4 + 2, width - 2 - 6, height - 2 - font.getHeight() - 3 - 6);
		BoundsRect br = new BoundsRect(1, 2 + 1, width - 2, height - 2 - font.getHeight() - 3);

		// the background image is cached per focus state, activity and size
		String key = "TextArea.paint, " + isFocused() + ", " + active + ", " + brPlain;
		Image img = (Image) Strings.store.lookup(Strings.imagesKey, key);
		if (img == null)
		{
			// Logs each cache miss; later paints with the same key reuse the stored image.
			Logs.out.println(key);
			img = Image.createImage(this.getWidth(), this.getHeight());
			Graphics2 g2 = new Graphics2(img.getGraphics());

			if (!isFocused())
			{
				int oldCol = g2.getColor();
				g2.setColor(((Integer) ImageLoader.instance.get(1011)).intValue());
				g2.fillRect(0, 0, this.getWidth(), this.getHeight());
				g2.setColor(oldCol);
			}
			else
			{
				// The focused background tiles theme image 3 across the width, centred vertically;
				// if the theme has none, the area stays as created.
				Image i = (Image) ImageLoader.instance.get(3);
				if (i != null)
				{

					for (int x = 0; x <= this.getWidth(); x += i.getWidth())
					{
						g2.drawImage(i, x, getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
					}
				}
			}
			if (isFocused())
			{
				if (active)
				{
					// The outer frame appears only when focused and active; the inner frame is
					// drawn in every case.
					Renderers.box.drawOuterFrame(g2, br, 0x00FEFEFE);
				}
			}
			Renderers.box.drawInnerFrame(g2, brPlain, 0x00FEFEFE);
			Strings.store.store(Strings.imagesKey, key, img);
		}
		g.drawImage(img, 0, 0, Graphics.LEFT | Graphics.TOP);
		int yPos = 3;
		tp.setColor(0);
		String text = editor.getText();

		for (int i = editor.topLine; i < editor.topLine + rows; i++)
		{
			LineSpan ls;
			try
			{
				// Stops at the first row index the editor has no line for, using the thrown
				// exception as the end marker.
				ls = (LineSpan) editor.lines.elementAt(i);
			}
			catch (Exception e)
			{
				break;
			}
			// Focused text is always left aligned. Otherwise horizontalAlign 2 right-aligns, 1 centres,
			// and any other non-zero value draws nothing.
			if ((horizontalAlign == 0) || focused)
			{
				tp.drawSubstring(text, ls.start, ls.end - ls.start, 4, yPos, Graphics.LEFT | Graphics.TOP);
			}
			else
			{
				if (horizontalAlign == 2)
				{
					tp.drawSubstring(text, ls.start, ls.end - ls.start, this.getWidth() - 4, yPos, Graphics.RIGHT | Graphics.TOP);
				}
				else
				{
					if (horizontalAlign == 1)
					{
						tp.drawSubstring(text, ls.start, ls.end - ls.start, this.getWidth() / 2, yPos, Graphics.HCENTER
							| Graphics.TOP);
					}
				}
			}
			// Rows start 3 pixels down and advance one font height each.
			yPos = yPos + font.getHeight();
		}

		// The superclass paints after the text, so anything it draws lies on top.
		super.paintElement(g);
	}

	@Override
	public boolean onClicked(int x, int y)
	{
		if (active)
		{
			// Both paths hand the current text, label and maxSize to a separate screen; the click
			// is reported as handled even when the area is inactive.
			if (useNativeEditor)
			{
				EditField.dialog.setOwner(this);
				EditField.dialog.setString(getText());
				EditField.dialog.setTitle(label);
				EditField.dialog.setMaxSize(maxSize);
				try
				{
					EditField.dialog.setConstraints(0);
				}
				catch (Exception e)
				{
					Logger.instance.error("TextArea::pointerClicked(" + x + "," + y + ") " + e.getMessage());
				}

				ScreenManager.showNew(EditField.dialog);
			}
			else
			{
				FormScreen f = new KeyboardScreen(this, label, maxSize, 0xFF, language, keyListener,
					onScreenKeyboard);
				f.input.setText(getText());
				ScreenManager.showNew(f);
			}
		}
		return true;
	}

	@Override
	public void applyTheme()
	{
		super.applyTheme();
		// The five theme colours and the font replace anything set earlier; the colours are then
		// copied into the inherited colour fields, overwriting the constructor's colorBackground
		// and colorLabel.
		labelColor = ((Integer) ImageLoader.instance.get(1016)).intValue();
		backgroundColor = ((Integer) ImageLoader.instance.get(1018)).intValue();
		borderColor = ((Integer) ImageLoader.instance.get(1015)).intValue();
		highlightColor = ((Integer) ImageLoader.instance.get(1017)).intValue();
		shadowColor = ((Integer) ImageLoader.instance.get(1019)).intValue();

		setFont((Font) ImageLoader.instance.get(10001));

		// brush
		paintColor = ((Integer) ImageLoader.instance.get(1003)).intValue();

		this.colorBackground = this.backgroundColor;
		this.colorHighlight = this.highlightColor;
		this.colorLabel = this.labelColor;
		this.colorBorder = this.borderColor;
	}

	@Override
	public void setForceCaret(boolean selected)
	{
		this.highlighted = selected;
	}

	@Override
	public void requestFocus()
	{
		super.requestFocus();
		focused = true;
	}

	@Override
	protected TextBuffer getHandler()
	{
		return editor;
	}

	@Override
	public void delete()
	{
		// Runs only while the caret is below length - 1; e.g. length 5 allows carets 0 to 3. It
		// steps right, then backspaces, repainting if the backspace reports a change.
		if (editor.getCaretPosition() < editor.getLength() - 1)
		{
			editor.stepRight();
			if (editor.backspace())
			{
				App.canvas.requestRepaint();
			}
		}
	}

	@Override
	public synchronized boolean onKeyPressed(int keyCode)
	{
		boolean repaint = false;
		// With the native editor, pound, star and the digit keys open it and return false without
		// touching the multi-tap timer.
		if (useNativeEditor && ((keyCode == Canvas.KEY_POUND) || (keyCode == Canvas.KEY_STAR)
				|| ((keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9))))
		{
			EditField.dialog.setOwner(this);
			EditField.dialog.setString(getText());
			EditField.dialog.setTitle(label);
			EditField.dialog.setMaxSize(maxSize);
			try
			{
				EditField.dialog.setConstraints(0);
			}
			catch (Exception e)
			{
			}

			ScreenManager.showNew(EditField.dialog);
			return repaint;
		}
		else
		{
			// Any key stops the pending multi-tap reset; it is rescheduled at the end unless an
			// early return skips that.
			cancelResetTimer();
			boolean clearOnInput = ready;
			// When not ready and the key differs from the last one, a focused caret first steps
			// right before this key is handled.
			if (!clearOnInput && keyChanged(keyCode))
			{
				if (focused)
				{
					this.editor.stepRight();
				}
			}

			boolean changed = false;
			if (keyCode == -3)
			{
				if (focused)
				{
					changed = editor.moveLeft();
				}
			}
			if (keyCode == -4)
			{
				if (focused)
				{
					changed = this.editor.stepRight();
				}
			}
			if (keyCode == -1)
			{
				if (focused)
				{
					int cursorPos = this.editor.getCaretPosition();
					changed = this.editor.moveUp();
					// If moveUp leaves the caret where it was, focus leaves the area and the
					// method returns false at once, skipping the repaint, scheduleReset and the
					// lastKey update.
					if (cursorPos == this.editor.getCaretPosition())
					{
						// passing up
						this.focused = false;
						return repaint;
					}
				}
			}
			if (keyCode == -2)
			{
				if (focused)
				{
					int cursorPos = this.editor.getCaretPosition();
					changed = this.editor.moveDown();
					// Same rule for down: an unmoved caret passes focus out with an early false
					// return.
					if (cursorPos == this.editor.getCaretPosition())
					{
						// passing down
						this.focused = false;
						return repaint;
					}
				}
			}
			if (active)
			{
				// While active, star and -8 call backspace even without focus.
				if ((keyCode == Canvas.KEY_STAR) || (keyCode == -8))
				{
					changed = this.editor.backspace();
				}

				if (focused && ((keyCode == Canvas.KEY_POUND) || ((keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9))))
				{
					// nextChar maps the key to a character; '\0' returns without scheduling the
					// reset or recording lastKey.
					char ch = nextChar(keyCode);
					if (ch != '\0')
					{
						repaint = this.editor.insertChar(ch, clearOnInput);
						if (this.ready)
						{
							this.editor.stepRight();
						}
					}
					else
					{
						return repaint;
					}
				}
				else
				{
					repaint = changed;
				}
			}
			else
			{
				// When inactive, only caret movement can trigger a repaint.
				repaint = changed;
			}
			if (repaint)
			{
				App.canvas.requestRepaint();
			}

			this.scheduleReset();
			this.lastKey = keyCode;
		}
		return repaint;
	}

	public String getText()
	{
		return this.editor.getText();
	}

	@Override
	public void insertText(String text)
	{
		// Each character is inserted with the clear flag set and the caret stepped right after it;
		// a repaint follows if any insertion reported a change, and unlike onKeyPressed no reset
		// is scheduled.
		cancelResetTimer();
		boolean repaint = false;
		for (int i = 0; i < text.length(); i++)
		{
			repaint = repaint | editor.insertChar(text.charAt(i), true);
			editor.stepRight();
		}
		if (repaint)
		{
			App.canvas.requestRepaint();
		}
	}

	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		// Null during construction, since the constructor sets a font before creating the editor.
		if (editor != null)
		{
			editor.setFont(font);
		}
	}

	public void setLabel(String fieldLabel)
	{
		// A leading space is added to a label; the constructors without a label pass null, which
		// stays null.
		this.label = fieldLabel == null ? null : " " + fieldLabel;
	}

	@Override
	public void setText(String text)
	{
		this.editor.setText(text);
	}
}
