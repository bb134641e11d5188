package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;

/**
 * The game "dots": numbered dots outline a figure. The child touches them in order, and each
 * touched dot is joined to the one before; a dot out of turn is ignored. When the last is joined
 * the figure closes, the celebration shows its picture (dots1.png, dots2.png, ... in the game
 * folder), and "more" brings the next figure.
 */
public class DotsScreen extends GameScreen
{
	/**
	 * The figures: x and y of each dot in turn, in a square 100 units a side.
	 */
	private static final int[][][] FIGURES = {
			{ { 50, 61, 95, 67, 78, 50, 22, 33, 5, 39 }, { 5, 38, 38, 58, 92, 72, 92, 58, 38, 38 } },
			{ { 20, 20, 50, 80, 80 }, { 90, 45, 15, 45, 90 } },
			{ { 5, 30, 60, 80, 95, 95, 80, 60, 30 }, { 50, 25, 25, 45, 25, 75, 55, 75, 75 } } };

	private int figure = -1;
	/**
	 * The dot to touch next; the dots before it are joined.
	 */
	int next;
	int[] dotX = new int[0];
	int[] dotY = new int[0];
	private int radius = 1;

	public DotsScreen()
	{
		setName("dots");
	}

	public void start()
	{
		if (figure < 0)
		{
			nextFigure();
		}
	}

	public void layoutItems()
	{
		if (figure >= 0)
		{
			placeDots();
		}
	}

	public void onCommand(String command)
	{
		if ("more".equals(command))
		{
			nextFigure();
		}
	}

	private void nextFigure()
	{
		figure = (figure + 1) % FIGURES.length;
		next = 0;
		BaseCanvas.releaseImage(overlayImage);
		overlayImage = loadPicture(BaseCanvas.gamePath + "/dots" + (figure + 1) + ".png");
		placeDots();
	}

	/**
	 * Scales the figure to the shorter side of the screen, less a margin of a tenth, centred.
	 */
	private void placeDots()
	{
		int[][] dots = FIGURES[figure];
		int side = Math.min(getWidth(), getHeight()) * 8 / 10;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		dotX = new int[dots[0].length];
		dotY = new int[dots[0].length];
		for (int i = 0; i < dotX.length; i++)
		{
			dotX[i] = left + dots[0][i] * side / 100;
			dotY[i] = top + dots[1][i] * side / 100;
		}
		radius = Math.max(4, side / 16);
	}

	protected boolean onPointerPressed(int x, int y)
	{
		if (super.onPointerPressed(x, y)) return true;
		touch(x, y);
		return true;
	}

	protected void pointerDragged(int x, int y, int dx, int dy)
	{
		touch(x, y);
	}

	/**
	 * Joins the next dot when the finger is on it (within twice its radius).
	 */
	private void touch(int x, int y)
	{
		if (next >= dotX.length) return;
		int dx = x - dotX[next];
		int dy = y - dotY[next];
		if (dx * dx + dy * dy <= 4 * radius * radius)
		{
			next++;
			if (next == dotX.length)
			{
				startTransition(new LoadingOverlay(this));
			}
		}
	}

	protected void paintBackground(Graphics2 g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paint(Graphics2 g)
	{
		g.setColor(0x1e1e1e);
		for (int i = 1; i < next; i++)
		{
			g.drawLine(dotX[i - 1], dotY[i - 1], dotX[i], dotY[i]);
		}
		if (next == dotX.length)
		{
			g.drawLine(dotX[next - 1], dotY[next - 1], dotX[0], dotY[0]);
		}
		g.setFont(FontPresets.PROPORTIONAL_BOLD_SMALL);
		for (int i = 0; i < dotX.length; i++)
		{
			g.setColor(i < next ? 0x1e1e1e : i == next ? 0xde5251 : 0x5b7be5);
			g.fillRoundRect(dotX[i] - radius, dotY[i] - radius, 2 * radius, 2 * radius, 2 * radius, 2 * radius);
			g.setColor(0x1e1e1e);
			g.drawString(String.valueOf(i + 1), dotX[i] + radius, dotY[i] - radius, Graphics.LEFT | Graphics.BOTTOM);
		}
	}
}
