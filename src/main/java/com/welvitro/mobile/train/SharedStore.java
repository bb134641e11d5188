/*
 * Holds one shared linear and one Catmull-Rom interpolator as constants for every implementing
 * type.
 */
package com.welvitro.mobile.train;

public interface SharedStore {
    public final static LinearInterpolator LINEAR = new LinearInterpolator();
    public final static CatmullRomInterpolator CATMULL_ROM = new CatmullRomInterpolator();
}
