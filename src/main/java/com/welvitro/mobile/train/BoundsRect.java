/*
 * Axis-aligned integer rectangle that caches its right and bottom edges, tests overlap and point
 * containment with inclusive edges, and merges two rectangles into their bounding box.
 */
package com.welvitro.mobile.train;

public class BoundsRect
{
	public int x, y, width, height;
	/**
	 * Set only by the four-argument constructor, as x + width and y + height; assigning x, y,
	 * width or height later leaves them unchanged.
	 */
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

	public boolean intersects(BoundsRect bounds)
	{
		// Edges are inclusive, so rectangles that only touch count: (0,0,10,10) and (10,0,5,5)
		// intersect because right 10 >= x 10.
		return right >= bounds.x && bottom >= bounds.y && bounds.right >= x
				&& bounds.bottom >= y;
	}

	public BoundsRect union(BoundsRect bounds)
	{
		long unionX1, unionY1, unionX2, unionY2;

		// The OR of two ints is negative when either one is, so a negative width or height in
		// either rectangle returns a copy of this one.
		if ((width | height) < 0)
		{
			return new BoundsRect(this.x, this.y, width, height);
		}

		if ((bounds.width | bounds.height) < 0)
		{
			return new BoundsRect(this.x, this.y, width, height);
		}

		// Edges are held in long so x + width cannot overflow; (0,0,10,10) with (5,5,10,10) gives
		// edges 0..15 and so (0,0,15,15).
		unionX1 = this.x;

		unionY1 = this.y;

		unionX2 = width + unionX1;
		unionY2 = height + unionY1;

		long otherX2 = bounds.width;
		long otherY2 = bounds.height;
		long vx = bounds.x;
		long vy = bounds.y;

		otherX2 += vx;
		otherY2 += vy;

		if (unionX1 > vx)
		{
			unionX1 = vx;
		}
		if (unionY1 > vy)
		{
			unionY1 = vy;
		}
		if (unionX2 < otherX2)
		{
			unionX2 = otherX2;
		}
		if (unionY2 < otherY2)
		{
			unionY2 = otherY2;
		}
		// From here on unionX2 and unionY2 hold the width and height.
		unionX2 -= unionX1;
		unionY2 -= unionY1;

		if (unionX2 > Integer.MAX_VALUE)
		{
			unionX2 = Integer.MAX_VALUE;
		}
		if (unionY2 > Integer.MAX_VALUE)
		{
			unionY2 = Integer.MAX_VALUE;
		}
		return new BoundsRect((int) unionX1, (int) unionY1, (int) unionX2,
				(int) unionY2);
	}

	@Override
	public String toString()
	{
		StringBuffer b;
		b = new StringBuffer();
		
		b.append ("["+x+","+y+","+width+"," + height+","+right+","+bottom+"]");
		return b.toString();
	}
	
	public boolean contains (int x,int y)
	{
		return (x>=this.x) && (x<=right) && (y>=this.y) && (y<=this.bottom);
	}
}
