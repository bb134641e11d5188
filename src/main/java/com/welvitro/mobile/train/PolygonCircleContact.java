package com.welvitro.mobile.train;

/**
 * The contact of a polygon (fixture A) and a circle.
 */
public class PolygonCircleContact extends Solver {
	public PolygonCircleContact(SelectionHost world) {
		super(world);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		world.getPhysicsHelper().collidePolygonAndCircle(manifold, (PolygonShape) startBody.getModel(), xfA,
				(CircleSprite) endBody.getModel(), xfB);
	}
}
