package com.welvitro.mobile.train;

/**
 * A fixture: a copy of a shape fixed to a body (its owner), with its friction, restitution,
 * density, filter data and sensor flag, and its proxy (handle) in the broad phase. The fixtures of
 * a body are chained through next.
 */
public class RenderNode
{
	 /**
	  * attach and synchronize both write bounds, and the spatial index receives it.
	  */
	 public final Bounds2 bounds;

	private final Bounds2 boundsA;
	private final Bounds2 boundsB;
	
	public Object tag;
	public Contact owner;
	public RenderNode next;
	public ProxyHandle handle;
	public Sprite shape;
	public final FilterData filterData;

	public float friction;
	public float restitution;
	public float density;
	public boolean sensor;

	public RenderNode()
	{
		this.bounds = new Bounds2();
		this.boundsA = new Bounds2();
		this.boundsB = new Bounds2();
		this.filterData = new FilterData();

		this.tag = null;
		this.owner = null;
		this.next = null;
		this.handle = null;
		this.shape = null;
	}

	public int getType()
	{
		// getType and computeMass need a shape, so they are valid only after init and before destroy.
		return this.shape.getType();
	}

	public void computeMass(MassData massData )
	{
		  shape.computeMass(massData, density);
	}

	public void release(BroadPhase broadPhase )
	{
		// release does nothing when the node is not attached. Clearing handle makes a second call
		// do nothing too.
		if( handle == null ) return;
		broadPhase.remove(handle);
		handle = null;
	}

	public void attach(BroadPhase broadPhase, Vector22 to)
	{
		shape.computeAABB(bounds, to);
		// attach overwrites handle, so call release first if the node is already in an index.
		handle = broadPhase.add(bounds, this);
	}

	protected void synchronize(BroadPhase broadPhase, Vector22 from, Vector22 to)
	{
		// Only a node already attached is moved.
		if(handle == null) return ;

        // bounds covering both poses
        shape.computeAABB(boundsA, from);
        shape.computeAABB(boundsB, to);
        // This takes the union of both boxes. For example, min x 2 and 5 gives 2, and max x 8 and
        // 6 gives 8.
        this.bounds.min.x = (boundsA.min.x < boundsB.min.x) ? boundsA.min.x : boundsB.min.x;
        this.bounds.min.y = (boundsA.min.y < boundsB.min.y) ? boundsA.min.y : boundsB.min.y;
        this.bounds.max.x = (boundsA.max.x > boundsB.max.x) ? boundsA.max.x : boundsB.max.x;
        this.bounds.max.y = (boundsA.max.y > boundsB.max.y) ? boundsA.max.y : boundsB.max.y;

        // boundsA.min is overwritten to hold the move offset; boundsA is not read again in this
        // call.
        Vector2 offset = boundsA.min;
        offset.x = to.position.x - from.position.x;
        offset.y = to.position.y - from.position.y;

        broadPhase.move(handle, this.bounds, offset);
    }

	

	public void init(Contact owner, FixtureSpec info)
	{
		tag = info.userData;
		friction = info.friction;
		restitution = info.restitution;
		this.owner = owner;
		this.next = null;
		this.filterData.copyFrom(info.filterData );
        sensor = info.isSensor;

        // Each node gets its own shape from info.shape.copy(); destroy drops it.
        shape = info.shape.copy();
        density = info.density;
	}
	

	public void destroy()
	{
		shape = null;
	}

	public Sprite getShape()
	{
		return shape;
	}

	public boolean isSensor()
	{
		return sensor;
	}

	public FilterData getFilterData()
	{
		return filterData;
	}

	public Contact getOwner()
	{
		return owner;
	}

	public RenderNode getNext()
	{
		return next;
	}

	public Object getTag()
	{
		return tag;
	}

	public float getFriction()
	{
		return friction;
	}

	public float getRestitution()
	{
		return restitution;
	}
}
