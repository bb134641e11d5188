package com.welvitro.mobile.train;

/**
 * These numbers differ from typeName's codes, where 1 is plain.
 */
public abstract class TokenKinds {

	public static int PLAIN = 0;

	public static int KEYWORD = 1;

	public static int TYPE = 2;

	public static int OPERATOR = 3;

}
