package com.welvitro.mobile.train;

/**
 * Names the features of the two shapes that make a contact point, so that the point can be
 * matched from one step to the next: the index of the edge or vertex on each shape, and its type
 * (0 vertex, 1 face).
 */
public class Feature {
	public int indexA;
	public int indexB;
	public int typeA;
	public int typeB;

	public void set(Feature that) {
		indexA = that.indexA;
		indexB = that.indexB;
		typeA = that.typeA;
		typeB = that.typeB;
	}

	public boolean matches(Feature that) {
		return indexA == that.indexA && indexB == that.indexB && typeA == that.typeA
				&& typeB == that.typeB;
	}
}
