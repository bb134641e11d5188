package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Menu screen with a header and three buttons. It lists no items and issues "more" when started.
 */
public class TracksScreen extends MenuScreen {
	private final String[] noItems = new String[] { };
	
	public TracksScreen() {
		this.setName("tracks0");
		setTitle(Strings.resources.get("tracks.title"));

		items.addElement(header);
		items.addElement(trackButton);
		items.addElement(lineButton);
		items.addElement(stationButton);
		
		ClickListener.screenWidth = getWidth();
		ClickListener.screenHeight = getHeight();
		ClickListener.setup();
		
		buildLayout();
		pollInterval = 20;

		random.setSeed(TFile.nanoTimeMs());
		// Animation is off at 96000 pixels or fewer, e.g. 320x240 = 76800.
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
	public String[] getItems() {
		return noItems;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Cleared after the base entry work, which may have set it.
		active = false;
	}
	
	@Override
	public String getDescription() {
		return Strings.resources.get("descriptions.tracks");
	}

	@Override
	public void start() {
		handleCommand("more");
	}
}
