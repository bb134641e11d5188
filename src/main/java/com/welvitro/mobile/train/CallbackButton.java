package com.welvitro.mobile.train;

/**
 * The close button of the interstitial ad: a square with a cross in its top left corner.
 */
public class CallbackButton extends LayoutItem {

	public CallbackButton(InterstitialAd ad, int x, int y, String text, int width, int height, int color) {
		super(x, y, text, width, height, color);
	}

	public void paint(Graphics2 g) {
		g.setColor(0xfefefe);
		g.drawRect(x, y, width - 1, height - 1);
		g.drawLine(x + width / 4, y + height / 4, x + width * 3 / 4, y + height * 3 / 4);
		g.drawLine(x + width * 3 / 4, y + height / 4, x + width / 4, y + height * 3 / 4);
	}
}
