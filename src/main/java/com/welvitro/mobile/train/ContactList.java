package com.welvitro.mobile.train;

/**
 * The contact manifold of a pair: up to two points in local coordinates. For type CIRCLES the
 * local point is the centre of shape A; for FACE_A it is a point on the face of shape A and the
 * normal is that face's normal; FACE_B likewise on shape B. Each item's localPoint is in the frame
 * of the other shape, except for CIRCLES where it is the centre of shape B.
 */
public class ContactList {
	public static final int CIRCLES = 0;
	public static final int FACE_A = 1;
	public static final int FACE_B = 2;

	public final MotionState[] items = new MotionState[GameMath.maxManifoldPoints];
	public final Vector2 localNormal = new Vector2();
	public final Vector2 localPoint = new Vector2();
	public int type;
	public int count;

	public ContactList() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new MotionState();
		}
	}

	public void copyFrom(ContactList that) {
		for (int i = 0; i < that.count; i++) {
			items[i].copyFrom(that.items[i]);
		}
		localNormal.set(that.localNormal);
		localPoint.set(that.localPoint);
		type = that.type;
		count = that.count;
	}
}
