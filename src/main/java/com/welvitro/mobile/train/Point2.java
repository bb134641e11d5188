/*
 * Mutable integer point. Its only constructor is private, so only the class itself can create one.
 */
package com.welvitro.mobile.train;

class Point2 {
    public int x;
    public int y;

    private Point2() {

    }

    public String toString() {
        return "[" + x + "," + y + "]";
    }
}
