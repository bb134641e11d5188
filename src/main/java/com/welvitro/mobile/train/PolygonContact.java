package com.welvitro.mobile.train;

/**
 * The contact of two polygons or segments.
 */
public class PolygonContact extends Solver {
	public PolygonContact(SelectionHost world) {
		super(world);
	}

	public void computeContacts(ContactList manifold, Vector22 xfA, Vector22 xfB) {
		world.getPhysicsHelper().collidePolygons(manifold, (PolygonShape) startBody.getModel(), xfA,
				(PolygonShape) endBody.getModel(), xfB);
	}
}
