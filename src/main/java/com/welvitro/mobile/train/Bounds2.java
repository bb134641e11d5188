/*
 * Axis-aligned box held as min and max corners, plus a margin.
 */
package com.welvitro.mobile.train;

public class Bounds2 {
    public final Vector2 min = new Vector2();
    public final Vector2 max = new Vector2();
    public  float      margin = 0.0f;

}// end class Bounds2
