package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

/**
 * The base of the game pages whose page thread is RepaintThread2 and whose celebration is
 * LoadingOverlay, which shows the page's overlay picture: join the dots (DotsScreen) and the sums
 * (MathScreen).
 */
public abstract class GameScreen extends BaseCanvas
{
	AnimationDriver animator = new AnimationDriver();
	IdleTimer player = new IdleTimer();
	Command3 repaintTask = new Command3("repaint()");
	/**
	 * Set while the celebration sends its "more".
	 */
	boolean programmaticCommand = false;
	/**
	 * The picture the celebration shows; null shows none.
	 */
	Image overlayImage = null;

	static Image getOverlayImage(GameScreen screen)
	{
		return screen.overlayImage;
	}

	public void startAnimation()
	{
		running = true;
		new RepaintThread2(this).start();
	}

	/**
	 * The picture at path, or null when the jar has none.
	 */
	Image loadPicture(String path)
	{
		try
		{
			return loadImage(basePath() + path);
		}
		catch (Exception e)
		{
			log("image " + path + " " + e);
			return null;
		}
	}
}
