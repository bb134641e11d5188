/*
 * Serves fixture pairs where neither fixture is of type 0, taken from the polygon pool by
 * PhysicsWorld.create; the pool's physics helper collides them.
 */
package com.welvitro.mobile.train;

/**
 * The contact of two polygons or segments.
 */
public class PolygonContact extends Solver {
	public PolygonContact(SelectionHost pool) {
		super(pool);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		pool.getPhysicsHelper().collidePolygons(manifold, (PolygonShape) fixtureA.getShape(), xfA,
				(PolygonShape) fixtureB.getShape(), xfB);
	}
}
