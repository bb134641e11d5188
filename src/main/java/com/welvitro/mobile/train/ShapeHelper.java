/*
 * Finds the closest points and distance of two convex shapes from their proxies and poses. compute
 * seeds the simplex from the cache through readCache, then runs up to 20 rounds: solve2 or solve3
 * cut the simplex down to the part nearest the origin, getSearchDirection aims at the origin, and
 * a new support pair is added unless it repeats. The final simplex gives the witness points, and
 * its indices and metric go back into the cache for the next call. The simplex, count and scratch
 * vectors are instance state, so calls on one instance must not overlap.
 */
package com.welvitro.mobile.train;

/**
 * The distance of two convex shapes by the GJK method: a simplex of up to three points of the
 * Minkowski difference B - A is moved toward the origin until it can come no closer.
 */
public class ShapeHelper {
	/**
	 * Only the first count entries are live; each holds support indices into A and B, their world
	 * points wA and wB, w = wB - wA, and a barycentric weight a.
	 */
	private final SeriesState[] vertices = { new SeriesState(this), new SeriesState(this),
			new SeriesState(this) };
	private int count;

	/**
	 * The simplex indices from before this round, used to spot a support pair that is already in
	 * it.
	 */
	private final int[] saveA = new int[3];
	private final int[] saveB = new int[3];
	private final Vector2 d = new Vector2();
	private final Vector2 temp = new Vector2();
	private final Vector2 e12 = new Vector2();
	private final Vector2 e13 = new Vector2();
	private final Vector2 e23 = new Vector2();

	public final void compute(DistanceOutput output, DistanceCache cache, DistanceInput input) {
		DistanceProxy proxyA = input.proxyA;
		DistanceProxy proxyB = input.proxyB;
		Vector22 xfA = input.transformA;
		Vector22 xfB = input.transformB;
		readCache(cache, proxyA, xfA, proxyB, xfB);
		int iter = 0;
		// After 20 rounds the current simplex is used as it stands.
		while (iter < 20) {
			int saveCount = count;
			for (int i = 0; i < saveCount; i++) {
				saveA[i] = vertices[i].indexA;
				saveB[i] = vertices[i].indexB;
			}
			if (count == 2) {
				solve2();
			} else if (count == 3) {
				solve3();
			}
			// the origin is inside the triangle: the shapes overlap
			if (count == 3) {
				break;
			}
			getSearchDirection(d);
			// The squared length is compared with the square of the float epsilon: a direction of
			// about zero means the simplex has reached the origin or collapsed.
			if (d.lengthSquared() < 1.1920929e-7f * 1.1920929e-7f) {
				break;
			}
			// count is at most 2 here, because a count of 3 left the loop above, so this slot is
			// always in range.
			SeriesState vertex = vertices[count];
			// A's support along -d and B's along +d give the point of B - A farthest along d; the
			// transposed rotation turns d into each proxy's local frame.
			Matrix2.transformTransposed(xfA.rotation, temp.set(d).negate(), temp);
			vertex.indexA = proxyA.getSupport(temp);
			Vector22.transform(xfA, proxyA.vertices[vertex.indexA], vertex.wA);
			Matrix2.transformTransposed(xfB.rotation, d, temp);
			vertex.indexB = proxyB.getSupport(temp);
			Vector22.transform(xfB, proxyB.vertices[vertex.indexB], vertex.wB);
			vertex.w.set(vertex.wB).sub(vertex.wA);
			++iter;
			// A support point met before means no more progress.
			boolean duplicate = false;
			for (int i = 0; i < saveCount; i++) {
				if (vertex.indexA == saveA[i] && vertex.indexB == saveB[i]) {
					duplicate = true;
					break;
				}
			}
			if (duplicate) {
				break;
			}
			++count;
		}
		getWitnessPoints(output.pointA, output.pointB);
		output.distance = temp.set(output.pointB).sub(output.pointA).length();
		// readCache uses the saved metric next time to tell whether the simplex has changed size.
		cache.metric = getMetric();
		cache.count = count;
		for (int i = 0; i < count; i++) {
			cache.indexA[i] = vertices[i].indexA;
			cache.indexB[i] = vertices[i].indexB;
		}
		if (input.useRadii) {
			float rA = proxyA.radius;
			float rB = proxyB.radius;
			// For example, distance 1.0 with radii 0.2 and 0.3 gives 0.5; pointA moves 0.2 toward
			// B and pointB moves 0.3 toward A. Otherwise the rounded shapes overlap and both
			// points become their midpoint.
			if (output.distance > rA + rB && output.distance > 1.1920929e-7f) {
				// move the points out to the skins
				output.distance -= rA + rB;
				Vector2 normal = temp.set(output.pointB).sub(output.pointA);
				normal.normalize();
				output.pointA.x += rA * normal.x;
				output.pointA.y += rA * normal.y;
				output.pointB.x -= rB * normal.x;
				output.pointB.y -= rB * normal.y;
			} else {
				output.pointA.add(output.pointB).scale(0.5f);
				output.pointB.set(output.pointA);
				output.distance = 0.0f;
			}
		}
	}

	private void readCache(DistanceCache cache, DistanceProxy proxyA, Vector22 xfA, DistanceProxy proxyB,
			Vector22 xfB) {
		count = cache.count;
		for (int i = 0; i < count; i++) {
			SeriesState v = vertices[i];
			v.indexA = cache.indexA[i];
			v.indexB = cache.indexB[i];
			Vector22.transform(xfA, proxyA.vertices[v.indexA], v.wA);
			Vector22.transform(xfB, proxyB.vertices[v.indexB], v.wB);
			v.w.set(v.wB).sub(v.wA);
			// The weights are reset here because solve2 and solve3 recompute them.
			v.a = 0.0f;
		}
		// A simplex that grew or shrank much since it was cached is dropped.
		if (count > 1) {
			float metric1 = cache.metric;
			float metric2 = getMetric();
			// For example, a cached metric of 2.0 keeps a new metric between 1.0 and 4.0.
			if (metric2 < 0.5f * metric1 || 2.0f * metric1 < metric2 || metric2 < 1.1920929e-7f) {
				count = 0;
			}
		}
		// A count of 0, read from the cache or reset above, starts from vertex 0 of each proxy.
		if (count == 0) {
			SeriesState v = vertices[0];
			v.indexA = 0;
			v.indexB = 0;
			Vector22.transform(xfA, proxyA.vertices[0], v.wA);
			Vector22.transform(xfB, proxyB.vertices[0], v.wB);
			v.w.set(v.wB).sub(v.wA);
			v.a = 1.0f;
			count = 1;
		}
	}

	/**
	 * For two points this is the segment length; for three it is the cross product of two edges,
	 * twice the signed area.
	 */
	private float getMetric() {
		if (count == 2) {
			return temp.set(vertices[0].w).sub(vertices[1].w).length();
		}
		if (count == 3) {
			e12.set(vertices[1].w).sub(vertices[0].w);
			e13.set(vertices[2].w).sub(vertices[0].w);
			return Vector2.cross(e12, e13);
		}
		return 0.0f;
	}

	/** The direction from the simplex toward the origin. */
	private void getSearchDirection(Vector2 out) {
		Vector2 w1 = vertices[0].w;
		if (count == 1) {
			out.set(w1).negate();
			return;
		}
		e12.set(vertices[1].w).sub(w1);
		// the side of the segment the origin is on
		if (e12.x * -w1.y - e12.y * -w1.x > 0.0f) {
			Vector2.crossScalar(1.0f, e12, out);
		} else {
			Vector2.crossScalar(e12, 1.0f, out);
		}
	}

	private void getWitnessPoints(Vector2 pA, Vector2 pB) {
		if (count == 1) {
			pA.set(vertices[0].wA);
			pB.set(vertices[0].wB);
			return;
		}
		// The weights from the last solve add up to 1.
		pA.setZero();
		pB.setZero();
		for (int i = 0; i < count; i++) {
			SeriesState v = vertices[i];
			pA.x += v.a * v.wA.x;
			pA.y += v.a * v.wA.y;
			pB.x += v.a * v.wB.x;
			pB.y += v.a * v.wB.y;
		}
		if (count == 3) {
			pB.set(pA);
		}
	}

	/** The point of segment w1 w2 closest to the origin, in barycentric coordinates. */
	private void solve2() {
		Vector2 w1 = vertices[0].w;
		Vector2 w2 = vertices[1].w;
		e12.set(w2).sub(w1);
		float d12n2 = -Vector2.dot(w1, e12);
		// For example, w1 = (-1, 1) and w2 = (1, 1) give d12n2 = 2 and d12n1 = 2, so each weight
		// is 0.5 and the closest point is (0, 1).
		if (d12n2 <= 0.0f) {
			vertices[0].a = 1.0f;
			count = 1;
			return;
		}
		float d12n1 = Vector2.dot(w2, e12);
		if (d12n1 <= 0.0f) {
			vertices[1].a = 1.0f;
			count = 1;
			// The survivor moves to slot 0 because only the first count slots are read.
			vertices[0].copyFrom(vertices[1]);
			return;
		}
		float inv = 1.0f / (d12n1 + d12n2);
		vertices[0].a = d12n1 * inv;
		vertices[1].a = d12n2 * inv;
		count = 2;
	}

	/** The feature of triangle w1 w2 w3 closest to the origin, in barycentric coordinates. */
	private void solve3() {
		SeriesState v1 = vertices[0];
		SeriesState v2 = vertices[1];
		SeriesState v3 = vertices[2];
		Vector2 w1 = v1.w;
		Vector2 w2 = v2.w;
		Vector2 w3 = v3.w;
		e12.set(w2).sub(w1);
		float d12n1 = Vector2.dot(w2, e12);
		float d12n2 = -Vector2.dot(w1, e12);
		e13.set(w3).sub(w1);
		float d13n1 = Vector2.dot(w3, e13);
		float d13n2 = -Vector2.dot(w1, e13);
		e23.set(w3).sub(w2);
		float d23n1 = Vector2.dot(w3, e23);
		float d23n2 = -Vector2.dot(w2, e23);
		// Each sub-area is multiplied by n123, so the sign tests hold for either winding of the
		// triangle.
		float n123 = Vector2.cross(e12, e13);
		float d123n1 = n123 * Vector2.cross(w2, w3);
		float d123n2 = n123 * Vector2.cross(w3, w1);
		float d123n3 = n123 * Vector2.cross(w1, w2);
		// Regions are tried in order: vertex w1, edge 12, edge 13, vertex w2, vertex w3, edge 23,
		// and otherwise the inside.
		if (d12n2 <= 0.0f && d13n2 <= 0.0f) {
			v1.a = 1.0f;
			count = 1;
		} else if (d12n1 > 0.0f && d12n2 > 0.0f && d123n3 <= 0.0f) {
			float inv = 1.0f / (d12n1 + d12n2);
			v1.a = d12n1 * inv;
			v2.a = d12n2 * inv;
			count = 2;
		} else if (d13n1 > 0.0f && d13n2 > 0.0f && d123n2 <= 0.0f) {
			float inv = 1.0f / (d13n1 + d13n2);
			v1.a = d13n1 * inv;
			v3.a = d13n2 * inv;
			count = 2;
			// w3 is copied into slot 1 so that the kept edge fills slots 0 and 1.
			v2.copyFrom(v3);
		} else if (d12n1 <= 0.0f && d23n2 <= 0.0f) {
			v2.a = 1.0f;
			count = 1;
			v1.copyFrom(v2);
		} else if (d13n1 <= 0.0f && d23n1 <= 0.0f) {
			v3.a = 1.0f;
			count = 1;
			v1.copyFrom(v3);
		} else if (d23n1 > 0.0f && d23n2 > 0.0f && d123n1 <= 0.0f) {
			float inv = 1.0f / (d23n1 + d23n2);
			v2.a = d23n1 * inv;
			v3.a = d23n2 * inv;
			count = 2;
			v1.copyFrom(v3);
		} else {
			float inv = 1.0f / (d123n1 + d123n2 + d123n3);
			v1.a = d123n1 * inv;
			v2.a = d123n2 * inv;
			v3.a = d123n3 * inv;
			count = 3;
		}
	}
}
