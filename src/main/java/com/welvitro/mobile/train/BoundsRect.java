package com.welvitro.mobile.train;

/**
 * right and bottom are computed only in the constructor, so changing x, y, width or height later
 * leaves them stale.
 */
public class BoundsRect
{
	public int x, y, width, height;
	public int right, bottom;

	public BoundsRect()
	{
	}

	public BoundsRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.right = x + width;
		this.bottom = y + height;
	}

	/**
	 * Edges are inclusive, so rectangles that only touch count as intersecting.
	 */
	public boolean intersects(BoundsRect bounds)
	{
		return right >= bounds.x && bottom >= bounds.y && bounds.right >= x
				&& bounds.bottom >= y;
	}

	/**
	 * Long arithmetic keeps the sums from overflowing, and the size is capped at
	 * Integer.MAX_VALUE. Example: (0,0,10,10) with (5,5,10,10) gives (0,0,15,15).
	 */
	public BoundsRect union(BoundsRect bounds)
	{
		long result0, result1, result2, result3;

		// OR-ing keeps the sign bit, so this is true when either size is negative; then a copy of
		// this rectangle is returned.
		if ((width | height) < 0)
		{
			return new BoundsRect(this.x, this.y, width, height);
		}

		if ((bounds.width | bounds.height) < 0)
		{
			return new BoundsRect(this.x, this.y, width, height);
		}

		result0 = this.x;

		result1 = this.y;

		result2 = width + result0;
		result3 = height + result1;

		long vwidth = bounds.width;
		long vheight = bounds.height;
		long vx = bounds.x;
		long vy = bounds.y;

		vwidth += vx;
		vheight += vy;

		if (result0 > vx)
		{
			result0 = vx;
		}
		if (result1 > vy)
		{
			result1 = vy;
		}
		if (result2 < vwidth)
		{
			result2 = vwidth;
		}
		if (result3 < vheight)
		{
			result3 = vheight;
		}
		result2 -= result0;
		result3 -= result1;

		if (result2 > Integer.MAX_VALUE)
		{
			result2 = Integer.MAX_VALUE;
		}
		if (result3 > Integer.MAX_VALUE)
		{
			result3 = Integer.MAX_VALUE;
		}
		return new BoundsRect((int) result0, (int) result1, (int) result2,
				(int) result3);
	}

	@Override
	public String toString()
	{
		StringBuffer b;
		b = new StringBuffer();
		
		b.append ("["+x+","+y+","+width+"," + height+","+right+","+bottom+"]");
		return b.toString();
	}
	
	/**
	 * Bounds are inclusive, so (x+width, y+height) counts as inside.
	 */
	public boolean contains (int x,int y)
	{
		return (x>=this.x) && (x<=right) && (y>=this.y) && (y<=this.bottom);
	}
}
