package com.welvitro.mobile.train;

/**
 * A convex shape as the distance routine sees it: its vertices (a circle has one, its centre) and
 * the radius of its skin.
 */
public class DistanceProxy {
	public Vector2[] vertices;
	public int count;
	public float radius;

	private final Vector2[] center = new Vector2[1];

	public final void set(Sprite shape) {
		if (shape.getType() == 0) {
			center[0] = ((CircleSprite) shape).center;
			vertices = center;
			count = 1;
		} else {
			PolygonShape polygon = (PolygonShape) shape;
			vertices = polygon.vertices;
			count = polygon.vertexCount;
		}
		radius = shape.radius;
	}

	/** The index of the vertex farthest along d. */
	public final int getSupport(Vector2 d) {
		int best = 0;
		float bestValue = Vector2.dot(vertices[0], d);
		for (int i = 1; i < count; i++) {
			float value = Vector2.dot(vertices[i], d);
			if (value > bestValue) {
				best = i;
				bestValue = value;
			}
		}
		return best;
	}
}
