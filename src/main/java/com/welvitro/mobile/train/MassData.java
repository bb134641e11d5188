package com.welvitro.mobile.train;

/**
 * Mass of a shape: filled by Sprite.computeMass, summed by the body.
 */
public class MassData {
	public float mass;
	/** The centre of mass relative to the body origin. */
	public final Vector2 center = new Vector2();
	/** Rotational inertia about the body origin. */
	public float inertia;
}
