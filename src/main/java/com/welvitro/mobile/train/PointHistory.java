/*
 * Records a stroke's points in two parallel coordinate arrays, which drop their older half when
 * full, and returns a point a few samples back from the newest one.
 */
package com.welvitro.mobile.train;

public class PointHistory
{
	public int startX, startY;
	public int lastX, lastY;
	public int pointX, pointY;
	public int pointCount;
	public String label;
	
	public int count;
	public int compactLimit;
	public int xs[], ys[];
	
	private final GameCanvas canvas;

	public PointHistory(GameCanvas canvas)
	{
		this.canvas = canvas;
	    this.count = 0;
	    this.compactLimit = 500;
	    this.xs = new int[2*this.compactLimit];
	    this.ys = new int[2*this.compactLimit];
	}

	public void addPoint(int x, int y)
	{
		// when full, keep only the newer half of the history
		if(this.count >= this.xs.length)
		{
			// With 1000 slots, the 1001st point first moves entries 500..999 down to 0..499, and
			// is then stored at index 500.
			System.arraycopy( this.xs, 500, this.xs, 0, 500 );
			System.arraycopy( this.ys, 500, this.ys, 0, 500 );
			this.count = 500;
		}
		xs[count] = x;
		ys[count] = y;
		count++;
	}

	public Point recentPoint()
	{
		// With count 3, lastIndex is -2, so the first stored point is returned; with count 0, that
		// is whatever index 0 holds.
		int stepsBack = 5;
		int lastIndex = count - stepsBack;
		if( lastIndex < 0 )
		{
			return new Point( xs[0], ys[0] );
		}
		else
		{
			return new Point( xs[lastIndex], ys[lastIndex] );
		}
	}
}
