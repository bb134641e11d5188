package com.welvitro.mobile.train;

public class MotionState {

	public final Vector2 position = new Vector2();
	public float rotation = 0f;
	/**
	 * Scale starts at 0, not 1, until it is set or copied.
	 */
	public float scale = 0;
	
	public final Feature transform = new Feature();
	
	/** Copies all values from the given state. */
	public void copyFrom(MotionState that) {
		// position and transform are final, so their contents are set in place.
		this.position.set(that.position);
		this.scale = that.scale;
		this.rotation = that.rotation;
		this.transform.set(that.transform);
	}
	
}
