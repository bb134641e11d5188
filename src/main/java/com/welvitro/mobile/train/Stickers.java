package com.welvitro.mobile.train;

/**
 * The sticker images Init5 lists, with the grid they are laid out in.
 */
public class Stickers {
	public static String[] images;
	public static int columns;
	public static int rows;
}
