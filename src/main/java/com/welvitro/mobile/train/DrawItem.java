package com.welvitro.mobile.train;

/**
 * A chart item placed in a box; text inside it wraps at wrapWidth.
 */
public class DrawItem {
    public int x;
    public int y;
    public int width;
    public int height;
    public int wrapWidth;
}
