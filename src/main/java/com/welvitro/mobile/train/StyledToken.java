/*
 * Pairs a token kind byte with its text. typeName maps kinds 1 to 9 to seven-character labels, and
 * toString trims that label and joins it to the text.
 */
package com.welvitro.mobile.train;

/**
 * A single token with its kind and text.
 */
public class StyledToken {

	/** The token kind. */
	public byte type;

	/** The token text. */
	public String text;

	public StyledToken(byte type, String text) {
		this.type = type;
		this.text = text;
	}

	public static String typeName(byte type) {
		String name = null;

		// Any kind outside 1 to 9 falls to default and leaves the name null.
		switch (type) {

		case 1:
			name = "plain  ";
			break;

		case 2:
			name = "keyword";
			break;

		case 3:
			name = "type   ";
			break;

		case 4:
			name = "operatp";
			break;

		case 5:
			name = "seperat";
			break;

		case 6:
			name = "literal";
			break;

		case 7:
			name = "commen1";
			break;

		case 8:
			name = "commen2";
			break;

		case 9:
			name = "commen3";
			break;

		default:
			break;
		}

		return name;
	}

	@Override
	public String toString() {
		// A kind with a null name makes trim() throw NullPointerException.
		return typeName(type).trim() + ":" + text;
	}

}
