package com.welvitro.mobile.train;

/**
 * A reversi disc colour: OthelloBoard's EMPTY, BLACK and WHITE, numbered 0, 1, 2 in the order
 * they are made; index() is the number.
 */
public class Disc {
	private static int made = 0;
	private final int index;

	public Disc() {
		index = made++;
	}

	public int index() {
		return index;
	}
}
