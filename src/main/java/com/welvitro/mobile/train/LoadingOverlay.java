/*
 * Timed overlay state for a GameScreen. start disables the screen, adds 10 to the score when
 * scoring is on, plays a sound when enabled and creates the panel, which paint needs. For 6000 ms
 * paint shows the overlay image, centred, after the first 750 ms, and updates and paints the
 * panel. end sends "more" marked as programmatic and re-enables the screen.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Graphics;

class LoadingOverlay extends GameState
{
	private final GameScreen screen;

	Scene panel;

	LoadingOverlay(GameScreen screen)
	{
		this.screen = screen;
		this.panel = null;
	}

	@Override
	public boolean isActive()
	{
		// Active for 6000 ms after startTime, in the milliseconds from nanoTimeMs.
		return ((TFile.nanoTimeMs() - startTime) < 6000);
	}

	@Override
	public void paint(Graphics2 g)
	{
		g.setClip(0, 0, screen.getWidth(), screen.getHeight());

		if (GameScreen.getOverlayImage(screen) != null)
		{
			if (TFile.nanoTimeMs() - startTime > 750)
			{
				int ax = (screen.getWidth() - GameScreen.getOverlayImage(screen).getWidth()) / 2;
				int ay = (screen.getHeight() - GameScreen.getOverlayImage(screen).getHeight()) / 2;
				g.drawImage(GameScreen.getOverlayImage(screen), ax, ay,
						Graphics.TOP | Graphics.LEFT);
			}
		}

		panel.update();
		panel.paint(g);
	}

	@Override
	public void end()
	{
		try
		{
			screen.programmaticCommand = true;
			screen.onCommand("more");
		}
		finally
		{
			screen.programmaticCommand = false;
			screen.setEnabled(true);
		}
	}

	@Override
	public void start()
	{
		screen.setEnabled(false);
		if (BaseCanvas.scoreEnabled)
		{
			BaseCanvas.score += 10;
		}
		if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED))
				.booleanValue())
			screen.player.play(BaseCanvas.soundPrefix
					+ "/matchedall" + BaseCanvas.soundExtension);
		panel = Scene.create(screen.getWidth(),
				screen.getHeight());
	}
}
