package com.welvitro.mobile.train;

/**
 * The contact solver of an island: sequential impulses on the velocities, with the two points of
 * a manifold solved together, then pushes on the positions that remove the remaining overlap.
 */
class ImpulseSolver {
	/** One contact made ready for solving. */
	static final class Constraint {
		Solver contact;
		Contact bodyA;
		Contact bodyB;
		ContactList manifold;
		float radiusA;
		float radiusB;
		float friction;
		int pointCount;
		final Vector2 normal = new Vector2();
		final Vector2[] rA = { new Vector2(), new Vector2() };
		final Vector2[] rB = { new Vector2(), new Vector2() };
		final float[] normalImpulse = new float[2];
		final float[] tangentImpulse = new float[2];
		final float[] normalMass = new float[2];
		final float[] tangentMass = new float[2];
		final float[] velocityBias = new float[2];
		// the 2x2 matrix of the two normal constraints and its inverse
		float k11, k12, k22;
		float inv11, inv12, inv22;
	}

	private Constraint[] constraints = new Constraint[0];
	int count;

	private final Vector2 normal = new Vector2();
	private final Vector2[] points = { new Vector2(), new Vector2() };
	private final float[] separations = new float[2];
	private final Vector2 tmp = new Vector2();
	private final Vector2 tmp2 = new Vector2();
	private final Vector2 planePoint = new Vector2();
	private final Vector2 clipPoint = new Vector2();

	void init(Solver[] contacts, int n) {
		if (constraints.length < n) {
			Constraint[] grown = new Constraint[n * 2];
			System.arraycopy(constraints, 0, grown, 0, constraints.length);
			for (int i = constraints.length; i < grown.length; i++) {
				grown[i] = new Constraint();
			}
			constraints = grown;
		}
		count = n;
		for (int i = 0; i < n; i++) {
			Solver contact = contacts[i];
			Constraint cc = constraints[i];
			RenderNode fixtureA = contact.getFixtureA();
			RenderNode fixtureB = contact.getFixtureB();
			Contact bodyA = fixtureA.getOwner();
			Contact bodyB = fixtureB.getOwner();
			cc.contact = contact;
			cc.bodyA = bodyA;
			cc.bodyB = bodyB;
			cc.manifold = contact.getManifold();
			cc.radiusA = fixtureA.getShape().radius;
			cc.radiusB = fixtureB.getShape().radius;
			cc.friction = GameMath.sqrtProduct(fixtureA.getFriction(), fixtureB.getFriction());
			float restitution = GameMath.max(fixtureA.getRestitution(), fixtureB.getRestitution());
			cc.pointCount = cc.manifold.count;
			worldManifold(cc.manifold, bodyA.xf, cc.radiusA, bodyB.xf, cc.radiusB, cc.normal, points, null);
			float mA = bodyA.invMass, iA = bodyA.invI, mB = bodyB.invMass, iB = bodyB.invI;
			float nx = cc.normal.x, ny = cc.normal.y;
			for (int j = 0; j < cc.pointCount; j++) {
				MotionState mp = cc.manifold.items[j];
				cc.normalImpulse[j] = mp.normalImpulse;
				cc.tangentImpulse[j] = mp.tangentImpulse;
				Vector2 rA = cc.rA[j].set(points[j]).sub(bodyA.sweep.c);
				Vector2 rB = cc.rB[j].set(points[j]).sub(bodyB.sweep.c);
				float rnA = rA.x * ny - rA.y * nx;
				float rnB = rB.x * ny - rB.y * nx;
				cc.normalMass[j] = 1.0f / (mA + mB + iA * rnA * rnA + iB * rnB * rnB);
				// the tangent is the normal turned clockwise: (ny, -nx)
				float rtA = -rA.x * nx - rA.y * ny;
				float rtB = -rB.x * nx - rB.y * ny;
				cc.tangentMass[j] = 1.0f / (mA + mB + iA * rtA * rtA + iB * rtB * rtB);
				// Restitution applies only to an approach faster than the threshold.
				cc.velocityBias[j] = 0.0f;
				float vRel = relativeVelocity(cc, j, nx, ny);
				if (vRel < -GameMath.velocityThreshold) {
					cc.velocityBias[j] = -restitution * vRel;
				}
			}
			if (cc.pointCount == 2) {
				float rn1A = cc.rA[0].x * ny - cc.rA[0].y * nx;
				float rn1B = cc.rB[0].x * ny - cc.rB[0].y * nx;
				float rn2A = cc.rA[1].x * ny - cc.rA[1].y * nx;
				float rn2B = cc.rB[1].x * ny - cc.rB[1].y * nx;
				float k11 = mA + mB + iA * rn1A * rn1A + iB * rn1B * rn1B;
				float k22 = mA + mB + iA * rn2A * rn2A + iB * rn2B * rn2B;
				float k12 = mA + mB + iA * rn1A * rn2A + iB * rn1B * rn2B;
				float det = k11 * k22 - k12 * k12;
				if (k11 * k11 < 1000.0f * det) {
					cc.k11 = k11;
					cc.k12 = k12;
					cc.k22 = k22;
					det = 1.0f / det;
					cc.inv11 = det * k22;
					cc.inv12 = -det * k12;
					cc.inv22 = det * k11;
				} else {
					// The two points are nearly redundant: keep one.
					cc.pointCount = 1;
				}
			}
		}
	}

	/** Normal (or, with the tangent given, tangential) speed of B relative to A at point j. */
	private static float relativeVelocity(Constraint cc, int j, float dx, float dy) {
		Contact a = cc.bodyA;
		Contact b = cc.bodyB;
		Vector2 rA = cc.rA[j];
		Vector2 rB = cc.rB[j];
		float vx = b.linearVelocity.x - b.angularVelocity * rB.y - a.linearVelocity.x + a.angularVelocity * rA.y;
		float vy = b.linearVelocity.y + b.angularVelocity * rB.x - a.linearVelocity.y - a.angularVelocity * rA.x;
		return vx * dx + vy * dy;
	}

	/** Applies impulse (px, py) at point j: -P on body A, +P on body B. */
	private static void apply(Constraint cc, int j, float px, float py) {
		Contact a = cc.bodyA;
		Contact b = cc.bodyB;
		a.linearVelocity.x -= a.invMass * px;
		a.linearVelocity.y -= a.invMass * py;
		a.angularVelocity -= a.invI * (cc.rA[j].x * py - cc.rA[j].y * px);
		b.linearVelocity.x += b.invMass * px;
		b.linearVelocity.y += b.invMass * py;
		b.angularVelocity += b.invI * (cc.rB[j].x * py - cc.rB[j].y * px);
	}

	void warmStart() {
		for (int i = 0; i < count; i++) {
			Constraint cc = constraints[i];
			float nx = cc.normal.x, ny = cc.normal.y;
			for (int j = 0; j < cc.pointCount; j++) {
				float n = cc.normalImpulse[j];
				float t = cc.tangentImpulse[j];
				apply(cc, j, n * nx + t * ny, n * ny - t * nx);
			}
		}
	}

	void solveVelocityConstraints() {
		for (int i = 0; i < count; i++) {
			Constraint cc = constraints[i];
			float nx = cc.normal.x, ny = cc.normal.y;
			// Friction first, bounded by the normal impulse of the point.
			for (int j = 0; j < cc.pointCount; j++) {
				float vt = relativeVelocity(cc, j, ny, -nx);
				float maxFriction = cc.friction * cc.normalImpulse[j];
				float newImpulse = MathUtil.clamp(cc.tangentImpulse[j] - cc.tangentMass[j] * vt,
						-maxFriction, maxFriction);
				float lambda = newImpulse - cc.tangentImpulse[j];
				apply(cc, j, lambda * ny, -lambda * nx);
				cc.tangentImpulse[j] = newImpulse;
			}
			if (cc.pointCount == 1) {
				float vn = relativeVelocity(cc, 0, nx, ny);
				float newImpulse = MathUtil.max(cc.normalImpulse[0] - cc.normalMass[0] * (vn - cc.velocityBias[0]), 0.0f);
				float lambda = newImpulse - cc.normalImpulse[0];
				apply(cc, 0, lambda * nx, lambda * ny);
				cc.normalImpulse[0] = newImpulse;
				continue;
			}
			// Both points at once: find x >= 0 with K x + b = vn, vn >= 0 and x . vn = 0, by
			// trying each set of active points in turn.
			float a1 = cc.normalImpulse[0];
			float a2 = cc.normalImpulse[1];
			float b1 = relativeVelocity(cc, 0, nx, ny) - cc.velocityBias[0] - (cc.k11 * a1 + cc.k12 * a2);
			float b2 = relativeVelocity(cc, 1, nx, ny) - cc.velocityBias[1] - (cc.k12 * a1 + cc.k22 * a2);
			float x1 = -(cc.inv11 * b1 + cc.inv12 * b2);
			float x2 = -(cc.inv12 * b1 + cc.inv22 * b2);
			if (!(x1 >= 0.0f && x2 >= 0.0f)) {
				x1 = -cc.normalMass[0] * b1;
				x2 = 0.0f;
				if (!(x1 >= 0.0f && cc.k12 * x1 + b2 >= 0.0f)) {
					x1 = 0.0f;
					x2 = -cc.normalMass[1] * b2;
					if (!(x2 >= 0.0f && cc.k12 * x2 + b1 >= 0.0f)) {
						x2 = 0.0f;
						if (!(b1 >= 0.0f && b2 >= 0.0f)) {
							// no solution: leave the impulses as they are
							continue;
						}
					}
				}
			}
			float d1 = x1 - a1;
			float d2 = x2 - a2;
			apply(cc, 0, d1 * nx, d1 * ny);
			apply(cc, 1, d2 * nx, d2 * ny);
			cc.normalImpulse[0] = x1;
			cc.normalImpulse[1] = x2;
		}
	}

	/** Keeps the impulses in the manifolds and reports them to the listener. */
	void storeImpulses(ContactListener listener, ContactPoint report) {
		for (int i = 0; i < count; i++) {
			Constraint cc = constraints[i];
			for (int j = 0; j < cc.pointCount; j++) {
				cc.manifold.items[j].normalImpulse = cc.normalImpulse[j];
				cc.manifold.items[j].tangentImpulse = cc.tangentImpulse[j];
				report.normalImpulses[j] = cc.normalImpulse[j];
				report.tangentImpulses[j] = cc.tangentImpulse[j];
			}
			report.count = cc.pointCount;
			if (listener != null) {
				listener.postSolve(cc.contact, report);
			}
		}
	}

	/** One pass of position correction; true when no contact overlaps by more than the slop. */
	boolean solvePositionConstraints() {
		float minSeparation = 0.0f;
		for (int i = 0; i < count; i++) {
			Constraint cc = constraints[i];
			Contact a = cc.bodyA;
			Contact b = cc.bodyB;
			float mA = a.invMass, iA = a.invI, mB = b.invMass, iB = b.invI;
			for (int j = 0; j < cc.pointCount; j++) {
				// from the poses as the previous point left them
				worldManifold(cc.manifold, a.xf, cc.radiusA, b.xf, cc.radiusB, normal, points, separations);
				Vector2 rA = tmp.set(points[j]).sub(a.sweep.c);
				Vector2 rB = tmp2.set(points[j]).sub(b.sweep.c);
				minSeparation = MathUtil.min(minSeparation, separations[j]);
				float c = MathUtil.clamp(GameMath.baumgarte * (separations[j] + GameMath.linearSlop),
						-GameMath.maxLinearCorrection, 0.0f);
				float rnA = rA.x * normal.y - rA.y * normal.x;
				float rnB = rB.x * normal.y - rB.y * normal.x;
				float k = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
				float impulse = k > 0.0f ? -c / k : 0.0f;
				float px = impulse * normal.x;
				float py = impulse * normal.y;
				a.sweep.c.x -= mA * px;
				a.sweep.c.y -= mA * py;
				a.sweep.a -= iA * (rA.x * py - rA.y * px);
				a.synchronizeTransform();
				b.sweep.c.x += mB * px;
				b.sweep.c.y += mB * py;
				b.sweep.a += iB * (rB.x * py - rB.y * px);
				b.synchronizeTransform();
			}
		}
		return minSeparation >= -1.5f * GameMath.linearSlop;
	}

	/**
	 * The manifold in world coordinates: the normal from A to B, and for each point the middle of
	 * the two surfaces, or, when separations is given, the point on B's surface and the gap there.
	 */
	private void worldManifold(ContactList m, Vector22 xfA, float radiusA, Vector22 xfB, float radiusB,
			Vector2 normal, Vector2[] points, float[] separations) {
		Vector2 planePoint = this.planePoint;
		Vector2 clipPoint = this.clipPoint;
		if (m.count == 0) {
			return;
		}
		if (m.type == ContactList.CIRCLES) {
			Vector22.transform(xfA, m.localPoint, planePoint);
			Vector22.transform(xfB, m.items[0].localPoint, clipPoint);
			normal.set(clipPoint).sub(planePoint);
			if (normal.lengthSquared() > 1.4210855e-14f) {
				normal.normalize();
			} else {
				normal.setXY(1.0f, 0.0f);
			}
			float distance = Vector2.dot(clipPoint, normal) - Vector2.dot(planePoint, normal);
			surfacePoint(points[0], separations, 0, planePoint, clipPoint, normal, distance, radiusA, radiusB, true);
			return;
		}
		boolean faceA = m.type == ContactList.FACE_A;
		Vector22 xfFace = faceA ? xfA : xfB;
		Vector22 xfOther = faceA ? xfB : xfA;
		Matrix2.transform(xfFace.rotation, m.localNormal, normal);
		Vector22.transform(xfFace, m.localPoint, planePoint);
		float faceRadius = faceA ? radiusA : radiusB;
		float otherRadius = faceA ? radiusB : radiusA;
		for (int i = 0; i < m.count; i++) {
			Vector22.transform(xfOther, m.items[i].localPoint, clipPoint);
			float distance = Vector2.dot(clipPoint, normal) - Vector2.dot(planePoint, normal);
			surfacePoint(points[i], separations, i, planePoint, clipPoint, normal, distance, faceRadius,
					otherRadius, false);
		}
		if (!faceA) {
			normal.negate();
		}
	}

	/**
	 * With the normal pointing from the face (or circle A) toward the other shape, whose point
	 * clipPoint lies distance along the normal from the face: the contact point halfway between
	 * the two surfaces, or, for the position solver, the point itself and the gap.
	 */
	private static void surfacePoint(Vector2 out, float[] separations, int i, Vector2 planePoint,
			Vector2 clipPoint, Vector2 normal, float distance, float faceRadius, float otherRadius, boolean circles) {
		if (separations != null) {
			separations[i] = distance - faceRadius - otherRadius;
			if (circles) {
				out.set(planePoint).add(clipPoint).scale(0.5f);
			} else {
				out.set(clipPoint);
			}
			return;
		}
		// the face surface at clipPoint, and the other surface
		float toFace = faceRadius - distance;
		float toOther = -otherRadius;
		out.x = clipPoint.x + 0.5f * (toFace + toOther) * normal.x;
		out.y = clipPoint.y + 0.5f * (toFace + toOther) * normal.y;
	}
}
