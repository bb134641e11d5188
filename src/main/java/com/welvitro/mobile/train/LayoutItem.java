package com.welvitro.mobile.train;

/**
 * A rectangle of a BaseCanvas page: the page lays it out through x, y, width and height, paints it
 * after the page and hands it a press inside it through onPointerHold, while it is enabled.
 */
public class LayoutItem {
	public int x, y, width, height;
	public String text;
	public int color, savedColor;
	public boolean enabled = true;
	public boolean animating = false;
	public boolean highlighted = false;

	public LayoutItem(int x, int y, String text, int width, int height, int color) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.width = width;
		this.height = height;
		this.color = color;
	}

	public void paint(Graphics2 g) {
	}

	/**
	 * A press at x, y inside the item; true when the item took it.
	 */
	public boolean onPointerHold(int x, int y) {
		return false;
	}

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
