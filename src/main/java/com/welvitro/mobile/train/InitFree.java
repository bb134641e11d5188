package com.welvitro.mobile.train;

/**
 * The ad tracking of the free edition: an impression is only written to the log.
 */
public class InitFree {
	public static InitFree tracker = new InitFree();

	public void setAdImpression(String network) {
		Logger.instance.log("ad impression " + network);
	}
}
