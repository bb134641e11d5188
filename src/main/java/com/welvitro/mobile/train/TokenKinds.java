package com.welvitro.mobile.train;

/**
 * A font of the chart library; the constants are the font styles it is asked for.
 */
public abstract class TokenKinds {

	public static int PLAIN = 0;

	public static int BOLD = 1;

	public static int ITALIC = 2;

	public static int BOLD_ITALIC = 3;

}
