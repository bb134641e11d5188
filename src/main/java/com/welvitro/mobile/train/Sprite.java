package com.welvitro.mobile.train;

public abstract class Sprite {
	
	public float radius;
	/**
	 * Stays -1 until a type is assigned; getType returns it as is.
	 */
	public int type = -1;
	
	public abstract void computeMass(MassData massData, float density);
	
	public abstract void computeAABB(Bounds2 aabb, Vector22 xf);
	
	public abstract Sprite copy();
	
	public int getType() {
		return this.type;
	}

}
