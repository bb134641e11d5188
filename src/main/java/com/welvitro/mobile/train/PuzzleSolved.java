package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * The celebration of a solved puzzle: the scene plays over the page for 3.5 seconds with the
 * "matchedall" sound, then the page's "more" brings the next picture.
 */
class PuzzleSolved extends GameState {
	private final BaseCanvas page;
	private Scene scene;

	PuzzleSolved(BaseCanvas page) {
		this.page = page;
	}

	public boolean isActive() {
		return TFile.nanoTimeMs() - startTime < 3500;
	}

	public void paint(Graphics2 g) {
		scene.update();
		scene.paint(g);
	}

	public void end() {
		page.onCommand("more");
	}

	public void start() {
		scene = Scene.create(page.getWidth(), page.getHeight());
		if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
			String sound = BaseCanvas.soundPrefix + "/matchedall" + BaseCanvas.soundExtension;
			new SoundService().play(sound, sound, false);
		}
	}
}
