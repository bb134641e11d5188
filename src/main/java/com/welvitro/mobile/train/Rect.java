/*
 * Integer rectangle with a strict overlap test.
 */
package com.welvitro.mobile.train;

/**
 * Axis-aligned rectangle.
 */
public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;
    

    public Rect(int x,int y,int width,int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Return true if this rectangle intersects a given rectangle
     */
    public boolean intersects(Rect rect) {
        // Touching edges do not count: for x ranges 0..10 and 10..20, the test 10<10 fails.
        return rect.x+rect.width>x &&
                rect.y+rect.height>y &&
                rect.x<x+width &&
                rect.y<y+height;
    }

}
