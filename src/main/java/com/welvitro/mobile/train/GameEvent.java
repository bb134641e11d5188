package com.welvitro.mobile.train;

/**
 * An event the bricks page posts to its own loop. Type 0 is a new screen size: data is the
 * Integer count of passes still to wait, and position the new width and height; the loop rebuilds
 * the world when the count is 5.
 */
public class GameEvent {
	public int type;
	public Object data;
	public Point position;

	public GameEvent(int type, Object data, Point position) {
		this.type = type;
		this.data = data;
		this.position = position;
	}
}
