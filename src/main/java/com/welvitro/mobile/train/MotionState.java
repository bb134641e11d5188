package com.welvitro.mobile.train;

/**
 * One point of a contact manifold: its position, the impulses the solver applied at it, and the
 * features that made it, by which it is matched from one step to the next.
 */
public class MotionState {

	public final Vector2 localPoint = new Vector2();
	public float tangentImpulse = 0f;
	/**
	 * The impulses start at 0 until they are set or copied.
	 */
	public float normalImpulse = 0;
	
	public final Feature id = new Feature();
	
	/** Copies all values from the given state. */
	public void copyFrom(MotionState that) {
		// localPoint and id are final, so their contents are set in place.
		this.localPoint.set(that.localPoint);
		this.normalImpulse = that.normalImpulse;
		this.tangentImpulse = that.tangentImpulse;
		this.id.set(that.id);
	}
	
}
