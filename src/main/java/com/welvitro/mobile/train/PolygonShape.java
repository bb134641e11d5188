package com.welvitro.mobile.train;

/**
 * Convex polygon or two-point segment kept in fixed-size vertex and normal arrays. Only the first
 * vertexCount entries are in use.
 */
public class PolygonShape extends Sprite
{
	public final Vector2 centroid = new Vector2();
	/**
	 * The tmp vectors are scratch space shared by computeMass, computeAABB, setVertices and
	 * computeCentroid, so those calls must not overlap on one shape.
	 */
	private final Vector2 tmpCentroid = new Vector2();
	private final Vector2 tmpEdge = new Vector2();
	private final Vector2 tmpA = new Vector2();
	private final Vector2 tmpB = new Vector2();
	private final Vector2 tmpC = new Vector2();
	private final Vector2 tmpD = new Vector2();
	private Vector22 scratchRotation = new Vector22();
	private static boolean initialized = false;

	public int vertexCount = 0;
	public final Vector2[] vertices;
	public final Vector2[] normals;

	public PolygonShape()
	{
		this(GameMath.maxIterations);
	}

	/**
	 * maxVertexCount fixes the capacity for the life of the shape. setVertices needs numVertices
	 * slots, setBox needs 4 and setSegment needs 2.
	 */
	public PolygonShape(int maxVertexCount)
	{
		vertices = new Vector2[maxVertexCount];

		int i;
		for (i = 0; i < vertices.length; i++)
		{
			vertices[i] = new Vector2();
		}

		normals = new Vector2[maxVertexCount];
		for (i = 0; i < normals.length; i++)
		{
			normals[i] = new Vector2();
		}

		// radius pads the box built in computeAABB on every side.
		radius = GameMath.polygonRadius;

		type = 1;
		centroid.setZero();
	}

	public final Vector2 getVertex(int nodeIndex)
	{
		return vertices[nodeIndex];
	}

	@Override
	public void computeMass(MassData outputMassData, float density)
	{
		// A segment has no area, so its centre is the midpoint and its mass and inertia are zero.
		if (vertexCount == 2)
		{
			outputMassData.center.set(vertices[0]).add(vertices[1]);
			outputMassData.center.scale(0.5f);
			outputMassData.mass = 0.0f;
			outputMassData.inertia = 0.0f;
		}
		else
		{
			// Polygon mass, centroid, and inertia.
			// Let rho be the polygon-density (mass per unit area).
			// Then:
			// mass = rho * int(dA)
			// centroid.x = (rho * int(x * dA)) / mass
			// centroid.y = (rho * int(y * dA)) / mass
			// I = rho * int((x*x + y*y) * dA)
			//
			// We can compute these integrals by summing all the integrals
			// for each triangle of the polygon. To evaluate the integral
			// for a single triangle, we make a change of variables to
			// the (u,v) coordinates of the triangle:
			// x = x0 + e1x * u + e2x * v
			// y = y0 + e1y * u + e2y * v
			// where 0<=u && 0<=v && u+v<=1.
			//
			// We integrate u from [0,1-v] and then v from [0,1].
			// We also need to use the Jacobian of the transformation:
			// D = cross(e1, e2)
			//
			// Simplification: triangle centroid = (1/3) * (p1 + p2 + p3)

			Vector2 tmpC = this.tmpCentroid;
			tmpC.setZero();

			float areaTotal = 0.0f;
			float Itotal = 0.0f;

			Vector2 s = this.tmpEdge;
			s.setZero();
			Vector2 e1 = this.tmpA;
			Vector2 e2 = this.tmpB;
			// Triangles fan out from s, which stays at the origin, so the inertia comes out about
			// the origin rather than the centroid. Cross products are signed, so counter-clockwise
			// vertices give positive area.
			for (int triangles = 0; triangles < vertexCount; triangles++)
			{
				Vector2 p1;
				Vector2 p2;
				p1 = vertices[triangles];
				if (triangles + 1 < vertexCount)
				{
					p2 = vertices[triangles + 1];
				}
				else
				{
					p2 = vertices[0];
				}

				e1.set(p1).sub(s);
				e2.set(p2).sub(s);

				float D = Vector2.cross(e1, e2);
				float triangleArea = 0.5f * D;
				areaTotal += triangleArea;
				// Area weighted centroid
				tmpC.x += triangleArea * (0.33333334f) * (s.x + p1.x + p2.x);
				tmpC.y += triangleArea * (0.33333334f) * (s.y + p1.y + p2.y);
				{
					float px = s.x;
					float py = s.y;
					float ex1 = e1.x, ey1 = e1.y;
					float ex2 = e2.x, ey2 = e2.y;
					float intx2 = px * (0.5f * px)
						+ (ex1 * px + ex2 * px + 0.25f * (ex1 * ex1 + ex2 * ex1 + ex2 * ex2)) * 0.33333334f;
					float inty2 = py * (0.5f * py)
						+ 0.33333334f * (ey1 * py + ey2 * py + 0.25f * (ey1 * ey1 + ey2 * ey1 + ey2 * ey2));
					Itotal += (intx2 + inty2) * D;
				}
			}

			// Centroid
			outputMassData.mass = density * areaTotal;
			// Example: setBox(0.5f, 0.5f) with density 2 gives area 1, mass 2, centre (0,0) and
			// inertia 2 * (1/6) = 0.333.
			tmpC.scale(1.0f / areaTotal);
			outputMassData.center.set(tmpC);
			outputMassData.inertia = Itotal * density;
		}
	}

	@Override
	public final void computeAABB(Bounds2 aabb, Vector22 xf)
	{
		Vector2 minVertex = this.tmpCentroid;
		Vector2 maxVertex = this.tmpEdge;
		Vector2 tempVertex = this.tmpA;

		// vertices[0] seeds both corners, and only the first vertexCount points are transformed
		// into the box.
		Vector22.transform(xf, vertices[0], minVertex);
		maxVertex.set(minVertex);
		for (int i = 1; i < vertexCount; i++)
		{
			Vector22.transform(xf, vertices[i], tempVertex);
			Vector2.min(minVertex, tempVertex, minVertex);
			Vector2.max(maxVertex, tempVertex, maxVertex);
		}

		aabb.min.x = minVertex.x - radius;
		aabb.min.y = minVertex.y - radius;
		aabb.max.x = maxVertex.x + radius;
		aabb.max.y = maxVertex.y + radius;
	}

	public final void setVertices(Vector2[] vertices_, int numVertices)
	{
		// numVertices must not exceed the capacity. The values of vertices_ are set into this
		// shape's own vectors.
		this.vertexCount = numVertices;
		int nextVertexIndex;

		//Create vertices
		for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++)
		{
			if (this.vertices[vertexIndex] == null)
			{
				this.vertices[vertexIndex] = new Vector2();
			}

			this.vertices[vertexIndex].set(vertices_[vertexIndex]);
		}

		//Compute normals and report edges of zero length
		Vector2 edgeVector;
		edgeVector = this.tmpCentroid;

		for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++)
		{
			nextVertexIndex = vertexIndex + 1 < vertexCount ? vertexIndex + 1 : 0;
			edgeVector.set(this.vertices[nextVertexIndex]).sub(this.vertices[vertexIndex]);

			// Zero-length edges and non-convex corners are only printed. The vertices are kept and
			// the normals are still computed.
			if (edgeVector.lengthSquared() <= 1.4210855e-14F)
			{
				// PROBLEM: degenerate shape
				System.out.println("================PROBLEM=======================lengthSquared");
			}

			//Cross product of the edge with the unit scalar gives the edge normal
			Vector2.crossScalar(edgeVector, 1.0f, normals[vertexIndex]);
			normals[vertexIndex].normalize();
		}

		//Report polygons that are not convex with the interior to the left of each edge.
		Vector2 toOther = this.tmpEdge;

		for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++)
		{
			nextVertexIndex = vertexIndex + 1 < vertexCount ? vertexIndex + 1 : 0;
			edgeVector.set(this.vertices[nextVertexIndex]).sub(this.vertices[vertexIndex]);

			// Every vertex other than the edge's two ends must lie strictly left of the edge,
			// meaning a positive cross product.
			for (int otherVerticesIndex = 0; otherVerticesIndex < vertexCount; otherVerticesIndex++)
			{
				if (otherVerticesIndex == vertexIndex || otherVerticesIndex == nextVertexIndex)
				{
					continue;
				}

				toOther.set(vertices[otherVerticesIndex]).sub(this.vertices[vertexIndex]);

				float crossProduct = Vector2.cross(edgeVector, toOther);
				if (crossProduct <= 0.0f)
				{
					System.out.println("================PROBLEM=======================convex");
				}
			}
		}

		computeCentroid(this.vertices, vertexCount, centroid);
	}

	/**
	 * out must not be one of this shape's tmp vectors, since they serve as scratch here. Example:
	 * the square (0,0),(2,0),(2,2),(0,2) gives area 4 and centroid (1,1).
	 */
	public final void computeCentroid(Vector2[] vs, int count, Vector2 out)
	{
		float areaSum = 0.0f;
		out.setXY(0, 0);
		if (count == 2)
		{
			out.set(vs[0]).add(vs[1]).scale(.5f);
		}
		else
		{
			Vector2 p1 = this.tmpCentroid;
			p1.setZero();

			Vector2 edge2 = this.tmpEdge;
			Vector2 edge3 = this.tmpA;

			int i;
			for (i = 0; i < count; i++)
			{
				Vector2 p2 = vs[i];
				Vector2 p3;
				if (i + 1 < count)
				{
					p3 = vs[i + 1];
				}
				else
				{
					p3 = vs[0];
				}

				edge2.set(p2).sub(p1);
				edge3.set(p3).sub(p1);

				float area = 0.5f * Vector2.cross(edge2, edge3);
				areaSum += area;

				// area weighted triangle centroid
				edge2.set(p1).add(p2).add(p3).scale(0.33333334f * area);

				out.add(edge2);
			}

			// Centroid
			out.scale(1.0f / areaSum);
		}
	}

	@Override
	public final Sprite copy()
	{
		// The copy's capacity equals the current vertexCount, so the copy cannot later take more
		// vertices than this shape has now.
		PolygonShape shape = new PolygonShape(vertexCount);
		shape.centroid.set(centroid);

		for (int i = 0; i < shape.normals.length; i++)
		{
			shape.normals[i].set(normals[i]);
			shape.vertices[i].set(vertices[i]);
		}
		shape.radius = this.radius;
		shape.vertexCount = this.vertexCount;

		return shape;
	}

	public final void setBox(float hx, float hy)
	{
		// Vertices run counter-clockwise, with axis-aligned normals pointing outward. For example,
		// hx 2 and hy 1 give a 4 by 2 box centred on the origin. radius is left unchanged.
		vertexCount = 4;
		vertices[0].setXY(-hx, -hy);
		vertices[1].setXY(hx, -hy);
		vertices[2].setXY(hx, hy);
		vertices[3].setXY(-hx, hy);
		normals[0].setXY(0.0f, -1.0f);
		normals[1].setXY(1.0f, 0.0f);
		normals[2].setXY(0.0f, 1.0f);
		normals[3].setXY(-1.0f, 0.0f);
		centroid.setZero();
	}

	public final int getVertexCount()
	{
		return vertexCount;
	}

	public final void setSegment(Vector2 v1, Vector2 v2)
	{
		vertexCount = 2;

		vertices[0].set(v1);
		vertices[1].set(v2);
		centroid.set(v1).add(v2).scale(0.5f);

		normals[0].set(v2).sub(v1);
		Vector2.crossScalar(normals[0], 1.0f, normals[0]);
		normals[0].normalize();
		// normals[1] is the negation of normals[0], so each side of the segment has a normal.
		normals[1].set(normals[0]).negate();
	}
}
