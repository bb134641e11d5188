package com.welvitro.mobile.train;

/**
 * The input of ContactSolver.solve: two shapes, their sweeps over the step, and the time limit.
 */
public class DragState {

	/**
	 * These are final, so callers update their fields rather than replace them.
	 */
	public final DistanceProxy proxyA = new DistanceProxy();
	public final DistanceProxy proxyB = new DistanceProxy();
	
	public final Sweep sweepA = new Sweep();
	public final Sweep sweepB = new Sweep();
	
	public float tMax;

}
