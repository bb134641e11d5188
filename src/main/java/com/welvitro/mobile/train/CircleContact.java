package com.welvitro.mobile.train;

/**
 * The contact of two circles.
 */
public class CircleContact extends Solver {
	public CircleContact(SelectionHost world) {
		super(world);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		world.getPhysicsHelper().collideCircles(manifold, (CircleSprite) startBody.getModel(), xfA,
				(CircleSprite) endBody.getModel(), xfB);
	}
}
