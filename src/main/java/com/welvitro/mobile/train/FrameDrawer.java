/*
 * Draws a horizontal bar: a border line on top and bottom with a vertical color gradient between
 * them, and sets the label's font colors and shadow to match.
 */
package com.welvitro.mobile.train;

public class FrameDrawer
{
	public void drawFrame(final TextLabel label, final Graphics2 g, final int x, final int y, final int x2, final int h)
	{
		label.fontColor = 16711422;
		label.focusFontColor = 16711422;
		label.shadowEnabled = true;
		label.shadowColor = this.rgb(109, 58, 60);
		g.setColor(237, 28, 36);
		g.drawLine(x, y, x2, y);
		// There is one gradient row for each pixel between the borders: for h = 10 there are 9
		// rows at y+1 through y+9, and the bottom border lands at y+10. With h of 0 the array size
		// is negative and creation throws.
		int[] cols = new int[h - 1];
		Colors.interpolate(this.rgb(253, 29, 38), this.rgb(213, 25, 32), cols);
		for (int i = 0; i < cols.length; ++i)
		{
			g.setColor(cols[i]);
			g.drawLine(x, y + 1 + i, x2, y + 1 + i);
		}
		g.setColor(237, 28, 36);
		g.drawLine(x, y + h, x2, y + h);
	}

	public int argb(final int r, final int g, final int b, final int a)
	{
		// Packs the channels as 0xAARRGGBB, masking each to 8 bits; rgb(253, 29, 38) gives
		// 0xFFFD1D26.
		return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF) << 0);
	}

	public int rgb(final int r, final int g, final int b)
	{
		return this.argb(r, g, b, 255);
	}
}
