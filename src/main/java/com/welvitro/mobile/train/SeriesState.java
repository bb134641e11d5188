package com.welvitro.mobile.train;

class SeriesState {
	public final Vector2 bufferX;
	public final Vector2 bufferY;
	public final Vector2 bufferZ;

	public float scale;

	public int firstIndex;
	public int lastIndex;

	private final ShapeHelper owner;

	SeriesState(ShapeHelper owner2) {
		owner = owner2;
		bufferX = new Vector2();
		bufferY = new Vector2();
		bufferZ = new Vector2();
	}

	/**
	 * Copies the buffers' contents and the scalar fields; owner stays the one given at
	 * construction.
	 */
	public void copyFrom(SeriesState state) {
		bufferX.set(state.bufferX);
		bufferY.set(state.bufferY);
		bufferZ.set(state.bufferZ);

		scale = state.scale;
		firstIndex = state.firstIndex;
		lastIndex = state.lastIndex;
	}
}
