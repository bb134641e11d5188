package com.welvitro.mobile.train;

/**
 * Network use, set by Init.startApp: off, with its retry count.
 */
public class Net {
	public static boolean enabled;
	public static int retries;
}
