/*
 * Paints a separator from x1 to x2 as a near-white top line, a vertical gradient band and a
 * lighter grey bottom line.
 */
package com.welvitro.mobile.train;

public class SeparatorRenderer extends SeparatorPainter {
	int darkColor = rgb(0x10,0x10,0x10);
	int bottomLineColor = rgb(0xed,0xed,0xed);
	int topLineColor = rgb(0xfe,0xfe,0xfe);
	int gradientStartColor = rgb(0xfd,0xfd,0xfd); 
	int gradientEndColor = rgb(0xd5,0xd5,0xd5);
	
	
	@Override
	public void drawSeparator(Button button, Graphics2 g, int x1, int y1, int x2, int y2, boolean pointer, boolean focused) {
		g.setColor(topLineColor);
		g.drawLine(x1, y1, x2, y1);
		// y2 acts as a height: the gradient fills rows y1+1 to y1+y2-1, so y2=5 gives 4 rows and a
		// bottom line at y1+5; y2 must be at least 1.
		int[] gradient = new int[y2-1];
		Colors.interpolate(gradientStartColor, gradientEndColor, gradient);
		for (int i=0; i<gradient.length; i++) {
			g.setColor(gradient[i]);
			g.drawLine(x1, y1+1+i, x2, y1+1+i);
		}
		g.setColor(bottomLineColor);
		g.drawLine(x1, y1+y2, x2, y1+y2);
	}
}
