package com.welvitro.mobile.train;

/**
 * The separation of two moving shapes along one axis, as a function of time, for the
 * time-of-impact search. The axis is fixed by the closest features that the distance cache holds:
 * two points (POINTS), or a face of A (FACE_A) or of B (FACE_B) and a point of the other shape.
 */
public class SeparationFunction {
	private static final int POINTS = 0;
	private static final int FACE_A = 1;
	private static final int FACE_B = 2;

	private DistanceProxy proxyA;
	private DistanceProxy proxyB;
	private Sweep sweepA;
	private Sweep sweepB;
	private int type;
	private final Vector2 localPoint = new Vector2();
	private final Vector2 axis = new Vector2();

	private final Vector22 xfA = new Vector22();
	private final Vector22 xfB = new Vector22();
	private final Vector2 pointA = new Vector2();
	private final Vector2 pointB = new Vector2();
	private final Vector2 normal = new Vector2();
	private final Vector2 temp = new Vector2();

	public void initialize(DistanceCache cache, DistanceProxy proxyA, Sweep sweepA, DistanceProxy proxyB,
			Sweep sweepB, float t1) {
		this.proxyA = proxyA;
		this.proxyB = proxyB;
		this.sweepA = sweepA;
		this.sweepB = sweepB;
		sweepA.getTransform(xfA, t1);
		sweepB.getTransform(xfB, t1);
		if (cache.count == 1) {
			type = POINTS;
			Vector22.transform(xfA, proxyA.vertices[cache.indexA[0]], pointA);
			Vector22.transform(xfB, proxyB.vertices[cache.indexB[0]], pointB);
			axis.set(pointB).sub(pointA);
			axis.normalize();
			return;
		}
		boolean faceB = cache.indexA[0] == cache.indexA[1];
		type = faceB ? FACE_B : FACE_A;
		DistanceProxy faceProxy = faceB ? proxyB : proxyA;
		int[] faceIndex = faceB ? cache.indexB : cache.indexA;
		Vector22 xfFace = faceB ? xfB : xfA;
		Vector2 v1 = faceProxy.vertices[faceIndex[0]];
		Vector2 v2 = faceProxy.vertices[faceIndex[1]];
		Vector2.crossScalar(temp.set(v2).sub(v1), 1.0f, axis);
		axis.normalize();
		localPoint.set(v1).add(v2).scale(0.5f);
		// the axis points from the face toward the other shape
		Matrix2.transform(xfFace.rotation, axis, normal);
		Vector22.transform(xfFace, localPoint, pointA);
		if (faceB) {
			Vector22.transform(xfA, proxyA.vertices[cache.indexA[0]], pointB);
		} else {
			Vector22.transform(xfB, proxyB.vertices[cache.indexB[0]], pointB);
		}
		if (Vector2.dot(temp.set(pointB).sub(pointA), normal) < 0.0f) {
			axis.negate();
		}
	}

	/** The smallest separation at time t: the deepest points go into indexes (A, then B). */
	public float findMinSeparation(int[] indexes, float t) {
		sweepA.getTransform(xfA, t);
		sweepB.getTransform(xfB, t);
		indexes[0] = -1;
		indexes[1] = -1;
		if (type == POINTS) {
			Matrix2.transformTransposed(xfA.rotation, axis, temp);
			indexes[0] = proxyA.getSupport(temp);
			Matrix2.transformTransposed(xfB.rotation, temp.set(axis).negate(), temp);
			indexes[1] = proxyB.getSupport(temp);
		} else if (type == FACE_A) {
			Matrix2.transform(xfA.rotation, axis, normal);
			Matrix2.transformTransposed(xfB.rotation, normal.negate(), temp);
			indexes[1] = proxyB.getSupport(temp);
		} else {
			Matrix2.transform(xfB.rotation, axis, normal);
			Matrix2.transformTransposed(xfA.rotation, normal.negate(), temp);
			indexes[0] = proxyA.getSupport(temp);
		}
		return evaluate(indexes[0], indexes[1], t);
	}

	/** The separation at time t of the given vertices (a face's vertex index is not used). */
	public float evaluate(int indexA, int indexB, float t) {
		sweepA.getTransform(xfA, t);
		sweepB.getTransform(xfB, t);
		if (type == POINTS) {
			Vector22.transform(xfA, proxyA.vertices[indexA], pointA);
			Vector22.transform(xfB, proxyB.vertices[indexB], pointB);
			return Vector2.dot(pointB.sub(pointA), axis);
		}
		if (type == FACE_A) {
			Matrix2.transform(xfA.rotation, axis, normal);
			Vector22.transform(xfA, localPoint, pointA);
			Vector22.transform(xfB, proxyB.vertices[indexB], pointB);
			return Vector2.dot(pointB.sub(pointA), normal);
		}
		Matrix2.transform(xfB.rotation, axis, normal);
		Vector22.transform(xfB, localPoint, pointB);
		Vector22.transform(xfA, proxyA.vertices[indexA], pointA);
		return Vector2.dot(pointA.sub(pointB), normal);
	}
}
