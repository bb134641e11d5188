/*
 * Sets up a menu screen named tracks0 with four commands and a track grid sized to the screen. It
 * seeds its random source from the clock and starts by issuing "more".
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class TracksScreen extends MenuScreen {
	private final String[] noItems = new String[] { };
	
	public TracksScreen() {
		this.setName("tracks0");
		setTitle(Strings.resources.get("tracks.title"));

		commands.addElement(repaintTask);
		commands.addElement(stepTask);
		commands.addElement(updateTask);
		commands.addElement(paintTask);
		
		trackGrid.width = getWidth();
		trackGrid.height = getHeight();
		trackGrid.rebuild();
		
		setupScene();
		frameInterval = 20;

		random.setSeed(TFile.nanoTimeMs());
		// The limit is 160*100*6 = 96000 pixels. A 240x320 screen (76800) turns animation off,
		// while 360x640 (230400) keeps it on.
		if (getWidth() * getHeight() <= 160 * 100 * 6) {
			animated = false;
		}

		start();
	}
	
	@Override
	public void onPause() { }

	@Override
	public void onResume() {	}

	@Override
	public String[] getOptions() {
		return noItems;
	}

	@Override
	public void onShow() {
		super.onShow();
		active = false;
	}
	
	@Override
	public String getDescription() {
		return Strings.resources.get("descriptions.tracks");
	}

	@Override
	public void start() {
		onCommand("more");
	}
}
