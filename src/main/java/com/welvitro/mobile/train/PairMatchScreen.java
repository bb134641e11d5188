package com.welvitro.mobile.train;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game "guess": a square of face-down cards hides pairs of pictures. A tapped card turns
 * over; the ComboTracker keeps two equal pictures open and closes two different ones again. When
 * every card is open the page celebrates, and "more" deals a new round on the next background.
 */
public class PairMatchScreen extends GameCanvas
{
	/**
	 * The backgrounds, one a round in turn, and the pictures the pairs are drawn from. An edition
	 * that sets no items plays with the vehicle pictures.
	 */
	public static String[] imageNames = { "bg1", "bg2", "bg3" };
	public static String[] items = null;

	private final ComboTracker tracker = new ComboTracker(this, new TrackerAccess());
	private final Random random = new Random();
	/**
	 * Per card: whether it stays open, and the number of its picture; two cards share each
	 * number.
	 */
	private boolean[] pressed = new boolean[0];
	private int[] values = new int[0];
	private Image[] pictures = new Image[0];
	private String[] pictureNames = new String[0];
	private boolean busy = false;
	private GridSpec grid;
	private Image background = null;
	private int backgroundIndex = -1;

	public PairMatchScreen()
	{
		setName("guess");
	}

	static boolean[] pressedOf(PairMatchScreen screen)
	{
		return screen.pressed;
	}

	static int[] valuesOf(PairMatchScreen screen)
	{
		return screen.values;
	}

	static ComboTracker trackerOf(PairMatchScreen screen)
	{
		return screen.tracker;
	}

	void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	public void layoutItems()
	{
		// A margin of one card and four cards a side: the shorter side holds five cards.
		cellSize = Math.max(1, Math.min(getWidth(), getHeight()) / 5);
		grid = new GridSpec(this);
	}

	public void start()
	{
		newRound();
	}

	public void onCommand(String command)
	{
		if ("more".equals(command))
		{
			newRound();
		}
	}

	/**
	 * Deals grid.cellCount squared cards, half as many pictures each twice, and shows the next
	 * background.
	 */
	private void newRound()
	{
		String[] names = items != null ? items : BaseCanvas.vehicleImageNames;
		int count = Math.min(grid.cellCount * grid.cellCount / 2, names.length);
		int[] order = shuffled(names.length);
		releasePictures();
		pictureNames = new String[count];
		pictures = new Image[count];
		for (int i = 0; i < count; i++)
		{
			pictureNames[i] = names[order[i]];
			pictures[i] = loadPicture(BaseCanvas.gamePath + "/" + pictureNames[i] + ".png");
		}
		int[] cards = shuffled(count * 2);
		values = new int[count * 2];
		for (int i = 0; i < cards.length; i++)
		{
			values[i] = cards[i] / 2;
		}
		pressed = new boolean[count * 2];
		tracker.reset();
		busy = false;

		backgroundIndex = (backgroundIndex + 1) % imageNames.length;
		BaseCanvas.releaseImage(background);
		background = loadPicture(BaseCanvas.gamePath + "/" + imageNames[backgroundIndex] + ".jpg");
	}

	private int[] shuffled(int count)
	{
		int[] order = new int[count];
		for (int i = 0; i < count; i++)
		{
			order[i] = i;
		}
		for (int i = count - 1; i > 0; i--)
		{
			int j = Math.abs(random.nextInt()) % (i + 1);
			int swap = order[i];
			order[i] = order[j];
			order[j] = swap;
		}
		return order;
	}

	private Image loadPicture(String path)
	{
		try
		{
			return loadImage(basePath() + path);
		}
		catch (Exception e)
		{
			log("image " + path + " " + e);
			return null;
		}
	}

	private void releasePictures()
	{
		for (int i = 0; i < pictures.length; i++)
		{
			BaseCanvas.releaseImage(pictures[i]);
		}
	}

	/**
	 * A tap turns the card under it over, unless the tracker is still busy with the last two.
	 */
	protected boolean onPointerPressed(int x, int y)
	{
		if (super.onPointerPressed(x, y)) return true;
		if (busy || !tracker.isIdle() || x < grid.originX || y < grid.originY) return true;
		int column = (x - grid.originX) / cellSize;
		int row = (y - grid.originY) / cellSize;
		if (column >= grid.cellCount) return true;
		int card = row * grid.cellCount + column;
		if (card < values.length && !pressed[card] && !tracker.isTracking(card))
		{
			tracker.startMatch(card);
		}
		return true;
	}

	protected void paintBackground(Graphics2 g)
	{
		g.setColor(0x81c8ff);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (background != null)
		{
			g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Each frame moves the tracker on, then draws the cards: open ones with their picture (or
	 * its name while the jar has no picture), the one turning over narrowed by its step.
	 */
	protected void paint(Graphics2 g)
	{
		tracker.update();
		int gap = Math.max(1, cellSize / 16);
		g.setFont(FontPresets.PROPORTIONAL_BOLD_MEDIUM);
		for (int card = 0; card < values.length; card++)
		{
			int left = grid.originX + (card % grid.cellCount) * cellSize + gap;
			int top = grid.originY + (card / grid.cellCount) * cellSize + gap;
			int side = cellSize - 2 * gap;
			int width = side;
			if (tracker.isMatchedWith(card))
			{
				width = side * Math.abs(tracker.maxSteps - 2 * tracker.stepCount) / tracker.maxSteps;
			}
			boolean open = pressed[card] || tracker.isTracking(card)
					|| (tracker.isMatchedWith(card) && 2 * tracker.stepCount > tracker.maxSteps);
			g.setColor(open ? 0xffffff : 0x3737dc);
			g.fillRoundRect(left + (side - width) / 2, top, width, side, side / 4, side / 4);
			if (open && width == side)
			{
				int cx = left + side / 2;
				int cy = top + side / 2;
				if (pictures[values[card]] != null)
				{
					g.drawImage(pictures[values[card]], cx, cy, Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.setColor(0x1e1e1e);
					g.drawString(pictureNames[values[card]], cx, cy - g.getFont().getHeight() / 2,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
	}
}
