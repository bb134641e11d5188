package com.welvitro.mobile.train;

/**
 * The narrow phase: the contact manifolds of circles and polygons, and the overlap test of any two
 * shapes. Polygons and segments (two-vertex polygons) are convex and carry a skin of their radius.
 */
public class PhysicsHelper {
	private final SelectionHost pool;

	private final DistanceInput input = new DistanceInput();
	private final DistanceCache cache = new DistanceCache();
	private final DistanceOutput output = new DistanceOutput();

	private final Vector2 pA = new Vector2();
	private final Vector2 pB = new Vector2();
	private final Vector2 v = new Vector2();
	private final Vector2 tangent = new Vector2();
	private final Vector2 normal = new Vector2();
	private final Vector2 v11 = new Vector2();
	private final Vector2 v12 = new Vector2();
	private final Vector2 direction = new Vector2();
	private final int[] edge = new int[1];
	// clip points: positions and features, incident edge then two clipping passes
	private final Vector2[] incident = { new Vector2(), new Vector2() };
	private final Vector2[] clip1 = { new Vector2(), new Vector2() };
	private final Vector2[] clip2 = { new Vector2(), new Vector2() };
	private final Feature[] incidentIds = { new Feature(), new Feature() };
	private final Feature[] clip1Ids = { new Feature(), new Feature() };
	private final Feature[] clip2Ids = { new Feature(), new Feature() };

	public PhysicsHelper(SelectionHost pool) {
		this.pool = pool;
	}

	/** Whether the two shapes, skins included, touch or overlap. */
	public boolean collides(Sprite shapeA, Sprite shapeB, Vector22 xfA, Vector22 xfB) {
		input.proxyA.set(shapeA);
		input.proxyB.set(shapeB);
		input.transformA = xfA;
		input.transformB = xfB;
		input.useRadii = true;
		cache.count = 0;
		pool.getShapeHelper().compute(output, cache, input);
		return output.distance < 10.0f * 1.1920929e-7f;
	}

	public void collideCircles(ContactList manifold, CircleSprite circleA, Vector22 xfA,
			CircleSprite circleB, Vector22 xfB) {
		manifold.count = 0;
		Vector22.transform(xfA, circleA.center, pA);
		Vector22.transform(xfB, circleB.center, pB);
		float radius = circleA.radius + circleB.radius;
		if (v.set(pB).sub(pA).lengthSquared() > radius * radius) {
			return;
		}
		manifold.type = ContactList.CIRCLES;
		manifold.localPoint.set(circleA.center);
		manifold.localNormal.setZero();
		manifold.count = 1;
		manifold.items[0].localPoint.set(circleB.center);
		manifold.items[0].id.indexA = 0;
		manifold.items[0].id.indexB = 0;
		manifold.items[0].id.typeA = 0;
		manifold.items[0].id.typeB = 0;
	}

	public void collidePolygonAndCircle(ContactList manifold, PolygonShape polygonA, Vector22 xfA,
			CircleSprite circleB, Vector22 xfB) {
		manifold.count = 0;
		// the circle centre in the polygon's frame
		Vector22.transform(xfB, circleB.center, v);
		Vector22.transformInverse(xfA, v, v);
		float radius = polygonA.radius + circleB.radius;
		int normalIndex = 0;
		float separation = -Float.MAX_VALUE;
		int count = polygonA.vertexCount;
		for (int i = 0; i < count; i++) {
			float s = Vector2.dot(polygonA.normals[i], v) - Vector2.dot(polygonA.normals[i], polygonA.vertices[i]);
			if (s > radius) {
				return;
			}
			if (s > separation) {
				separation = s;
				normalIndex = i;
			}
		}
		Vector2 va = polygonA.vertices[normalIndex];
		Vector2 vb = polygonA.vertices[normalIndex + 1 < count ? normalIndex + 1 : 0];
		manifold.type = ContactList.FACE_A;
		manifold.items[0].localPoint.set(circleB.center);
		manifold.items[0].id.indexA = 0;
		manifold.items[0].id.indexB = 0;
		manifold.items[0].id.typeA = 0;
		manifold.items[0].id.typeB = 0;
		if (separation < 1.1920929e-7f) {
			// the centre is inside the polygon
			manifold.count = 1;
			manifold.localNormal.set(polygonA.normals[normalIndex]);
			manifold.localPoint.set(va).add(vb).scale(0.5f);
			return;
		}
		float u1 = (v.x - va.x) * (vb.x - va.x) + (v.y - va.y) * (vb.y - va.y);
		float u2 = (v.x - vb.x) * (va.x - vb.x) + (v.y - vb.y) * (va.y - vb.y);
		if (u1 <= 0.0f || u2 <= 0.0f) {
			// nearest to a vertex
			Vector2 corner = u1 <= 0.0f ? va : vb;
			manifold.localNormal.set(v).sub(corner);
			if (manifold.localNormal.lengthSquared() > radius * radius) {
				return;
			}
			manifold.localNormal.normalize();
			manifold.localPoint.set(corner);
		} else {
			manifold.localPoint.set(va).add(vb).scale(0.5f);
			if (Vector2.dot(v, polygonA.normals[normalIndex])
					- Vector2.dot(manifold.localPoint, polygonA.normals[normalIndex]) > radius) {
				return;
			}
			manifold.localNormal.set(polygonA.normals[normalIndex]);
		}
		manifold.count = 1;
	}

	/**
	 * Separating axes: the face of either polygon with the largest separation is the reference
	 * face; the edge of the other polygon most against it is clipped to the reference face's side
	 * planes, and its points below the face (skins included) are the contact points.
	 */
	public void collidePolygons(ContactList manifold, PolygonShape polyA, Vector22 xfA,
			PolygonShape polyB, Vector22 xfB) {
		manifold.count = 0;
		float totalRadius = polyA.radius + polyB.radius;
		float separationA = findMaxSeparation(edge, polyA, xfA, polyB, xfB);
		if (separationA > totalRadius) {
			return;
		}
		int edgeA = edge[0];
		float separationB = findMaxSeparation(edge, polyB, xfB, polyA, xfA);
		if (separationB > totalRadius) {
			return;
		}
		int edgeB = edge[0];
		PolygonShape poly1;
		PolygonShape poly2;
		Vector22 xf1;
		Vector22 xf2;
		int edge1;
		boolean flip;
		if (separationB > separationA + 0.1f * GameMath.linearSlop) {
			poly1 = polyB;
			poly2 = polyA;
			xf1 = xfB;
			xf2 = xfA;
			edge1 = edgeB;
			manifold.type = ContactList.FACE_B;
			flip = true;
		} else {
			poly1 = polyA;
			poly2 = polyB;
			xf1 = xfA;
			xf2 = xfB;
			edge1 = edgeA;
			manifold.type = ContactList.FACE_A;
			flip = false;
		}
		findIncidentEdge(poly1, xf1, edge1, poly2, xf2);

		int iv1 = edge1;
		int iv2 = edge1 + 1 < poly1.vertexCount ? edge1 + 1 : 0;
		v11.set(poly1.vertices[iv1]);
		v12.set(poly1.vertices[iv2]);
		tangent.set(v12).sub(v11);
		tangent.normalize();
		Vector2.crossScalar(tangent, 1.0f, manifold.localNormal);
		manifold.localPoint.set(v11).add(v12).scale(0.5f);

		Matrix2.transform(xf1.rotation, tangent, tangent);
		Vector2.crossScalar(tangent, 1.0f, normal);
		Vector22.transform(xf1, v11, v11);
		Vector22.transform(xf1, v12, v12);
		float frontOffset = Vector2.dot(normal, v11);
		float sideOffset1 = -Vector2.dot(tangent, v11) + totalRadius;
		float sideOffset2 = Vector2.dot(tangent, v12) + totalRadius;

		direction.set(tangent).negate();
		if (clipSegmentToLine(clip1, clip1Ids, incident, incidentIds, direction, sideOffset1, iv1) < 2) {
			return;
		}
		if (clipSegmentToLine(clip2, clip2Ids, clip1, clip1Ids, tangent, sideOffset2, iv2) < 2) {
			return;
		}
		int pointCount = 0;
		for (int i = 0; i < 2; i++) {
			if (Vector2.dot(normal, clip2[i]) - frontOffset <= totalRadius) {
				MotionState cp = manifold.items[pointCount];
				Vector22.transformInverse(xf2, clip2[i], cp.localPoint);
				Feature id = cp.id;
				id.set(clip2Ids[i]);
				if (flip) {
					int index = id.indexA;
					id.indexA = id.indexB;
					id.indexB = index;
					int type = id.typeA;
					id.typeA = id.typeB;
					id.typeB = type;
				}
				pointCount++;
			}
		}
		manifold.count = pointCount;
	}

	/**
	 * The face of poly1 that separates it most from poly2: its index goes into edgeOut, the
	 * separation (the distance of poly2's deepest vertex in front of the face) is returned.
	 */
	private float findMaxSeparation(int[] edgeOut, PolygonShape poly1, Vector22 xf1, PolygonShape poly2,
			Vector22 xf2) {
		// poly1's faces in poly2's frame
		float maxSeparation = -Float.MAX_VALUE;
		int bestIndex = 0;
		for (int i = 0; i < poly1.vertexCount; i++) {
			Matrix2.transform(xf1.rotation, poly1.normals[i], normal);
			Matrix2.transformTransposed(xf2.rotation, normal, normal);
			Vector22.transform(xf1, poly1.vertices[i], v);
			Vector22.transformInverse(xf2, v, v);
			float si = Float.MAX_VALUE;
			for (int j = 0; j < poly2.vertexCount; j++) {
				float sij = Vector2.dot(normal, poly2.vertices[j]) - Vector2.dot(normal, v);
				if (sij < si) {
					si = sij;
				}
			}
			if (si > maxSeparation) {
				maxSeparation = si;
				bestIndex = i;
			}
		}
		edgeOut[0] = bestIndex;
		return maxSeparation;
	}

	/** The edge of poly2 whose normal is most against the reference face's, in world space. */
	private void findIncidentEdge(PolygonShape poly1, Vector22 xf1, int edge1, PolygonShape poly2, Vector22 xf2) {
		Matrix2.transform(xf1.rotation, poly1.normals[edge1], normal);
		Matrix2.transformTransposed(xf2.rotation, normal, normal);
		int index = 0;
		float minDot = Float.MAX_VALUE;
		for (int i = 0; i < poly2.vertexCount; i++) {
			float dot = Vector2.dot(normal, poly2.normals[i]);
			if (dot < minDot) {
				minDot = dot;
				index = i;
			}
		}
		int i2 = index + 1 < poly2.vertexCount ? index + 1 : 0;
		Vector22.transform(xf2, poly2.vertices[index], incident[0]);
		setFeature(incidentIds[0], edge1, index, 1, 0);
		Vector22.transform(xf2, poly2.vertices[i2], incident[1]);
		setFeature(incidentIds[1], edge1, i2, 1, 0);
	}

	private static void setFeature(Feature id, int indexA, int indexB, int typeA, int typeB) {
		id.indexA = indexA;
		id.indexB = indexB;
		id.typeA = typeA;
		id.typeB = typeB;
	}

	/** Keeps the part of the segment vIn with dot(normal, p) <= offset; returns its point count. */
	private static int clipSegmentToLine(Vector2[] vOut, Feature[] idOut, Vector2[] vIn, Feature[] idIn,
			Vector2 normal, float offset, int vertexIndexA) {
		int numOut = 0;
		float distance0 = Vector2.dot(normal, vIn[0]) - offset;
		float distance1 = Vector2.dot(normal, vIn[1]) - offset;
		if (distance0 <= 0.0f) {
			vOut[numOut].set(vIn[0]);
			idOut[numOut++].set(idIn[0]);
		}
		if (distance1 <= 0.0f) {
			vOut[numOut].set(vIn[1]);
			idOut[numOut++].set(idIn[1]);
		}
		if (distance0 * distance1 < 0.0f) {
			// the ends lie on both sides: add the crossing point
			float interp = distance0 / (distance0 - distance1);
			vOut[numOut].x = vIn[0].x + interp * (vIn[1].x - vIn[0].x);
			vOut[numOut].y = vIn[0].y + interp * (vIn[1].y - vIn[0].y);
			setFeature(idOut[numOut], vertexIndexA, idIn[0].indexB, 0, 1);
			numOut++;
		}
		return numOut;
	}
}
