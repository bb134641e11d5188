package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The world of rigid bodies. Each step finds and updates the contacts, then solves each island
 * (the awake bodies joined by touching contacts): it applies gravity and forces, resolves the
 * contacts, moves the bodies and puts an island to sleep once all its bodies have rested for a
 * while. commit() clears the forces applied since the last step.
 */
public class PhysicsWorld implements ContactFactory {
	final EdgeManager contacts;
	boolean newFixture = false;

	private final Vector bodies = new Vector();
	private final Vector2 gravity = new Vector2();
	private final boolean allowSleep;
	private final SelectionHost pool = new ObjectPools(100, 10);
	private final ImpulseSolver solver = new ImpulseSolver();
	private final ContactPoint impulses = new ContactPoint();

	private Contact[] islandBodies = new Contact[16];
	private Solver[] islandContacts = new Solver[16];
	private Contact[] stack = new Contact[16];

	public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
		this.gravity.set(gravity);
		this.allowSleep = allowSleep;
		contacts = new EdgeManager(this);
	}

	/**
	 * The contact solver always starts from the impulses of the previous step: without them the
	 * 8 iterations of a step leave stacked bricks creeping and awake. The flag would only concern
	 * joints, and this world has none.
	 */
	public void setWarmStarting(boolean flag) {
	}

	/**
	 * Continuous collision of fast bodies is not done by this world: each step moves the bodies
	 * by their whole velocity, and only false is asked for.
	 */
	public void setContinuousPhysics(boolean flag) {
	}

	public void setContactListener(ContactListener listener) {
		contacts.listener = listener;
	}

	public Contact createBody(BodyState def) {
		Contact body = new Contact(def, this);
		bodies.addElement(body);
		return body;
	}

	/** Removes the body with its contacts and fixtures. */
	public void destroyBody(Contact body) {
		while (body.sides != null) {
			contacts.removeEdge(body.sides.constraint);
		}
		for (RenderNode f = body.getFirstFixture(); f != null; f = f.getNext()) {
			f.release(contacts.broadPhase);
			f.destroy();
		}
		body.fixtures = null;
		bodies.removeElement(body);
	}

	/** Clears the forces and torques applied to the bodies. */
	public void commit() {
		for (int i = 0; i < bodies.size(); i++) {
			Contact body = (Contact) bodies.elementAt(i);
			body.force.setZero();
			body.torque = 0.0f;
		}
	}

	public void step(float dt, int velocityIterations, int positionIterations) {
		if (newFixture) {
			contacts.validate();
			newFixture = false;
		}
		contacts.pruneEdges();
		if (dt > 0.0f) {
			solve(dt, velocityIterations, positionIterations);
		}
	}

	private void solve(float dt, int velocityIterations, int positionIterations) {
		int n = bodies.size();
		for (int i = 0; i < n; i++) {
			((Contact) bodies.elementAt(i)).inIsland = false;
		}
		// flag 16 marks a contact already in an island
		for (Solver c = contacts.head; c != null; c = c.getNext()) {
			c.flags &= ~16;
		}
		for (int i = 0; i < n; i++) {
			Contact seed = (Contact) bodies.elementAt(i);
			if (seed.inIsland || !seed.awake || !seed.active || seed.type != 2) {
				continue;
			}
			int bodyCount = 0;
			int contactCount = 0;
			int stackCount = 0;
			stack[stackCount++] = seed;
			seed.inIsland = true;
			// depth first over the touching contacts; static bodies end a path
			while (stackCount > 0) {
				Contact b = stack[--stackCount];
				islandBodies = grow(islandBodies, bodyCount);
				islandBodies[bodyCount++] = b;
				b.setAwake(true);
				if (b.type != 2) {
					continue;
				}
				for (ConstraintSide side = b.sides; side != null; side = side.previous) {
					Solver c = side.constraint;
					if ((c.flags & 16) != 0 || !c.isEnabled() || !c.isColliding()
							|| c.getFixtureA().isSensor() || c.getFixtureB().isSensor()) {
						continue;
					}
					islandContacts = grow(islandContacts, contactCount);
					islandContacts[contactCount++] = c;
					c.flags |= 16;
					Contact other = side.other;
					if (!other.inIsland) {
						stack = grow(stack, stackCount);
						stack[stackCount++] = other;
						other.inIsland = true;
					}
				}
			}
			solveIsland(bodyCount, contactCount, dt, velocityIterations, positionIterations);
			// a static body may join other islands
			for (int j = 0; j < bodyCount; j++) {
				if (islandBodies[j].type != 2) {
					islandBodies[j].inIsland = false;
				}
			}
		}
		for (int i = 0; i < n; i++) {
			Contact b = (Contact) bodies.elementAt(i);
			if (b.inIsland && b.type == 2) {
				b.synchronizeFixtures();
			}
		}
		contacts.validate();
	}

	private void solveIsland(int bodyCount, int contactCount, float dt, int velocityIterations,
			int positionIterations) {
		for (int i = 0; i < bodyCount; i++) {
			Contact b = islandBodies[i];
			if (b.type != 2) {
				continue;
			}
			b.linearVelocity.x += dt * (gravity.x + b.invMass * b.force.x);
			b.linearVelocity.y += dt * (gravity.y + b.invMass * b.force.y);
			b.angularVelocity += dt * b.invI * b.torque;
			b.sweep.c0.set(b.sweep.c);
			b.sweep.a0 = b.sweep.a;
		}
		solver.init(islandContacts, contactCount);
		solver.warmStart();
		for (int i = 0; i < velocityIterations; i++) {
			solver.solveVelocityConstraints();
		}
		solver.storeImpulses(contacts.listener, impulses);
		for (int i = 0; i < bodyCount; i++) {
			Contact b = islandBodies[i];
			if (b.type != 2) {
				continue;
			}
			// A body moves at most GameMath.two units and a quarter turn in one step.
			Vector2 v = b.linearVelocity;
			float translationSquared = dt * dt * v.lengthSquared();
			if (translationSquared > GameMath.twoSquared) {
				v.scale(GameMath.two / MathUtil.sqrt(translationSquared));
			}
			float rotation = dt * b.angularVelocity;
			if (rotation * rotation > GameMath.halfPiSquared) {
				b.angularVelocity *= GameMath.halfPi / MathUtil.abs(rotation);
			}
			b.sweep.c.x += dt * v.x;
			b.sweep.c.y += dt * v.y;
			b.sweep.a += dt * b.angularVelocity;
			b.synchronizeTransform();
		}
		for (int i = 0; i < positionIterations; i++) {
			if (solver.solvePositionConstraints()) {
				break;
			}
		}
		if (!allowSleep) {
			return;
		}
		float minSleepTime = Float.MAX_VALUE;
		float linearTolerance = GameMath.linearSleepTolerance * GameMath.linearSleepTolerance;
		float angularTolerance = GameMath.angularSleepTolerance * GameMath.angularSleepTolerance;
		for (int i = 0; i < bodyCount; i++) {
			Contact b = islandBodies[i];
			if (b.type != 2) {
				continue;
			}
			if (b.angularVelocity * b.angularVelocity > angularTolerance
					|| b.linearVelocity.lengthSquared() > linearTolerance) {
				b.sleepTime = 0.0f;
			} else {
				b.sleepTime += dt;
			}
			minSleepTime = MathUtil.min(minSleepTime, b.sleepTime);
		}
		if (minSleepTime >= GameMath.timeToSleep) {
			for (int i = 0; i < bodyCount; i++) {
				islandBodies[i].setAwake(false);
			}
		}
	}

	private static Contact[] grow(Contact[] array, int used) {
		if (used < array.length) {
			return array;
		}
		Contact[] grown = new Contact[array.length * 2];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	private static Solver[] grow(Solver[] array, int used) {
		if (used < array.length) {
			return array;
		}
		Solver[] grown = new Solver[array.length * 2];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	/** Picks the contact kind by the shapes, a polygon first, and pairs the fixtures. */
	public Solver create(RenderNode fixtureA, RenderNode fixtureB) {
		boolean circleA = fixtureA.getType() == 0;
		boolean circleB = fixtureB.getType() == 0;
		Solver contact;
		if (circleA && circleB) {
			contact = (Solver) pool.getCircleContactStack().pop();
		} else if (circleA || circleB) {
			contact = (Solver) pool.getPolygonCircleContactStack().pop();
			if (circleA) {
				RenderNode swap = fixtureA;
				fixtureA = fixtureB;
				fixtureB = swap;
			}
		} else {
			contact = (Solver) pool.getPolygonContactStack().pop();
		}
		contact.initialize(fixtureA, fixtureB);
		return contact;
	}

	/** Returns the contact to its pool; bodies that were touching through it are woken. */
	public void destroy(Solver contact) {
		if (contact.getManifold().count > 0) {
			contact.getFixtureA().getOwner().setAwake(true);
			contact.getFixtureB().getOwner().setAwake(true);
		}
		if (contact instanceof CircleContact) {
			pool.getCircleContactStack().push(contact);
		} else if (contact instanceof PolygonCircleContact) {
			pool.getPolygonCircleContactStack().push(contact);
		} else {
			pool.getPolygonContactStack().push(contact);
		}
	}
}
