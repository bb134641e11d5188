/*
 * Fills a manifold for two circle fixtures through the pool's physics helper; both fixtures'
 * shapes must be CircleSprite or the casts throw.
 */
package com.welvitro.mobile.train;

/**
 * The contact of two circles.
 */
public class CircleContact extends Solver {
	public CircleContact(SelectionHost pool) {
		super(pool);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		pool.getPhysicsHelper().collideCircles(manifold, (CircleSprite) fixtureA.getShape(), xfA,
				(CircleSprite) fixtureB.getShape(), xfB);
	}
}
