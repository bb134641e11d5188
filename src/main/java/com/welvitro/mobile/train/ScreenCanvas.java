/*
 * Holds a list of UiElements and paints them either stacked top to bottom with itemSpacing between
 * them, or at positions computed by a Listener layout. Around them it draws a title label, an
 * optional HeaderBar, a toolbar pinned above the bottom bar and two soft-key labels. paintScreen
 * recomputes contentTop, bottomBarHeight and visibleHeight on every paint, and paintItems stores
 * each item's painted top in the item's own contentTop. itemAt, scrollToItem and the pointer
 * handlers read those values, so hit testing depends on an earlier paint. Focus is tracked by
 * focusIndex and scrolling by scrollOffset. Commands go to an on-screen soft key bar when
 * ImageLoader reports pointer events or is locked, and to the platform canvas otherwise.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Screen of UiElements, either stacked top to bottom or placed by a Listener, with a title,
 * optional header, toolbar and soft key bar. Handles focus, scrolling, keys and pointer input in
 * coordinates relative to its origin.
 */
public class ScreenCanvas implements Group
{
	/**
	 * Shared by every screen; when set and pointer events exist, paintScreen draws each soft-key
	 * background with it and then centres the label in black on top.
	 */
	public static TextWidget softKeyRenderer;
	/**
	 * Shared by every screen and painted last by paintOverlay, which reparents it to whichever
	 * screen is painting.
	 */
	public static OverlayItem overlay;
	/**
	 * Static and overwritten with getContentHeight on every paintScreen, so scrollPageUp and
	 * scrollPageDown move by one content height of the screen painted most recently.
	 */
	public static int scrollStep = 20;

	/**
	 * Filled from the theme in paintScreen and used there as the minimum height of the touch soft
	 * key bar.
	 */
	public static int touchBarHeight = 0;
	/**
	 * Resolves String tags to screens when an item is clicked or swiped; while it is null, String
	 * tags have no effect.
	 */
	public static ScreenRegistry screenRegistry = null;
	public static boolean showDebugBounds = false;
	/**
	 * ANDed with enabled in isShown; because it is static, it gates input for every screen at
	 * once.
	 */
	private static boolean inputEnabled = true;
	private static long lastInputTime = 0;

	/**
	 * Direct children in paint and navigation order; indexes into this vector are what focusIndex
	 * holds.
	 */
	protected Vector items = null;
	protected HeaderBar headerBar = null;
	/**
	 * Index into items of the focused child, or -1 when nothing has focus; getFocusedItem maps -1
	 * to null.
	 */
	protected int focusIndex = -1;
	/**
	 * Pixels the content is scrolled up by; setScrollOffset keeps it from going below 0 but sets
	 * no upper limit.
	 */
	protected int scrollOffset = 0;
	/**
	 * Set by setFocusIndex and consumed at once by applyPendingFocus, which scrolls the focused
	 * item into view and clears it.
	 */
	protected boolean focusPending = false;
	protected boolean needsLayout = false;
	private int softKeyUnit = 0;
	/**
	 * Recomputed by paintScreen: contentTop is the y where items start below the title, and
	 * bottomBarHeight is the height of the strip reserved at the bottom for the header or soft
	 * keys.
	 */
	protected int contentTop, bottomBarHeight;
	private boolean visible = false;
	public int mode;
	protected int visibleHeight = 0;
	private Command[] leftCommands = null;
	private Command[] rightCommands = null;
	private CommandListener commandListener = null;
	private int barColor = 0;
	/**
	 * Gap in pixels between stacked items; it is also added to getContentSize and subtracted in
	 * computeItemOffset and scrollToItem.
	 */
	protected int itemSpacing = 1;
	private int highlightColor = 0, secondaryColor = 0;
	/**
	 * When false, paintScreen bottom-aligns the content using the layout's size, so a layout must
	 * be set in that case.
	 */
	private boolean fixedLayout = true;
	private int originX = 0, originY = 0;
	private String name;
	/**
	 * Sized from App.canvas when the object is constructed, so App.canvas must exist before any
	 * ScreenCanvas is created.
	 */
	private int screenWidth = App.canvas.getWidth();
	private int screenHeight = App.canvas.getHeight();
	/**
	 * Commands handed to the platform canvas, kept without duplicates so restoreCommands can add
	 * them again.
	 */
	private Vector pendingCommands = new Vector(3);
	private CommandListener displayCommandListener = null;
	public boolean running = true;
	private boolean paused = false;
	private long[] recentTimes = new long[10];

	/**
	 * Last ListContainer added with pinnedToBottom; it is hit-tested and painted separately in a
	 * band above the bottom bar.
	 */
	ListContainer toolbar = null;
	Listener layout = null;
	boolean dirty = true;
	/**
	 * When true, paintItems draws only items whose stateChanged flag is set.
	 */
	public boolean dirtyOnly = false;
	protected TextLabel titleLabel;
	/**
	 * pointerDownTime is read but not written here: handleClick passes the time since it as the
	 * press duration, and pointerDragged uses it for the 500 ms scroll threshold.
	 */
	protected long startTime = 0, pointerDownTime;
	public boolean animating = false;
	public boolean centerOnScreen = false;
	public LayoutConstraints layoutConstraints = null;
	public boolean active = true;
	boolean paintFlag = true;
	Hashtable cache = new Hashtable();
	boolean ready = false;
	public boolean touchMode = true;
	private boolean enabled = true;
	/**
	 * Read by pointerDragged for the 15 pixel scroll threshold, so it must be set before any drag
	 * with vertical movement gets past the item checks.
	 */
	protected Point pointerDownPos;


	public ScreenCanvas()
	{
		this(null, null);
	}

	public ScreenCanvas(TextLabel title)
	{
		this(title, null);
	}

	public ScreenCanvas(TextLabel title, HeaderBar headerBar)
	{
		// On the platform command path the shared canvas is cleared, so it does not keep showing
		// commands from whatever screen it displayed before.
		if (!ImageLoader.instance.hasPointerEvents() && !ImageLoader.instance.isLocked()) App.canvas.clearCommands();

		titleLabel = title;
		items = new Vector();
		this.headerBar = headerBar;
	}


	/**
	 * Returns the item's top relative to the top of the visible content area, minus itemSpacing,
	 * which is negative when the item is scrolled above it. A direct child uses the screen-space
	 * top that paintItems stored: in stacked mode, a child laid out 120 pixels down with
	 * scrollOffset 100 and spacing 1 gives 19. A nested item instead adds each ancestor's origin
	 * and contentTop up to this screen, plus its own slot y.
	 */
	private int computeItemOffset(UiElement item)
	{
		int offset = 0;

		if (items.indexOf(item) == -1)
		{
			for (UiElement parent = item; parent.parentGroup != this &&
					 parent.parentGroup instanceof UiElement; parent = (UiElement) parent.parentGroup)
			{
				offset += parent.parentGroup.getOriginY() +
						  ((UiElement) parent.parentGroup).contentTop;
			}
			offset += item.getSlotY() - contentTop - itemSpacing;
		}
		else
		{
			offset = item.contentTop - contentTop - itemSpacing - getOriginY();
		}

		return offset;
	}

	/**
	 * Scrolls the focused item into view only when it is not a Group; the flag is cleared in every
	 * case.
	 */
	private void applyPendingFocus()
	{
		if (focusPending)
		{
			if ((focusIndex >= 0 && focusIndex < items.size()))
			{
				UiElement item = (UiElement) items.elementAt(focusIndex);
				if (!(item instanceof Group))
				{
					scrollToItem(item);
				}
			}
			focusPending = false;
		}
	}

	/**
	 * Only the width is passed on to every item; the height is left unchanged.
	 */
	public void setWidth(int width)
	{
		screenWidth = width;
		for (int i = 0; i < items.size(); i++)
			((UiElement) items.elementAt(i)).setWidth(width);
	}

	/**
	 * Depth-first search where the first match wins; a child's own name is checked before
	 * descending into it if it is a Group. name must not be null.
	 */
	@Override
	public UiElement findItemByName(String name)
	{
		UiElement item;
		for (int i = 0; i < items.size(); i++)
		{
			item = ((UiElement) items.elementAt(i));
			if (name.equals(item.name))
			{
				return item;
			}
			else if (item instanceof Group)
			{
				item = ((Group) item).findItemByName(name);
				if (item != null) return item;
			}
		}
		return null;
	}

	/**
	 * Coordinates are relative to this screen's origin. In stacked mode x is ignored and y is
	 * matched against visible items accumulated from contentTop - scrollOffset with inclusive
	 * bounds. For example, with contentTop 21, no scroll, heights 30 and 40 and spacing 1, the
	 * first item covers 21 to 51 and the second 52 to 92. The toolbar band above the bottom bar is
	 * checked first in both modes, and null means no hit.
	 */
	public UiElement itemAt(int canvasX, int y)
	{
		UiElement item;
		if (layout == null)
		{
			int itemTop = contentTop - scrollOffset;

			if (toolbar != null && y > getHeight() - bottomBarHeight - toolbar.getHeight())
			{
				return toolbar;
			}
			else
			{
				for (int i = 0; i < items.size(); i++)
				{
					item = (UiElement) items.elementAt(i);
					if (item.isVisible())
					{
						if (y >= itemTop && y <= itemTop + item.getHeight())
							return item;
						else
							itemTop = itemTop + item.getHeight() + itemSpacing;
					}
				}
			}
		}
		else
		{
			if (toolbar != null && y > getHeight() - bottomBarHeight - toolbar.getHeight())
			{
				return toolbar;
			}
			else
			{
				// In layout mode each visible item's layout box is offset by contentTop -
				// scrollOffset, and x is tested as well.
				int canvasY = -scrollOffset, yPos = contentTop + canvasY;
				Vector v = layout.getVisibleItems();
				for (int i = 0; i < v.size(); i++)
				{
					item = (UiElement) v.elementAt(i);
					if (canvasX >= item.layoutX &&
						y >= yPos + item.layoutY &&
						canvasX <= item.layoutX + item.layoutWidth &&
						y <= yPos + item.layoutY + item.layoutHeight)
					{
						return item;
					}
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * Handles a completed drag from (x, y) to (x1, y1). Only a drag that starts and ends on the
	 * same selectable item does anything: the item is focused and given the swipe. If the item
	 * does not consume it, the drag acts like a click on a focused item, running its tag and then
	 * its command. A drag across two items, or with either end off every item, is ignored.
	 */
	protected void dragDrop(int x, int y, int x1, int y1)
	{
		x = x - getOriginX();
		x1 = x1 - getOriginX();
		y = y - getOriginY();
		y1 = y1 - getOriginY();

		if (isShown())
		{
			UiElement start = itemAt(x, y), end = itemAt(x1, y1);
			if ((start == null || end == null || end == start))
			{
				if (start != null && end != null)
				{
					if (end == start && start.isSelectable())
					{
						UiElement focused = getFocusedItem();
						if (focused != null)
							focused.stateChanged = true;

						if (!start.isFocused())
							selectItem(start);

						if (start.onSwiped(x, y, x1, y1, getDragDirection(x, y, x1, y1)))
						{
							start.stateChanged = true;
							repaint();
							return;
						}
						else
						{
							// A Displayable tag is shown directly, and a String tag is looked up
							// in screenRegistry. Exceptions from the lookup are only logged, so
							// the command below still runs.
							Object o = start.getTag();
							if (o != null && o instanceof Displayable)
							{
								ScreenManager.showNew((Displayable) o);
							}
							else if (o != null && o instanceof String)
							{
								try
								{
									if (screenRegistry != null)
									{
										Object screen = screenRegistry.find(((String) o));
										if (screen != null)
											ScreenManager.showNew(screen);
									}
								}
								catch (Exception e)
								{
									Logger.instance.log("ScreenManager::pointerDraggedDropped(" + x + "," + y + "," + x1 + "," + y1 + ") " + e.getMessage());
								}
							}

							// The command goes to ScreenManager.current(), cast to
							// CommandListener, so the current screen must implement that interface
							// or the cast throws.
							if (start.getCommand() != null)
							{
								((CommandListener) ScreenManager.current()).commandAction(start.getCommand(),
										null);
							}
						}
					}
				}
			}
		}
	}

	public void setLayout(Listener layout)
	{
		this.layout = layout;
	}

	/**
	 * addItem runs first so the item is parented and localised before its cell data is stored;
	 * without a layout the data is dropped.
	 */
	public void addItemWithData(UiElement item, Object data)
	{
		addItem(item);
		if (layout != null)
			layout.putItemCell(item, data);
	}

	/**
	 * In pointer mode the first call fills the left slot, the second fills the right slot, and a
	 * third throws; only element 0 of each array is shown or fired. When locked, the first
	 * command's priority picks the slot (0 for right, 1 for left) if that slot is still empty;
	 * otherwise the array is ignored. On the platform path every command is added to the canvas
	 * and remembered for restoreCommands.
	 */
	public void setCommands(Command[] commands)
	{
		if (ImageLoader.instance.hasPointerEvents())
		{
			if (leftCommands == null)
				leftCommands = commands;
			else if (rightCommands == null)
				rightCommands = commands;
			else
				throw new IllegalArgumentException("Too many Commands added to ScreenCanvas");

		}
		else if (ImageLoader.instance.isLocked())
		{
			if (rightCommands == null && commands[0].getPriority() == 0)
				rightCommands = commands;
			else if (leftCommands == null && commands[0].getPriority() == 1)
				leftCommands = commands;
		}
		else
		{
			for (int i = 0; i < commands.length; i++)
			{
				if (!pendingCommands.contains(commands[i]))
					pendingCommands.addElement(commands[i]);
				App.canvas.addCommand(commands[i]);
			}
		}
	}

	/**
	 * Move the focus to the specified index.  This version allows control of pending focus.
	 */
	public boolean setFocusIndex(int index, boolean pending)
	{
		boolean retval = false;

		// index must be a valid position in items; -1 or an out-of-range value throws here.
		UiElement item = (UiElement) items.elementAt(index);
		// Refocusing the current index still goes ahead if that item has lost focus, for example
		// after a nested change.
		if (index != focusIndex || (item != null && !item.isFocused()))
		{
			if (focusIndex >= 0 && focusIndex < items.size())
			{
				((UiElement) items.elementAt(focusIndex)).unfocus();
			}

			if (focusIndex != index)
			{
				if (focusIndex >= 0 && focusIndex < items.size())
				{
					UiElement previousFocus = ((UiElement) items.elementAt(focusIndex));
					if (previousFocus != null) previousFocus.stateChanged = true;
				}

				if (index >= 0 && index < items.size())
				{
					UiElement nextFocus = ((UiElement) items.elementAt(index));
					if (nextFocus != null) nextFocus.stateChanged = true;
				}
			}
			focusIndex = index;


			item = ((UiElement) items.elementAt(focusIndex));
			// A label named "<x>_lbl" hands focus to the element named "<x>", which is found at
			// any depth. focusIndex moves only if that element is a direct child: focusing
			// "email_lbl" at index 2 with "email" at index 3 ends with focusIndex 3.
			if (item.getName() != null && item.getName().endsWith("_lbl"))
			{
				String name = item.getName();
				UiElement check = findItemByName(name.substring(0, name.indexOf("_lbl")));
				if (check != null)
				{
					for (int i = 0; i < items.size(); i++)
					{
						if (items.elementAt(i) == check)
						{
							focusIndex = i;
							break;
						}
					}
					item = check;
				}
			}

			item.requestFocus();
			// Passing true scrolls the new focus into view immediately through applyPendingFocus,
			// and passing false leaves the scroll position as it is. The method returns true
			// whenever focus was changed.
			focusPending = pending;

			if (focusPending)
			{
				applyPendingFocus();
			}

			retval = true;
		}

		return retval;
	}

	/**
	 * Works only for direct children and returns false for anything else. It returns true even
	 * when setFocusIndex found nothing to change.
	 */
	public boolean focusItem(UiElement item, boolean now)
	{
		boolean retval = true;
		int i = items.indexOf(item);

		if (i > -1)
			setFocusIndex(i, now);
		else
			retval = false;

		return retval;
	}

	public Vector getItems()
	{
		return items;
	}

	public void setScrollOffset(int value)
	{
		if (value >= 0)
			scrollOffset = value;
		else
			scrollOffset = 0;
	}

	protected boolean scrollUp(int amount)
	{
		// Bit 1 means content is hidden above. The amount is capped at the current offset, so an
		// offset of 15 scrolled by 20 stops at 0.
		if ((getScrollFlags() & 1) > 0)
		{
			amount = (scrollOffset <= amount ? scrollOffset : amount);
			setScrollOffset(scrollOffset - amount);
			repaint();
			return true;
		}

		return false;
	}

	protected boolean scrollDown(int amount)
	{
		boolean retval = false;
		// Bit 2 means content is hidden below. len is how much remains hidden, and the move is cut
		// down to it. With content 500, visibleHeight 300, offset 150 and amount 100, len is 50
		// and the new offset is 200, which puts the last pixel at the bottom edge.
		if ((getScrollFlags() & 2) > 0)
		{
			int delta = 0;
			int len = getContentSize() - visibleHeight - scrollOffset;
			int pos = scrollOffset + amount;

			if (len < amount)
				delta = amount - len;

			setScrollOffset(pos - delta);
			repaint();
			retval = true;
		}
		return retval;
	}

	protected void scrollBy(int delta)
	{
		// visibleHeight is refreshed here because a drag can arrive before the next paint. A
		// downward move is applied only if the bottom edge stays strictly inside the content, with
		// no partial step: offset 190 plus 20 against content 500 and visible 300 is ignored. Only
		// an upward overshoot is clamped to 0.
		visibleHeight = getHeight() - (titleLabel == null ? 0 : titleLabel.getHeight()) -
						(toolbar == null ? 0 : toolbar.getHeight());

		if (scrollOffset + delta >= 0 && scrollOffset + visibleHeight + delta < getContentSize())
		{
			setScrollOffset(scrollOffset + delta);
			markAllDirty();
			repaint();
		}
		else if (scrollOffset + delta < 0 && scrollOffset != 0)
		{
			setScrollOffset(0);
			markAllDirty();
			repaint();
		}
	}

	public void setOriginX(int x)
	{
		originX = x;
	}

	public void setOriginY(int y)
	{
		originY = y;
	}

	public void addCommand(Command cmd)
	{
		setCommands(new Command[] {cmd});
	}

	/**
	 * Shows title in the title label; setName passes the text under "<name>.title".
	 */
	public void setTitle(String title)
	{
		if (titleLabel != null)
		{
			titleLabel.setText(title);
			titleLabel.computeHeight();
		}
	}

	/**
	 * A leading "*" matches names ending with the rest, a trailing "*" matches names starting with
	 * it, and anything else must match exactly, so "*_lbl" finds "name_lbl" and "city_lbl".
	 * Patterns apply only to direct non-Group children; for a Group child the full string, "*"
	 * included, goes to its findItemByName and at most one hit is added. name must not be null.
	 */
	public Vector findItems(String name)
	{
		int mode = 0;
		String text = name;

		if (name.startsWith("*"))
		{
			text = name.substring(1);
			mode = 1;
		}
		else if (name.endsWith("*"))
		{
			text = name.substring(0, name.length() - 1);
			mode = 2;
		}

		Vector retval = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			UiElement item = (UiElement) items.elementAt(i);

			if (item instanceof Group)
			{
				item = ((Group) item).findItemByName(name);
				if (item != null)
					retval.addElement(item);
			}
			else if (mode == 0 && name != null && name.equals(item.name))
			{
				retval.addElement(item);
			}
			else if (mode == 1 && item.name != null && item.name.endsWith(text))
			{
				retval.addElement(item);
			}
			else if (mode == 2 && item.name != null && item.name.startsWith(text))
			{
				retval.addElement(item);
			}
		}

		return retval;
	}


	/**
	 * Clears the children and focus and installs the new layout; toolbar and scrollOffset keep
	 * their values.
	 */
	public void setLayoutAndReset(Listener newLayout)
	{
		focusIndex = -1;
		items.removeAllElements();
		this.layout = newLayout;
		markAllDirty();
	}

	/**
	 * Paints in this order: metrics, items, title over the items, header, soft key bar, then the
	 * frame for a non-fixed layout. An exception in paintItems is logged and the rest still
	 * paints. Any other exception skips what remains, but the overlay is drawn in every case
	 * because it comes after the outer try.
	 */
	public void paintScreen(Graphics2 g)
	{
		TextPainter gl = new TextPainter();
		gl.attach(g);

		try
		{
			scrollStep = getContentHeight();
			if (titleLabel != null)
			{
				titleLabel.setWidth(getWidth());
			}
			bottomBarHeight = headerBar != null ? headerBar.height : 0;

			// On touch or locked devices the bar is the font height plus twice a theme padding,
			// but never less than touchBarHeight, and softKeyUnit is 4. Otherwise softKeyUnit is a
			// tenth of the height with a minimum of 30: 32 for a height of 320 and 30 for 240.
			if (touchMode && (ImageLoader.instance.hasPointerEvents() || ImageLoader.instance.isLocked()))
			{
				touchBarHeight = ((Integer) ImageLoader.instance.get(10400001)).intValue();
				int fontHeight = g.getFont().getHeight();
				bottomBarHeight = fontHeight + (Integer) ImageLoader.instance.get(100003) * 2;
				bottomBarHeight = Math.max(touchBarHeight, bottomBarHeight);
				softKeyUnit = 4;
			}
			else
			{
				softKeyUnit = getHeight() / 10 >= 30 ? getHeight() / 10 : 30;
			}

			contentTop = titleLabel != null ? titleLabel.height + 1 : 0;

			// Without a fixed layout, the content is placed to end just above the bottom bar.
			if (!fixedLayout)
			{
				// For a height of 320, contentTop 21, bottomBarHeight 30 and a layout height of
				// 200, height is 251 and contentTop becomes 90, so the content ends at 290, just
				// above the bar.
				int height = (contentTop + bottomBarHeight) + layout.getLayoutSize().height;
				contentTop = (getHeight() - height) + contentTop;
			}

			visibleHeight = getHeight() - (titleLabel == null ? 0 : titleLabel.getHeight()) -
							(toolbar == null ? 0 : toolbar.getHeight());

			g.setClip(getOriginX(), getOriginY(), getWidth(), getHeight());

			try
			{
				paintItems(g);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.instance.log("ScreenCanvas::paint " + e.getMessage());
			}

			// The title is drawn after the items so that items scrolled under it are covered; its
			// bottom edge is underlined in barColor.
			if (titleLabel != null)
			{
				int originXt = getOriginX();
				int originYt = getOriginY();
				g.translate(originXt, originYt);
				g.setClip(0, 0, titleLabel.getWidth(), titleLabel.getHeight());
				titleLabel.paintElement(g);
				g.setColor(barColor);
				g.drawLine(0, titleLabel.getHeight(), getWidth(), titleLabel.getHeight());
				if (showDebugBounds)
				{
					int s = g.getColor();
					g.setColor(0xff0000);
					g.drawRect(0, 0, getWidth(), titleLabel.getHeight());
					g.drawString("title", 0, 0, Graphics.TOP | Graphics.LEFT);
					g.setColor(s);
				}
				g.translate(-originXt, -originYt);
			}

			if (headerBar != null)
			{
				int originXt = getOriginX();
				int originYt = getOriginY();
				g.translate(originXt, originYt);
				headerBar.paint(g);
				g.translate(-originXt, -originYt);
			}

			// The whole bar is filled black first. Each label is fitted to edge, the width left
			// over on one side after the middle 4 * softKeyUnit gap: 112 pixels for a width of 240
			// with a unit of 4.
			if (touchMode && (ImageLoader.instance.hasPointerEvents() || ImageLoader.instance.isLocked()))
			{
				g.setClip(getOriginX(), getOriginY(), getWidth(), getHeight());
				g.setColor(0x000000);
				g.fillRect(getOriginX(), getHeight() - bottomBarHeight, getWidth(), bottomBarHeight);
				g.setColor(barColor);
				g.drawRect(getOriginX(), getHeight() - bottomBarHeight - 1, getWidth() - 1, bottomBarHeight);

				gl.setColor(0xfefefe);
				int edge = (getWidth() - softKeyUnit * 4) / 2;
				// With a renderer the left label is centred in its half; without one it starts at
				// the left edge.
				if (leftCommands != null)
				{
					g.setClip(getOriginX(), getHeight() - bottomBarHeight, (getWidth() - softKeyUnit * 4) / 2, bottomBarHeight);
					if (ImageLoader.instance.hasPointerEvents() && softKeyRenderer != null)
					{
						softKeyRenderer.drawContent(g, 0, getHeight() - bottomBarHeight, edge, bottomBarHeight, false, false);
						gl.setColor(0x000000);
						String s = TextUtil.fitToWidth(leftCommands[0].getLabel(), g.getFont(), edge, true);
						int off = (edge - g.getFont().stringWidth(s)) / 2;
						gl.drawString(s, getOriginX() + off, getHeight() - bottomBarHeight + (bottomBarHeight - g.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
					}
					else
					{
						gl.drawString(TextUtil.fitToWidth(leftCommands[0].getLabel(), g.getFont(), edge, true), getOriginX(), getHeight() - bottomBarHeight + (bottomBarHeight - g.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
					}
				}

				// With a renderer the right label is centred in its half; without one it is
				// anchored to the right edge.
				if (rightCommands != null)
				{
					g.setClip(getOriginX() + (getWidth() + softKeyUnit * 4) / 2, getHeight() - bottomBarHeight, getWidth() - 1, bottomBarHeight);

					if (ImageLoader.instance.hasPointerEvents() && softKeyRenderer != null)
					{
						softKeyRenderer.drawContent(g, 0, getHeight() - bottomBarHeight, edge, bottomBarHeight, false, false);
						gl.setColor(0x000000);
					}

					if (ImageLoader.instance.hasPointerEvents() && softKeyRenderer != null)
					{
						softKeyRenderer.drawContent(g, getOriginX() + getWidth() - edge, getHeight() - bottomBarHeight, edge, bottomBarHeight, false, false);
						gl.setColor(0x000000);
						String s = TextUtil.fitToWidth(rightCommands[0].getLabel(), g.getFont(), edge, true);
						int y = g.getFont().stringWidth(s);
						int off = (edge - y) / 2;
						gl.drawString(s, getOriginX() + getWidth() - off - y, getHeight() - bottomBarHeight + (bottomBarHeight - g.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
					}
					else
					{
						gl.drawString(TextUtil.fitToWidth(rightCommands[0].getLabel(), g.getFont(), edge, true), getOriginX() + getWidth() - 1, getHeight() - bottomBarHeight + (bottomBarHeight - g.getFont().getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);
					}
				}
			}

			// A frame in a theme colour marks the bottom-aligned content area used when the layout
			// is not fixed.
			if (!fixedLayout)
			{
				g.setColor(((Integer) ImageLoader.instance.get(1102)).intValue());
				g.drawRect(getOriginX(), (contentTop - 1), getWidth() - 1, visibleHeight - 1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.instance.log("ScreenCanvas::paint " + e.getMessage());

		}
		paintOverlay(g);
	}


	/**
	 * Add an item to the list.
	 */
	public void addItem(UiElement item)
	{
		if (item != null)
		{
			// Texts come from Strings.resources under "<screen>.<item>", or
			// "<screen>.<container>.<child>" for toolbar buttons and table columns. setName
			// therefore has to come before addItem, or every key starts with "null.".
			// ListContainer and PagedTable are tested first, so a container's own text is never
			// replaced.
			if (item instanceof ListContainer)
			{
				Vector toolbarItems = ((ListContainer) item).getChildren();
				for (int j = 0; j < toolbarItems.size(); j++)
				{
					UiElement child = (UiElement) toolbarItems.elementAt(j);
					if (Button.class.isAssignableFrom(child.getClass()))
					{
						Button tic = (Button) child;
						if (tic.getName() != null && tic.sticky)
							tic.setText(Strings.resources.get(getName() + "." +
									item.getName() + "." + child.getName()));
					}
				}
			}
			else if (item instanceof PagedTable)
			{
				Vector list = ((PagedTable) item).getColumns();
				for (int i = 0; i < list.size(); i++)
				{
					TextItem col = (TextItem) list.elementAt(i);
					if (col.getName() != null)
					{
						col.setLabel(Strings.resources.get(getName() + "." + item.getName() + "." + col.getName()));
					}
				}
			}
			else if (EditField.class.isAssignableFrom(item.getClass()))
			{
				EditField li = (EditField) item;
				if (li.getLabel() != null && li.getName() != null && item.sticky)
				{
					li.setLabel(Strings.resources.get(getName() + "." + item.getName()));
				}
			}
			else if (Button.class.isAssignableFrom(item.getClass()))
			{
				Button tic = (Button) item;
				if (tic.getName() != null && tic.sticky)
					tic.setText(Strings.resources.get(getName() + "." + item.getName()));
			}
			else if (TextLabel.class.isAssignableFrom(item.getClass()))
			{
				TextLabel li = (TextLabel) item;
				if (li.getName() != null)
				{
					// Labels ending in "_lbl" are always localised; other labels, buttons and
					// fields only when they are sticky.
					if (li.getName().endsWith("_lbl"))
						li.setText(Strings.resources.get(getName() + "." + item.getName()));
					else if (li.sticky)
						li.setText(Strings.resources.get(getName() + "." + item.getName()));
				}
			}
		}

		item.parentGroup = this;

		// Sets a provisional bar height for a headered screen before its first paint; paintScreen
		// replaces it.
		if (ImageLoader.instance.hasPointerEvents() || ImageLoader.instance.isLocked())
		{
			if (headerBar != null)
			{
				Font f = (Font) ImageLoader.instance.get(10001);
				bottomBarHeight = f.getHeight() + 2;
			}
		}

		item.pageContentHeight = getContentHeight();
		items.addElement(item);

		// The first included, visible item becomes focused and is scrolled into view, whether or
		// not it is focusable.
		if (item.included && focusIndex == -1 && item.isVisible())
		{
			focusIndex(items.size() - 1);
		}

		// Only a container pinned to the bottom becomes the toolbar, and a later one replaces an
		// earlier one.
		if (item instanceof ListContainer && ((ListContainer) item).pinnedToBottom)
		{
			toolbar = (ListContainer) item;
		}
	}

	/**
	 * Returns true once something consumed the click. x and y are made relative to the origin
	 * first. When commandListener is set, the soft-key zones within the bottom bar are checked
	 * before any item: at a width of 240 and unit 4, x up to 118 fires the left command and x from
	 * 122 fires the right one.
	 */
	protected boolean handleClick(int x, int y)
	{
		boolean retval = true;
		x = x - getOriginX();
		y = y - getOriginY();

		if (!isShown())
		{
			retval = false;
		}
		else
		{
			if (commandListener != null)
			{
				if (leftCommands != null &&
						x >= 0 &&
						x <= (getWidth() - softKeyUnit) / 2 &&
						y >= getHeight() - bottomBarHeight &&
						y <= getHeight())
				{
					if (leftCommands != null && leftCommands[0] != null)
						commandListener.commandAction(leftCommands[0], App.canvas);

					return retval;
				}
				if (rightCommands != null && x >= (getWidth() + softKeyUnit) / 2 && x <= getWidth() && y >= getHeight() - bottomBarHeight && y <= getHeight())
				{
					if (rightCommands != null && rightCommands[0] != null)
						commandListener.commandAction(rightCommands[0], App.canvas);

					return retval;
				}
			}

			if (y < getHeight() - bottomBarHeight)
			{
				UiElement item = itemAt(x, y);

				if (item != null && item.isEffectivelyEnabled())
				{
					UiElement focused = getFocusedItem();
					if (focused != null)
						focused.stateChanged = true;

					// A tap on the focused item calls onClicked with the press duration. If
					// onClicked does not consume it, the tap runs the item's tag and then its
					// command, and the method still returns false.
					if (item.isFocused())
					{
						long p = TFile.nanoTimeMs() - pointerDownTime;
						if (item.onClicked(x - item.layoutX, y - item.contentTop + getOriginY(), p))
						{
							item.stateChanged = true;
							scrollToItem(item);
							repaint();
							return retval;
						}
						else
						{
							Object o = item.getTag();
							if (o != null && o instanceof Displayable)
							{
								ScreenManager.showNew((Displayable) o);
							}
							else if (o != null && o instanceof String)
							{
								try
								{
									if (screenRegistry != null)
									{
										Object ret = screenRegistry.find(((String) o));
										if (ret != null)
											ScreenManager.showNew(ret);
									}
								}
								catch (Exception e)
								{
									Logger.instance.log("ScreenManager::pointerClicked(" + x + "," + y + ") " + e.getMessage());
								}
							}

							if (item.getCommand() != null)
							{
								((CommandListener) ScreenManager.current()).commandAction(item.getCommand(),
										null);
							}
						}
					}
					else
					{
						// A tap on an unfocused item focuses it and only gives it onClicked. The
						// tag and command need a second tap once the item has focus.
						y = y - item.contentTop + getOriginY();
						focusItem(item, true);
						long p = TFile.nanoTimeMs() - pointerDownTime;
						if (item.onClicked(x - item.layoutX, y, p))
						{
							item.stateChanged = true;
							repaint();
							return retval;
						}
					}
				}
			}

			retval = false;
		}

		return retval;
	}

	/**
	 * Reads colours from the theme (ImageLoader.instance), then restyles visible items and any ScreenCanvas held as
	 * an item's tag. Layout constraints are applied after centring, so they override the centred
	 * origin.
	 */
	public void applyTheme()
	{
		barColor = ((Integer) ImageLoader.instance.get(1101)).intValue();
		highlightColor = ((Integer) ImageLoader.instance.get(1050)).intValue();
		secondaryColor = ((Integer) ImageLoader.instance.get(1051)).intValue();
		if (titleLabel != null)
			titleLabel.applyTheme();

		if (items != null)
		{
			for (int i = 0; i < items.size(); i++)
			{
				UiElement item = (UiElement) items.elementAt(i);
				// Every item gets the current content height, visible or not; only visible items
				// are restyled.
				item.pageContentHeight = getContentHeight();
				if (item.isVisible())
				{
					Object ret = item.getTag();
					if (ret != null && ret instanceof ScreenCanvas)
						((ScreenCanvas) ret).applyTheme();
					item.applyTheme();
				}
			}
		}

		// Arranging the layout first supplies the size used to centre the screen on the canvas.
		if (layout != null)
		{
			getLayout().arrange(this);
			if (centerOnScreen)
			{
				Dimension2 d = getLayout().getLayoutSize();
				int sysX = (App.canvas.getWidth() - d.width) / 2;
				int sysY = (App.canvas.getHeight() - d.height) / 2;

				setOriginX(sysX);
				setOriginY(sysY);
			}
		}

		if (layoutConstraints != null)
		{
			// Unit 1 means percentages of the canvas: a top of 10 on a 320 pixel canvas puts the
			// origin at y 32. Any other unit is read as pixels. Width and height always come from
			// the whole canvas minus both margins.
			if (layoutConstraints.unit == 1)
			{
				int t = App.canvas.getHeight() * layoutConstraints.top / 100,
						bt = App.canvas.getHeight() * layoutConstraints.bottom / 100,
						l = App.canvas.getWidth() * layoutConstraints.left / 100,
						r = App.canvas.getWidth() * layoutConstraints.right / 100;

				setOriginX(l);
				setOriginY(t);
				setWidth(App.canvas.getWidth() - l - r);
				setHeight(App.canvas.getHeight() - t - bt);
			}
			else
			{
				int t = layoutConstraints.top,
						bt = layoutConstraints.bottom,
						l = layoutConstraints.left,
						r = layoutConstraints.right;

				setOriginX(l);
				setOriginY(t);
				setWidth(App.canvas.getWidth() - l - r);
				setHeight(App.canvas.getHeight() - t - bt);
			}
		}
	}

	/**
	 * Ignores w and h; applyTheme derives the size from the canvas and layoutConstraints instead.
	 */
	public void onSizeChanged(int w, int h)
	{
		applyTheme();
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#getFocusedItem()
	 */
	@Override
	public UiElement getFocusedItem()
	{
		return focusIndex == -1 ? null : (UiElement) items.elementAt(focusIndex);
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#getHeight()
	 */
	@Override
	public int getHeight()
	{
		return screenHeight;
	}

	public String getName()
	{
		return name;
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#getWidth()
	 */
	@Override
	public int getWidth()
	{
		return screenWidth;
	}

	public boolean selectItem(UiElement item)
	{
		return focusItem(item, true);
	}

	public Listener getLayout()
	{
		return layout;
	}

	/**
	 * Only acts on the platform command path. It puts back the commands and listener this screen
	 * registered, which the constructor of any new screen clears from the shared canvas.
	 */
	public void restoreCommands()
	{
		if (!ImageLoader.instance.hasPointerEvents() && !ImageLoader.instance.isLocked())
		{
			App.canvas.clearCommands();

			for (int i = 0; i < pendingCommands.size(); i++)
				App.canvas.addCommand((Command) pendingCommands.elementAt(i));

			App.canvas.setCommandListener(displayCommandListener);
		}
	}

	public Rect getBounds()
	{
		return new Rect(getOriginX(), getOriginY(), getWidth(), getHeight());
	}

	public int getScrollOffset()
	{
		return scrollOffset;
	}

	/**
	 * Bit 1 means content is scrolled above the top, and bit 2 means content extends past the
	 * bottom. It relies on visibleHeight from the last paint or scrollBy.
	 */
	protected int getScrollFlags()
	{
		int rc = 0;
		if (scrollOffset > 0)
			rc |= 1;
		if (scrollOffset + visibleHeight < getContentSize())
			rc |= 2;
		return rc;
	}

	/**
	 * In stacked mode this is the sum of visible heights plus one itemSpacing per visible item,
	 * the toolbar included: heights 30 and 40 with spacing 1 give 72. With a layout it is the
	 * layout's height.
	 */
	protected int getContentSize()
	{
		int retval = 0;

		if (layout == null)
		{
			for (int i = 0; i < items.size(); i++)
			{
				UiElement item = (UiElement) items.elementAt(i);
				if (item.isVisible())
					retval += itemSpacing + item.getHeight();
			}
		}
		else
		{
			retval = layout.getLayoutSize().height;
		}

		return retval;
	}

	protected void resetFocus()
	{
		// The first focusable item is focused and scrolled to, and the offset is then forced back
		// to 0 in every case.
		int i = firstSelectable();

		if (i != -1)
		{
			focusIndex(i);
		}

		setScrollOffset(0);
	}

	protected boolean scrollPageUp()
	{
		return scrollUp(scrollStep);
	}

	protected boolean scrollPageDown()
	{
		return scrollDown(scrollStep);
	}

	/**
	 * Skips items that share the current item's key, so a keyed group counts as one step.
	 * Returns -1 when nothing is found, as when no item has focus.
	 */
	protected int findPrevFocusable()
	{
		int i = -1;

		if (focusIndex > 0)
		{
			// key belongs to the focused item, so earlier items with a matching key are passed
			// over.
			String key = ((UiElement) items.elementAt(focusIndex)).getKey();
			for (i = focusIndex - 1; i >= 0; i--)
			{
				UiElement current = ((UiElement) items.elementAt(i));
				if (current.isFocusable() && !current.matchesKey(key))
				{
					return i;
				}
			}
			i = -1;
		}

		return i;
	}

	/**
	 * Same rules as findPrevFocusable, searching forward; with no focus the search starts at the
	 * first item.
	 */
	protected int findNextFocusable()
	{
		int retval = -1;
		if (focusIndex != items.size())
		{
			// With no focus the key is null and the search starts at index 0.
			String key = focusIndex >= 0 ? ((UiElement) items.elementAt(focusIndex)).getKey() : null;
			for (int i = focusIndex + 1; i < items.size(); i++)
			{
				UiElement current = (UiElement) items.elementAt(i);
				if (current.isFocusable() && !current.matchesKey(key))
				{
					retval = i;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Flags the screen and every direct child so a dirtyOnly paint redraws them all.
	 */
	public void markAllDirty()
	{
		dirty = true;
		for (int i = 0; i < items.size(); i++)
			((UiElement) items.elementAt(i)).stateChanged = true;
	}

	/**
	 * Only an item that already has focus and is selectable gets the release. x is made relative
	 * to its slot and y to its top, and a consumed release scrolls the item into view.
	 */
	protected void pointerReleased(int x, int y)
	{
		x = x - getOriginX();
		y = y - getOriginY();

		if (isShown())
		{
			if (y < getHeight() - bottomBarHeight)
			{
				UiElement item = itemAt(x, y);
				if (item != null && item.isEffectivelyEnabled() && item.isFocused() && item.isSelectable())
				{
					UiElement focused = getFocusedItem();
					if (focused != null)
						focused.stateChanged = true;

					if (!item.isFocused())
						focusItem(item, true);

					y = y - item.contentTop + getOriginY();
					if (item.onPointerReleased(x - item.getSlotX(), y))
					{
						if (item.isFocused())
						{
							item.stateChanged = true;
							scrollToItem(item);
							repaint();
						}
					}
				}
			}
		}
	}

	/**
	 * Order matters: the header may consume the key, then the focused item, then focus navigation,
	 * then the hard soft keys. A shown screen is repainted at the end whatever happened.
	 */
	protected void keyPressed(int keyCode)
	{
		if (isShown())
		{
			// Give the header first right of refusal for input.  If it returns true
			// for onKeyPressed(), then don't pass the key code on.
			if (headerBar != null && headerBar.onKeyPressed(keyCode))
				return;

			// Pass the keyCode to the focused element.
			if (focusIndex >= 0 && focusIndex < items.size())
			{
				UiElement focused = ((UiElement) items.elementAt(focusIndex));
				focused.stateChanged = true;

				if (focused.onKeyPressed(keyCode))
				{
					repaint();
					return;
				}
			}

			// Key code -1 moves focus back and -2 moves it forward; the same key is still checked
			// against the soft-key arrays below.
			if (keyCode == -1)
			{
				focusPrevious();
			}
			else if (keyCode == -2)
			{
				focusNext();
			}

			// Check the hard keys mapped to the left and right commands.
			if (ImageLoader.instance.isLocked())
			{
				// Both arrays are checked only when commandListener is set. A key found in the
				// first array alone fires the left command. A key found in the second array fires
				// the right command, even if it is also in the first, because that loop runs later
				// and clears left.
				int[] keys = ImageLoader.instance.getRegionA();

				boolean left = false;
				boolean right = false;
				if (keys != null && commandListener != null)
					for (int i = 0; i < keys.length; i++)
						if (keyCode == keys[i])
							left = right = true;

				keys = ImageLoader.instance.getRegionB();
				if (keys != null && commandListener != null)
					for (int i = 0; i < keys.length; i++)
						if (keyCode == keys[i])
						{
							left = false;
							right = true;
						}

				if (right && left)
				{
					if (leftCommands != null && leftCommands[0] != null && commandListener != null)
						commandListener.commandAction(leftCommands[0], App.canvas);
				}
				else if (right && !left)
				{
					if (rightCommands != null && rightCommands[0] != null && commandListener != null)
						commandListener.commandAction(rightCommands[0], App.canvas);
				}
			}

			repaint();
		}
	}

	/**
	 * Paints the overlay, if one is set.
	 * @param g the graphics to paint to
	 */
	protected void paintOverlay(Graphics2 g)
	{
		if (overlay != null)
		{
			// Reparenting on every paint makes the overlay's geometry relative to whichever screen
			// is currently painting.
			overlay.parentGroup = this;
			overlay.paintElement(g);
		}
	}

	public void onShow()
	{

	}

	/**
	 * Called when the page stops being shown.
	 */
	public void onHide()
	{
	}

	public void refresh()
	{
		markAllDirty();
	}

	/**
	* Handles pointer dragged events.
	* @param x The x-position of the pointer.
	* @param y The y-position of the pointer.
	* @param dx The horizontal movement.
	* @param dy The vertical movement.
	*/
	protected void pointerDragged(int x, int y, int dx, int dy)
	{
		int localX = x - getOriginX();
		int localY = y - getOriginY();

		// A drag is offered first to the focused, selectable item under the pointer. If nothing
		// consumes it, vertical movement scrolls the content by -dy, so dragging down reveals
		// earlier items.
		if (isShown())
		{
			if (localY < getHeight() - bottomBarHeight)
			{
				UiElement item = itemAt(localX, localY);

				if (item != null && item.isEffectivelyEnabled() && item.isFocused() && item.isSelectable())
				{
					UiElement focused = getFocusedItem();
					if (focused != null)
						focused.stateChanged = true;

					if (!item.isFocused())
						focusItem(item, false);

					// y is made relative to the item's own top, accounting for its slot offset,
					// before onDragged sees it.
					if (item.onDragged(localX - item.getSlotX(), localY - item.getSlotY() - item.contentTop + getOriginY(), dx, dy))
					{
						item.stateChanged = true;
						repaint();
						return;
					}
				}
			}

			// Scroll the content using the pointer.
			if (Math.abs(dy) > 0)
			{
				// Only scroll once the drag has lasted over 500 ms or moved more than
				// 15 pixels away from where the pointer was pressed.
				if ((TFile.nanoTimeMs() - pointerDownTime > 500) ||
						(Math.abs(pointerDownPos.x - x) > 15) ||
						(Math.abs(pointerDownPos.y - y) > 15))
					scrollBy(-dy);
			}
		}
	}

	/**
	 * Only an item that already has focus and is selectable receives the press. Its y is made
	 * relative to the item's top and its x to its slotX.
	 */
	protected void pointerPressed(int x, int y)
	{
		x = x - getOriginX();
		y = y - getOriginY();

		if (isShown())
		{
			if (y < getHeight() - bottomBarHeight)
			{
				UiElement item = itemAt(x, y);
				if (item != null && item.isEffectivelyEnabled() && item.isFocused() && item.isSelectable())
				{
					UiElement focused = getFocusedItem();
					if (focused != null)
						focused.stateChanged = true;

					if (!item.isFocused())
						focusItem(item, false);

					// The item's painted top from paintItems is what converts y into item
					// coordinates here.
					y = y - item.contentTop + getOriginY();
					if (item.onPointerPressed(x - item.getSlotX(), y))
					{
						item.stateChanged = true;
						repaint();
						return;
					}
				}
			}
		}
	}

	public void onPointerMove(int x, int y)
	{

	}

	/**
	 * Height left for items: the title (height + 1), then the header height or, on touch or locked
	 * devices, a fixed 31 instead of bottomBarHeight, and then the toolbar. For example 320 - 21 -
	 * 31 = 268.
	 */
	public int getContentHeight()
	{
		int topHeight = 0;

		int bottomHeight = headerBar != null ? headerBar.height : 0;

		if (touchMode && (ImageLoader.instance.hasPointerEvents() || ImageLoader.instance.isLocked()))
		{
			bottomHeight = 31;
		}

		topHeight = titleLabel != null ? titleLabel.height + 1 : topHeight;

		bottomHeight = toolbar != null ? bottomHeight + toolbar.getHeight() : bottomHeight;

		return getHeight() - topHeight - bottomHeight;
	}

	public int getOriginX()
	{
		return originX;
	}

	@Override
	public int getOriginY()
	{
		return originY;
	}

	/**
	 * Scrolls just enough to bring the deepest focused element of item into view. In layout mode
	 * this happens only if the item is among the layout's visible items.
	 */
	public void scrollToItem(UiElement item)
	{
		if (layout == null || layout.getVisibleItems().contains(item))
		{
			if (item.isVisible())
			{
				UiElement focus = item;
				// The walk goes down through nested Groups to their visible focused element, so
				// the scroll targets what actually has focus.
				while (focus instanceof Group)
				{
					UiElement local = ((Group) focus).getFocusedItem();
					if (local != null && local.isVisible())
						focus = local;
					else
						break;
				}

				int outerTop = 0;
				// A companion "<name>_lbl" label is treated as part of the item, so the label
				// above it is also brought into view.
				if (focus.getName() != null && !focus.getName().endsWith("_lbl"))
				{
					String key = focus.getName() + "_lbl";
					UiElement labl = findItemByName(key);
					if (labl != null)
						outerTop = labl.getHeight();
				}

				int itemHeight = focus.getHeight() + outerTop;
				int itemTop = computeItemOffset(focus) - outerTop;
				int toolbarHeight = toolbar == null ? 0 : toolbar.getHeight();

				// Make the new height fit in the available screen space.
				int threshold = getHeight() - bottomBarHeight - contentTop - toolbarHeight;

				// An item above the area scrolls up by its overshoot plus itemSpacing. An item
				// below the threshold scrolls so its bottom meets the threshold: with a threshold
				// of 250, top 230 and height 40, the offset is 20. An item taller than the
				// threshold is aligned by its top.
				int offsetY = 0;
				if (itemTop < 0)
				{
					offsetY = -(-itemTop + itemSpacing);
				}
				else if (itemTop + itemHeight > threshold)
				{
					if (itemHeight > threshold)
					{
						itemHeight = threshold;
					}

					offsetY = itemTop + itemHeight - threshold;
				}

				setScrollOffset(scrollOffset + offsetY);
				// If the scroll would go below 0, offsetY is reduced to the amount actually
				// applied so the shift below stays matched.
				if (scrollOffset < 0)
				{
					offsetY += -scrollOffset;
					setScrollOffset(0);
				}

				// Direct children's stored tops are shifted by the applied scroll so hit tests
				// stay correct until the next paint rewrites them.
				for (int i = 0; i < items.size(); i++)
				{
					UiElement current = (UiElement) items.elementAt(i);
					current.contentTop -= offsetY;
				}
			}
		}
	}

	public void setHeight(int height)
	{
		screenHeight = height;
	}

	@Override
	public boolean isShown()
	{
		// Every input handler here checks this first, so a disabled screen ignores pointer, key
		// and drag input.
		return enabled && inputEnabled;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public void setCommandListener(CommandListener c)
	{
		// On the platform path the listener goes to the shared canvas and is kept for
		// restoreCommands; otherwise it receives this screen's soft-key commands.
		if (!ImageLoader.instance.hasPointerEvents() && !ImageLoader.instance.isLocked())
		{
			displayCommandListener = c;
			App.canvas.setCommandListener(c);
		}
		else
			commandListener = c;
	}

	public void setName(String name)
	{
		this.name = name;
		// Sets the title from "<name>.title". Items added earlier keep the texts they were given
		// at the time they were added.
		setTitle(Strings.resources.get(name + ".title"));
	}

	public void setVisible(boolean value)
	{
		visible = value;
		if (items != null)
		{
			for (int i = 0; i < items.size(); i++)
			{
				UiElement item = (UiElement) items.elementAt(i);
				// Hiding deselects every item; showing leaves their selection unchanged.
				if (!visible)
					item.setSelected(false);
			}
		}
	}

	public void setPaused(boolean value)
	{
		paused = value;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#focusFirst()
	 */
	@Override
	public void focusFirst()
	{
		int i = firstSelectable();
		if (i != -1)
			focusIndex(i);
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#focusIndex(int)
	 */
	@Override
	public boolean focusIndex(int index)
	{
		return setFocusIndex(index, true);
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#focusLast()
	 */
	@Override
	public void focusLast()
	{
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#focusNext()
	 */
	@Override
	public boolean focusNext()
	{
		boolean retval = true;
		// A focused Group may first move focus within itself. Otherwise focus goes to the next
		// focusable child, entering it at its first element if it is a Group. When there is none,
		// the screen scrolls a page down and returns false.
		if (!(focusIndex >= 0 && focusIndex < items.size()) ||
				!(((UiElement) items.elementAt(focusIndex)) instanceof Group) ||
				(!((Group) ((UiElement) items.elementAt(focusIndex))).focusNext()))
		{
			int i = findNextFocusable();
			if (i != -1)
			{
				focusIndex(i);
				UiElement item = (UiElement) items.elementAt(focusIndex);
				if (item instanceof Group)
					((Group) item).focusFirst();
			}
			else
			{
				scrollPageDown();
				retval = false;
			}
		}
		return retval;
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#focusPrevious()
	 */
	@Override
	public boolean focusPrevious()
	{
		boolean retval = true;
		// Mirrors focusNext: the next child back is entered at its last element, and at the top
		// the screen scrolls a page up and returns false.
		if (!(focusIndex >= 0 && focusIndex < items.size()) ||
				!(((UiElement) items.elementAt(focusIndex)) instanceof Group) ||
				!(((Group) ((UiElement) items.elementAt(focusIndex))).focusPrevious()))
		{
			int i = findPrevFocusable();
			if (i != -1)
			{
				focusIndex(i);
				UiElement item = ((UiElement) items.elementAt(focusIndex));
				if (item instanceof Group)
					((Group) item).focusLast();
			}
			else
			{
				scrollPageUp();
				retval = false;
			}
		}

		return retval;
	}

	/* (non-Javadoc)
	 * The area below the title where items are drawn.
	 */
	public Rect getContentBounds()
	{
		int offset = 0;
		// The top is just under the title, and the height is getContentHeight minus one pixel.
		int top = getOriginY() + (titleLabel != null ? titleLabel.height + 1 : 0);
		if (headerBar != null)
			offset = headerBar.height;

		if (ImageLoader.instance.hasPointerEvents() || ImageLoader.instance.isLocked())
			offset = titleLabel != null ? titleLabel.getHeight() : 20;

		if (toolbar != null)
			offset += toolbar.getHeight();

		return new Rect(getOriginX(), top, getWidth(), getContentHeight() - 1);
	}

	/* (non-Javadoc)
	 * @see com.welvitro.mobile.train.Group#isEffectivelyEnabled()
	 */
	@Override
	public boolean isEffectivelyEnabled()
	{
		return enabled;
	}

	/**
	* Returns the index of the first focusable item, or -1 if there is none.
	*/
	@Override
	public int firstSelectable()
	{
		// Uses isFocusable, the same test the focus search uses, so indexes from here and
		// findNextFocusable agree.
		for (int i = 0, count = items.size(); i < count; i++)
			if (((UiElement) items.elementAt(i)).isFocusable())
				return i;

		return -1;
	}

	@Override
	public int lastSelectable()
	{
		for (int i = items.size() - 1; i >= 0; i--)
			if (((UiElement) items.elementAt(i)).isFocusable())
				return i;

		return -1;
	}

	/**
	 * Returns the main direction of a drag: 3 left, 2 right, 1 up, 0 down.
	 */
	public int getDragDirection(int x, int y, int x1, int y1)
	{
		// The larger absolute component wins, and a tie counts as vertical. From (0,0) to
		// (10,-30), |dx| 10 is less than |dy| 30 and dy is negative, so the result is 1.
		int dx = x1 - x;
		int dy = y1 - y;
		return (dx < 0 ? dx * -1 : dx) > (dy < 0 ? dy * -1 : dy) ? dx < 0 ? 3 : 2 : dy < 0 ? 1 : 0;
	}

	/**
	 * Records each item's screen-space top in its contentTop and paints it. stateChanged is then
	 * cleared for each item it visits, so a later dirtyOnly paint draws only items changed since
	 * then.
	 */
	public void paintItems(Graphics2 g)
	{
		g.setStrokeStyle(Graphics.SOLID);
		int y = getOriginY(),
			bottomY = getHeight() - bottomBarHeight,
			ox = getOriginX(), oy = getOriginY(), wi = getWidth(), hi = getHeight();
		Rect screenBounds = new Rect(ox, oy, wi, hi);

		if (layout != null)
		{
			// The layout is arranged again on every paint. Every visible layout item gets its top
			// updated, including those outside the screen that are skipped.
			getLayout().arrange(this);

			int count = 0, skipCount = 0, paintCount = 0, renderCount = 0;
			for (int i = 0; i < layout.getVisibleItems().size(); i++)
			{
				count++;
				UiElement item = (UiElement) layout.getVisibleItems().elementAt(i);

				// Check to see that the item's bounds intersect with the canvas content area.
				int bx = item.layoutX + item.getSlotX() + getOriginX(),
					by = item.layoutY - scrollOffset + contentTop - 1,
					bw = item.layoutWidth, bh = item.layoutHeight;

				by = by + getOriginY();
				Rect intersection = new Rect(bx, by, bw, bh);

				item.contentTop = by;
				if (intersection.intersects(screenBounds))
				{
					renderCount++;
					if (!dirtyOnly || (dirtyOnly && item.stateChanged))
					{
						paintCount++;
						g.translate(bx, by);
						g.setClip(0, 0, item.getWidth(), item.getHeight());
						item.paintElement(g);

						// Debug outline with the item's layout data.
						if (showDebugBounds)
						{
							LayoutCell d = (LayoutCell) layout.getItemCell(item);
							int s = g.getColor();
							g.setColor(0xff0000);
							g.drawRect(0, 0, item.getWidth() - 1, item.getHeight() - 1);
							g.drawString(item.getName() + ":" + d.used + "," + d.free + "," + d.percent + "%,", 0, 0, Graphics.TOP | Graphics.LEFT);
							g.setColor(s);
						}

						g.translate(-bx, -by);
					}
				}
				else
					skipCount++;

				item.stateChanged = false;

			}
		}
		else
		{
			int count = 0, renderCount = 0, paintCount = 0;
			for (int i = 0; i < items.size(); i++)
			{
				// If invisible, there's no need to render.
				count++;
				UiElement item = (UiElement) items.elementAt(i);
				// Invisible items and the toolbar take no space in the stack; the toolbar is
				// painted separately below.
				if (item.isVisible() && item != toolbar)
				{
					renderCount++;
					int ih = item.getHeight();
					// Spacing follows every item except the last one in items.
					int len = ih + (i != items.size() - 1 ? itemSpacing : 0);

					int by = y - scrollOffset + contentTop;
					item.contentTop = by;

					// An item that would run past the bottom bar has its height recomputed against
					// the current content height before being measured again.
					if ((by + len) > bottomY)
					{
						item.pageContentHeight = getContentHeight();
						item.computeHeight();
						len = item.getHeight() + (i != items.size() - 1 ? itemSpacing : 0);
					}
					// selected is true only for items lying wholly between contentTop and the top
					// of the bottom bar.
					item.setSelected(item.isVisible() && (by + len) <= bottomY && by >= contentTop);

					if (item.isVisible() && (!dirtyOnly || (dirtyOnly && item.stateChanged)))
					{
						paintCount++;
						int bx = item.getSlotX() + getOriginX(),
							bh = item.contentTop;

						g.translate(bx, bh);
						item.paintElement(g);
						g.translate(-bx, -bh);
					}

					y += len;
				}

				item.stateChanged = false;
			}
		}

		if (toolbar != null)
		{
			// The toolbar is pinned above the bottom bar and painted after the items, so it stays on
			// top.
			int ox2 = getOriginX(), oy2 = getHeight() - bottomBarHeight - toolbar.getHeight() + getOriginY();
			toolbar.contentTop = oy2;
			g.translate(ox2, oy2);
			g.setClip(0, 0, toolbar.getWidth(), toolbar.getHeight());
			toolbar.paintElement(g);
			if (showDebugBounds)
			{
				int s = g.getColor();
				g.setColor(0xff0000);
				g.drawRect(0, 0, toolbar.getWidth(), toolbar.getHeight());
				g.drawString("toolbar", 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(s);
			}
			g.translate(-ox2, -oy2);
		}
	}

	public void repaint()
	{
		// All screens share App.canvas, so a repaint request redraws whatever it currently shows.
		App.canvas.requestRepaint();

	}


}
