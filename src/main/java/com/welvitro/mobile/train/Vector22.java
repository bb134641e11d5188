package com.welvitro.mobile.train;

/**
 * The pose of a body: the position of its origin and its rotation.
 */
public class Vector22 {
	public final Vector2 position = new Vector2();
	public final Matrix2 rotation = new Matrix2();

	public Vector22() {
		rotation.setRotation(0.0f);
	}

	/** Sets position and angle; position may be this pose's own position vector. */
	public final void setTransform(Vector2 p, float angle) {
		position.set(p);
		rotation.setRotation(angle);
	}

	public final float getAngle() {
		return MathUtil.atan2(rotation.column0.y, rotation.column0.x);
	}

	/** out = xf applied to v (rotate, then translate); out may be v. */
	public static final void transform(Vector22 xf, Vector2 v, Vector2 out) {
		Matrix2 r = xf.rotation;
		float tempy = r.column0.y * v.x + r.column1.y * v.y + xf.position.y;
		out.x = r.column0.x * v.x + r.column1.x * v.y + xf.position.x;
		out.y = tempy;
	}

	/** out = the inverse of xf applied to v; out may be v. */
	public static final void transformInverse(Vector22 xf, Vector2 v, Vector2 out) {
		float px = v.x - xf.position.x;
		float py = v.y - xf.position.y;
		Matrix2 r = xf.rotation;
		float tempy = r.column1.x * px + r.column1.y * py;
		out.x = r.column0.x * px + r.column0.y * py;
		out.y = tempy;
	}
}
