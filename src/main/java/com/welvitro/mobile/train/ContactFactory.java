package com.welvitro.mobile.train;

/**
 * Makes the contact of two fixtures, choosing its kind by their shapes, and takes it back.
 */
public interface ContactFactory {
	Solver create(RenderNode fixtureA, RenderNode fixtureB);

	void destroy(Solver contact);
}
