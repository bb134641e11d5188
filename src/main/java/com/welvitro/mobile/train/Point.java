/*
 * Integer x, y coordinate that can be chained to other points through its next and prev fields.
 */
package com.welvitro.mobile.train;

public class Point
{
    public int x;
    public int y;
    public Point next = null;
    public Point prev = null;

    public Point()
    {
    }

    public Point(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    @Override
    public String toString()
    {
        return "x="+x+",y="+y;
    }
}
