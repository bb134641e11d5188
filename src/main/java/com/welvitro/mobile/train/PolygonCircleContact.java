package com.welvitro.mobile.train;

/**
 * The contact of a polygon (fixture A) and a circle.
 */
public class PolygonCircleContact extends Solver {
	public PolygonCircleContact(SelectionHost pool) {
		super(pool);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		pool.getPhysicsHelper().collidePolygonAndCircle(manifold, (PolygonShape) fixtureA.getShape(),
				xfA, (CircleSprite) fixtureB.getShape(), xfB);
	}
}
