package com.welvitro.mobile.train;

/**
 * The shape of a fixture: a circle (type 0) of the given radius, or a polygon (type 1) with a skin
 * of that radius.
 */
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
