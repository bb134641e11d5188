package com.welvitro.mobile.train;

public abstract class Sprite {
	
	public float speed;
	/**
	 * Stays -1 until an index is assigned; getIndex returns it as is.
	 */
	public int index = -1;
	
	public abstract void advance(MassData rt, float et);
	
	public abstract void paint(Bounds2 clip, Vector22 delta);
	
	public abstract Sprite copy();
	
	public int getIndex() {
		return this.index;
	}

}
