package com.welvitro.mobile.train;

/**
 * A vertex of the simplex of a distance query: the support points wA of shape A and wB of shape B
 * (from the vertices indexA and indexB), their difference w = wB - wA, and the weight a of this
 * vertex in the point of the simplex closest to the origin.
 */
class SeriesState {
	public final Vector2 wA;
	public final Vector2 wB;
	public final Vector2 w;

	public float a;

	public int indexA;
	public int indexB;

	private final ShapeHelper owner;

	SeriesState(ShapeHelper shapeHelper) {
		owner = shapeHelper;
		wA = new Vector2();
		wB = new Vector2();
		w = new Vector2();
	}

	/**
	 * Copies the points' contents and the scalar fields; owner stays the one given at
	 * construction.
	 */
	public void copyFrom(SeriesState state) {
		wA.set(state.wA);
		wB.set(state.wB);
		w.set(state.w);

		a = state.a;
		indexA = state.indexA;
		indexB = state.indexB;
	}
}
