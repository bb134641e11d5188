/*
 * Widget that draws an image, loaded by resource name, centered in the box it is given.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends TextWidget {
	Image image = null;

	public ImageItem(String resourceName) {
		image = ImageLoader.instance.loadImage(resourceName, true);
	}

	@Override
	public int measureWidth(Button c) {
		// Width is the larger of the image width and a value read as an Integer from the
		// ImageLoader store.
		return Math.max(((Integer) ImageLoader.instance.get(10400002)).intValue(), image.getWidth());
	}

	@Override
	public void drawContent(Graphics2 g, int left, int top, int width, int height, boolean paintBackground, boolean statechanged) {
		g.drawImage(image, left + width / 2, top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

}
