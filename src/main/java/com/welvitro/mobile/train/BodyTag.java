package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * What every fixture of a brick carries as user data: the brick's type, the countdown of the timed
 * brick, and the bounds it was last drawn at (screen pixels), which the pointer handlers hit-test
 * and offset from.
 */
public class BodyTag {
	public int type;
	/**
	 * Set on the timed brick until it goes off: delay seconds after createdMs.
	 */
	public boolean timed = false;
	public int delay;
	public long createdMs;
	/**
	 * Above 0 while the brick lives; tick() ends a timed brick's life once its countdown is over.
	 */
	public int lifetime = 1;
	public int x, y, width, height, centerX, centerY, radius, angle;
	/**
	 * The image drawn over the brick when the page shows overlays.
	 */
	public BrickSkin skin = null;

	/**
	 * Run by the page's loop on every pass.
	 */
	public void tick() {
		if (timed && createdMs + delay * 1000L < TFile.nanoTimeMs()) {
			lifetime = 0;
		}
	}
}
