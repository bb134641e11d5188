package com.welvitro.mobile.train;

/**
 * The "init" listener of Init, Init2 and Init3: sound stops when the MIDlet is paused.
 */
public class InitHandler implements ScreenEventListener {
	protected final Init midlet;

	public InitHandler(Init midlet) {
		this.midlet = midlet;
	}

	public void onScreenEvent(String source, String action) {
		if ("init".equals(source) && "pause".equals(action)) {
			SoundService.suspend();
		}
	}
}
