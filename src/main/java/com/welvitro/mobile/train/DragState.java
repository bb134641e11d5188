package com.welvitro.mobile.train;

/**
 * Holds start and end values of a drag.
 */
public class DragState {

	/**
	 * These are final, so callers update their fields rather than replace them.
	 */
	public final Position startPos = new Position();
	public final Position endPos = new Position();
	
	public final Velocity startVel = new Velocity();
	public final Velocity endVel = new Velocity();
	
	public float duration;

}
