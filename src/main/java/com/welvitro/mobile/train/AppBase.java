package com.welvitro.mobile.train;

/**
 * The controller of the program: it sets up the display, shows the first page and takes the
 * commands of the pages. controller is the one the MIDlet runs.
 */
public abstract class AppBase {
	public static AppBase controller = null;

	public void configureDisplay() {
	}

	public abstract void start();

	public abstract void pause();

	public abstract boolean handleCommand(ScreenCanvas canvas, int index, UiElement command);

	/**
	 * Ends the program.
	 */
	public void destroy() {
	}
}
