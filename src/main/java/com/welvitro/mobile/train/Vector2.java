package com.welvitro.mobile.train;

/**
 * A 2-D vector. The instance operations change this vector in place and return it, so calls can
 * be chained: a.set(b).sub(c).
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final Vector2 set(Vector2 v) {
		x = v.x;
		y = v.y;
		return this;
	}

	public final Vector2 setXY(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public final void setZero() {
		x = 0.0f;
		y = 0.0f;
	}

	public final Vector2 add(Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public final Vector2 sub(Vector2 v) {
		x -= v.x;
		y -= v.y;
		return this;
	}

	public final Vector2 scale(float s) {
		x *= s;
		y *= s;
		return this;
	}

	public final Vector2 negate() {
		x = -x;
		y = -y;
		return this;
	}

	public final float lengthSquared() {
		return x * x + y * y;
	}

	public final float length() {
		return MathUtil.sqrt(x * x + y * y);
	}

	/** Scales this to unit length and returns the old length; a zero vector is left as it is. */
	public final float normalize() {
		float length = length();
		if (length < 1.1920929e-7f) {
			return 0.0f;
		}
		float inv = 1.0f / length;
		x *= inv;
		y *= inv;
		return length;
	}

	public static final float dot(Vector2 a, Vector2 b) {
		return a.x * b.x + a.y * b.y;
	}

	public static final float cross(Vector2 a, Vector2 b) {
		return a.x * b.y - a.y * b.x;
	}

	/** out = v x s = (s * v.y, -s * v.x); out may be v. */
	public static final void crossScalar(Vector2 v, float s, Vector2 out) {
		float tempy = -s * v.x;
		out.x = s * v.y;
		out.y = tempy;
	}

	/** out = s x v = (-s * v.y, s * v.x); out may be v. */
	public static final void crossScalar(float s, Vector2 v, Vector2 out) {
		float tempy = s * v.x;
		out.x = -s * v.y;
		out.y = tempy;
	}

	public static final void min(Vector2 a, Vector2 b, Vector2 out) {
		out.x = a.x < b.x ? a.x : b.x;
		out.y = a.y < b.y ? a.y : b.y;
	}

	public static final void max(Vector2 a, Vector2 b, Vector2 out) {
		out.x = a.x > b.x ? a.x : b.x;
		out.y = a.y > b.y ? a.y : b.y;
	}
}
