package com.welvitro.mobile.train;

/**
 * The vehicle a game starts with and its colour, set by GameSetup.
 */
public class ScreenHost {
	public static String defaultVehicle;
	public static int defaultColor;
}
