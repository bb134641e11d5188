package com.welvitro.mobile.train;

/**
 * A rigid body: its fixtures, mass, pose, velocity and the forces on it. A static body (type 0)
 * never moves; a dynamic one (type 2) is moved by gravity, forces and contacts. Bodies are made by
 * PhysicsWorld.createBody.
 */
public class Contact {
	final PhysicsWorld world;
	final int type;

	final Vector22 xf = new Vector22();
	final Sweep sweep = new Sweep();
	final Vector2 linearVelocity = new Vector2();
	float angularVelocity;
	final Vector2 force = new Vector2();
	float torque;

	float mass;
	float invMass;
	float inertia;
	float invI;

	boolean awake;
	boolean active;
	boolean inIsland;
	float sleepTime;

	/** The newest contact edge of this body; older ones follow through previous. */
	public ConstraintSide sides = null;
	RenderNode fixtures = null;

	private final MassData massData = new MassData();
	private final Vector22 xf0 = new Vector22();

	Contact(BodyState def, PhysicsWorld world) {
		this.world = world;
		type = def.type;
		xf.setTransform(def.position, def.rotation);
		sweep.c0.set(xf.position);
		sweep.c.set(xf.position);
		sweep.a0 = def.rotation;
		sweep.a = def.rotation;
		linearVelocity.set(def.velocity);
		angularVelocity = def.angularVelocity;
		awake = def.awake;
		active = def.active;
		resetMass();
	}

	public RenderNode addFixture(FixtureSpec def) {
		RenderNode fixture = new RenderNode();
		fixture.init(this, def);
		if (active) {
			fixture.attach(world.contacts.broadPhase, xf);
		}
		fixture.next = fixtures;
		fixtures = fixture;
		if (fixture.density > 0.0f) {
			resetMass();
		}
		world.newFixture = true;
		return fixture;
	}

	/** Adds a fixture of a copy of shape, so the caller may change and add the shape again. */
	public RenderNode addShape(Sprite shape, float density) {
		FixtureSpec def = new FixtureSpec();
		def.shape = shape;
		def.density = density;
		return addFixture(def);
	}

	/**
	 * Removes the fixture and its contacts. Its getNext() still gives the fixture that followed
	 * it, so a loop over the fixtures can go on.
	 */
	public void removeFixture(RenderNode fixture) {
		if (fixtures == fixture) {
			fixtures = fixture.next;
		} else {
			for (RenderNode node = fixtures; node != null; node = node.next) {
				if (node.next == fixture) {
					node.next = fixture.next;
					break;
				}
			}
		}
		ConstraintSide side = sides;
		while (side != null) {
			Solver edge = side.constraint;
			side = side.previous;
			if (edge.getFixtureA() == fixture || edge.getFixtureB() == fixture) {
				world.contacts.removeEdge(edge);
			}
		}
		if (active) {
			fixture.release(world.contacts.broadPhase);
		}
		fixture.destroy();
		resetMass();
	}

	public RenderNode getFirstFixture() {
		return fixtures;
	}

	/** Mass and centre of a dynamic body from its fixtures; a body of no mass gets mass 1. */
	void resetMass() {
		mass = 0.0f;
		invMass = 0.0f;
		inertia = 0.0f;
		invI = 0.0f;
		sweep.localCenter.setZero();
		if (type != 2) {
			sweep.c0.set(xf.position);
			sweep.c.set(xf.position);
			return;
		}
		Vector2 center = new Vector2();
		for (RenderNode f = fixtures; f != null; f = f.next) {
			if (f.density == 0.0f) {
				continue;
			}
			f.computeMass(massData);
			mass += massData.mass;
			center.x += massData.mass * massData.center.x;
			center.y += massData.mass * massData.center.y;
			inertia += massData.inertia;
		}
		if (mass > 0.0f) {
			invMass = 1.0f / mass;
			center.scale(invMass);
		} else {
			mass = 1.0f;
			invMass = 1.0f;
		}
		if (inertia > 0.0f) {
			// the inertia about the centre of mass
			inertia -= mass * Vector2.dot(center, center);
			invI = 1.0f / inertia;
		} else {
			inertia = 0.0f;
		}
		sweep.localCenter.set(center);
		Vector22.transform(xf, center, sweep.c);
		sweep.c0.set(sweep.c);
	}

	/** Places the body; position may be the body's own pose position. */
	public void setPose(Vector2 position, float angle) {
		xf.setTransform(position, angle);
		Vector22.transform(xf, sweep.localCenter, sweep.c);
		sweep.c0.set(sweep.c);
		sweep.a = angle;
		sweep.a0 = angle;
		for (RenderNode f = fixtures; f != null; f = f.next) {
			f.synchronize(world.contacts.broadPhase, xf, xf);
		}
		world.contacts.validate();
	}

	/** The pose of the body origin, updated by every step. */
	public Vector22 getTransform() {
		return xf;
	}

	/** A copy of the position of the body origin. */
	public Vector2 getPosition() {
		return new Vector2(xf.position.x, xf.position.y);
	}

	public float getMass() {
		return mass;
	}

	/** Applies force at the world point until the next commit, and wakes the body. */
	public void applyForce(Vector2 f, Vector2 point) {
		if (type != 2) {
			return;
		}
		setAwake(true);
		force.add(f);
		torque += (point.x - sweep.c.x) * f.y - (point.y - sweep.c.y) * f.x;
	}

	/** A body put to sleep stops: its velocities and forces are cleared. */
	public void setAwake(boolean flag) {
		if (flag) {
			if (!awake) {
				awake = true;
				sleepTime = 0.0f;
			}
		} else {
			awake = false;
			sleepTime = 0.0f;
			linearVelocity.setZero();
			angularVelocity = 0.0f;
			force.setZero();
			torque = 0.0f;
		}
	}

	public boolean isAwake() {
		return awake;
	}

	/** An inactive body takes no part in the world: it leaves the broad phase and its contacts. */
	public void setActive(boolean flag) {
		if (flag == active) {
			return;
		}
		active = flag;
		if (flag) {
			for (RenderNode f = fixtures; f != null; f = f.next) {
				f.attach(world.contacts.broadPhase, xf);
			}
			world.newFixture = true;
		} else {
			for (RenderNode f = fixtures; f != null; f = f.next) {
				f.release(world.contacts.broadPhase);
			}
			while (sides != null) {
				world.contacts.removeEdge(sides.constraint);
			}
		}
	}

	public ConstraintSide getSides() {
		return sides;
	}

	/** At least one of the two bodies must be dynamic. */
	public boolean canCollideWith(Contact other) {
		return type == 2 || other.type == 2;
	}

	/** Sets the pose from the end of the sweep. */
	void synchronizeTransform() {
		sweep.getTransform(xf, 1.0f);
	}

	/** Moves the fixtures' proxies over the step, from the start of the sweep to its end. */
	void synchronizeFixtures() {
		sweep.getTransform(xf0, 0.0f);
		for (RenderNode f = fixtures; f != null; f = f.next) {
			f.synchronize(world.contacts.broadPhase, xf0, xf);
		}
	}
}
