package com.welvitro.mobile.train;

/**
 * The impulses the solver applied at each point of a contact in the last step, given to
 * ContactListener.postSolve.
 */
public class ContactPoint {
	public final float[] normalImpulses = new float[GameMath.maxManifoldPoints];
	public final float[] tangentImpulses = new float[GameMath.maxManifoldPoints];
	public int count;
}
