package com.welvitro.mobile.train;

/**
 * Holds start and end values of a drag.
 */
public class DragState {

	/**
	 * These are final, so callers update their fields rather than replace them.
	 */
	public final DistanceProxy startPos = new DistanceProxy();
	public final DistanceProxy endPos = new DistanceProxy();
	
	public final Sweep startVel = new Sweep();
	public final Sweep endVel = new Sweep();
	
	public float duration;

}
