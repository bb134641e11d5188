package com.welvitro.mobile.train;

/**
 * The controller of a MIDlet (Init and its editions).
 */
public class GameEngine extends AppController {
	private final Init midlet;

	public GameEngine(Init midlet) {
		this.midlet = midlet;
	}

	/**
	 * Stops the MIDlet as Init.stop does and ends it.
	 */
	public void destroy() {
		midlet.stop();
		midlet.notifyDestroyed();
	}
}
