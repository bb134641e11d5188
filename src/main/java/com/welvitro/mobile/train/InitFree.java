package com.welvitro.mobile.train;

/**
 * Stand-in for the ad tracking of the free edition. There is no ad-tracking service here: an
 * impression is only written to the log.
 */
public class InitFree {
	public static InitFree tracker = new InitFree();

	public void setAdImpression(String network) {
		Logger.instance.log("ad impression " + network);
	}
}
