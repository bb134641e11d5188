package com.welvitro.mobile.train;

/**
The Solver class contains all collision information for a pair of bodies.
 */
public abstract class Solver {

/**
Neighbouring solvers in a linked list.
@see Solver#getNext
*/
	public Solver previous, next;

	public float progress;

	/**
	 * Bit 2 marks colliding, bit 4 is set by every update and read by isEnabled, and bit 8 marks
	 * removal.
	 */
	public int flags;

	public ConstraintSide nodeA = null;
	public ConstraintSide nodeB = null;

	/**
	 * Snapshot of the contacts before the latest update, reused rather than reallocated.
	 */
	private final ContactList oldManifold = new ContactList();

/**
The first fixture in the pair.
@see Solver#getFixtureA
*/
	public RenderNode fixtureA = null;

/** The second fixture in the pair.
@see Solver#getFixtureB
*/
	public RenderNode fixtureB = null;

/**
The contact point data.
@see Solver#getManifold
*/
	public ContactList contacts;

	protected final SelectionHost pool; 

	protected Solver(SelectionHost pool){
		nodeA = new ConstraintSide();
		nodeB = new ConstraintSide();
		contacts = new ContactList();
		this.pool = pool;
	}

	/**
	 * Re-pairs the solver by clearing flags, contacts, list links and both sides, so no state
	 * carries over from a previous pair.
	 */
	public void initialize(RenderNode fixtureA, RenderNode fixtureB) {
		this.flags = 0;
		this.fixtureA = fixtureA;
		this.fixtureB = fixtureB;
		contacts.count=0;

		previous = null;
		next = null;
		nodeA.constraint = null;
		nodeA.next = null;
		nodeA.previous = null;
		nodeA.other = null;
		nodeB.constraint = null;
		nodeB.next = null;
		nodeB.previous = null;
		nodeB.other = null;

		progress = 0;
	}

	public abstract void computeContacts(ContactList addList, Vector22 startTransform, Vector22 endTransform);

/**
Recomputes the contacts of the pair and notifies the listener of changes.
*/
	public void update(ContactListener listener) {
		//copy old contact list.
		oldManifold.copyFrom(contacts);

		flags |= 4;
		// Read before the flags are rewritten below, so start and end transitions can be detected.
		boolean wasColliding = (flags & 2) == 2;
		boolean sensor = fixtureA.isSensor() || fixtureB.isSensor();
		boolean collision;

		Contact startContact = fixtureA.getOwner();
		Contact endContact = fixtureB.getOwner();
		Vector22 startTransform = startContact.getTransform();
		Vector22 endTransform = endContact.getTransform();
		// When either fixture is a sensor, only a yes/no collider test runs: contacts are emptied,
		// owners are not marked dirty, and no update event fires.
		if (sensor) {
			Sprite startSprite = fixtureA.getShape();
			Sprite endSprite = fixtureB.getShape();
			
			collision = pool.getPhysicsHelper().collides(startSprite, endSprite, startTransform, endTransform);

			contacts.count = 0;
		} else {
			computeContacts(contacts, startTransform, endTransform);
			collision = contacts.count > 0;

			// Copy the stored values from the previous contact with the same feature.
			for (int i = 0; i < contacts.count; ++i) {

				// Points with no matching feature in the old list start from zero impulses.
				MotionState point = contacts.items[i];
				point.normalImpulse = 0.0f;
				point.tangentImpulse = 0.0f;
				Feature id = point.id;

				for (int j = 0; j < oldManifold.count; ++j) {

					MotionState previousPoint = oldManifold.items[j];

					if (previousPoint.id.matches(id)) {
						point.normalImpulse = previousPoint.normalImpulse;
						point.tangentImpulse = previousPoint.tangentImpulse;
						break;
					}
				}
			}

			// Owners are marked dirty only when the colliding state flips.
			if (collision != wasColliding) {
				startContact.setAwake(true);
				endContact.setAwake(true);
			}
		}

		if (collision) flags |= 2;
		else flags &= ~2;

		if (listener != null) {
			if (!wasColliding && collision) listener.beginContact(this);

			if (wasColliding && !collision) listener.endContact(this);

			// The listener receives the contacts as they were before this update.
			if (!sensor && collision) listener.preSolve(this, oldManifold);
		}
	}


/** Return the list of contacts. */
	public ContactList getManifold(){
		return contacts;
	}

/**
Return true if the collision object is colliding. Update must be called before this can be used.
@see Solver#update
*/
	public boolean isColliding(){ return (flags & 2) == 2; }

	public Solver getNext()		{
		return next;
	}

/** Return the first fixture in the pair. */
	public RenderNode getFixtureA(){
		return fixtureA;
	}

/** Return the second fixture in the pair. */
	public RenderNode getFixtureB(){
		return fixtureB;
	}

	public void markRemoved() {
		flags |= 8;
	}

	public boolean isEnabled() {
		return (flags & 4) == 4;
	}
}
