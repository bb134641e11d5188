package com.welvitro.mobile.train;

/**
 * What the edition offers, set by Init.startApp from its tier.
 */
public class Features {
	public static int interval;
	public static boolean enabled;
	public static boolean intro;
	public static boolean tutorial;
	public static boolean ads;
	public static boolean store;
}
