package com.welvitro.mobile.train;

/**
 * Receives what ScreenManager.broadcast sends: "init" with "pause" or "resume", and a screen's
 * name with "show" or "hide".
 */
public interface ScreenEventListener {
	void onScreenEvent(String source, String action);
}
