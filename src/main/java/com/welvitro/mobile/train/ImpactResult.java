package com.welvitro.mobile.train;

/**
 * The result of ContactSolver.solve: an ImpactState and the time it was found at.
 */
public class ImpactResult {
	public int state;
	public float time;
}
