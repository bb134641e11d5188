package com.welvitro.mobile.train;

/**
 * The motion of a body over a step: its centre of mass and angle at the start (c0, a0) and at the
 * end (c, a). localCenter is the centre of mass in body coordinates.
 */
public class Sweep {
	public final Vector2 localCenter = new Vector2();
	public final Vector2 c0 = new Vector2();
	public final Vector2 c = new Vector2();
	public float a0;
	public float a;

	public final Sweep set(Sweep that) {
		localCenter.set(that.localCenter);
		c0.set(that.c0);
		c.set(that.c);
		a0 = that.a0;
		a = that.a;
		return this;
	}

	/** Brings a0 into [0, 2 pi) and shifts a by the same whole turns. */
	public final void normalize() {
		float twoPi = 2.0f * MathUtil.PI;
		float d = twoPi * (float) Math.floor(a0 / twoPi);
		a0 -= d;
		a -= d;
	}

	/** The pose at fraction t of the step, 0 the start and 1 the end. */
	public final void getTransform(Vector22 xf, float t) {
		xf.position.x = (1.0f - t) * c0.x + t * c.x;
		xf.position.y = (1.0f - t) * c0.y + t * c.y;
		xf.rotation.setRotation((1.0f - t) * a0 + t * a);
		// The pose is of the body origin, not of the centre of mass.
		Matrix2 r = xf.rotation;
		xf.position.x -= r.column0.x * localCenter.x + r.column1.x * localCenter.y;
		xf.position.y -= r.column0.y * localCenter.x + r.column1.y * localCenter.y;
	}
}
