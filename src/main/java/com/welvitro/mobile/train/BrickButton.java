package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button of the bricks page's palette: a press on it takes a new brick of its type. It shows
 * the brick's image fitted to its cell, lit for a moment after a brick is taken.
 */
public class BrickButton extends LayoutItem {
	public int brickType;
	private Image image = null;
	private int imageSize = 0;
	private long takenMs = 0;

	public BrickButton(BricksGame owner, int x, int y, String text, int width, int height, int brickType) {
		super(x, y, text, width, height, 0);
		this.brickType = brickType;
	}

	/**
	 * Whether a brick can be taken now.
	 */
	public boolean isAvailable() {
		return enabled;
	}

	/**
	 * A brick was taken.
	 */
	public void consume() {
		takenMs = TFile.nanoTimeMs();
	}

	public void paint(Graphics2 g) {
		if (TFile.nanoTimeMs() - takenMs < 250) {
			g.setColor(0xFEFEFE);
			g.fillRect(x, y, width, height);
		}
		// The longer side of the image fills four fifths of the cell.
		int size = width * 4 / 5;
		if (size > 0 && size != imageSize) {
			imageSize = size;
			image = null;
			try {
				image = BaseCanvas.loadImage(BaseCanvas.gamePath + "/brick" + brickType + ".png");
				int w = image.getWidth();
				int h = image.getHeight();
				TFile.scale(image, Math.max(1, w >= h ? size : w * size / h), Math.max(1, w >= h ? h * size / w : size));
			} catch (Exception e) {
				// no image: the cell stays empty
			}
		}
		if (image != null) {
			g.drawImage(image, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
