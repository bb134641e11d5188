package com.welvitro.mobile.train;

/**
 * Walks the pixels of a straight line, one step at a time (Bresenham). After setLine the walker
 * stands on the start point; each step moves it to the next pixel and is false once it stands on
 * the end point, where getX and getY then stay.
 */
public class PathWalker {
    /**
     * One walker for callers on the UI thread that walk one line at a time.
     */
    public static final PathWalker shared = new PathWalker();

    private int x, y, endX, endY, dx, dy, stepX, stepY, error;

    public void setLine(int x0, int y0, int x1, int y1) {
        x = x0;
        y = y0;
        endX = x1;
        endY = y1;
        dx = Math.abs(x1 - x0);
        dy = -Math.abs(y1 - y0);
        stepX = x0 < x1 ? 1 : -1;
        stepY = y0 < y1 ? 1 : -1;
        error = dx + dy;
    }

    public boolean step() {
        if (x == endX && y == endY) {
            return false;
        }
        int twice = 2 * error;
        if (twice >= dy) {
            error += dy;
            x += stepX;
        }
        if (twice <= dx) {
            error += dx;
            y += stepY;
        }
        return true;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
