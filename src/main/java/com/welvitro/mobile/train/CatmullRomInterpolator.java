/*
 * Evaluates a piecewise cubic curve through evenly spaced samples: a position from 0 to 1 is split
 * into a segment index and a local fraction, which feed a Hermite blend whose tangents are half
 * the difference of the neighbouring samples.
 */
package com.welvitro.mobile.train;

/**
 * This class implements the Catmull-Rom interpolation scheme.
 */
public class CatmullRomInterpolator implements Interpolator {

    private float hermite(float p0,float p1,float p2,float p3,float t) {
        return ( p1 * (2 * t * t * t - 3 * t * t + 1)
            + p2 * (-2 * t * t * t + 3 * t * t)
            + (p2 - p0) * 0.5f * (t * t * t - 2 * t * t + t)
            + (p3 - p1) * 0.5f * (t * t * t - t * t));
    }
    
    @Override
    public float interpolate(float a,float[] b,int noPoints) {
        int i = Math.max((int)Math.floor(a * (noPoints - 1)),0);
        i = Math.min(i, noPoints - 2);
        // With 5 points and a = 0.6, the scaled position 2.4 gives segment 2 and a local fraction
        // of 0.4.
        a = (a * (noPoints - 1)) - i;
        if(i == 0) {
            return this.hermite(b[0], b[0], b[1], b[2], a);
        } else if(i == noPoints - 2) {
            return this.hermite(b[noPoints - 3], b[noPoints - 2], 
                    b[noPoints - 1], b[noPoints - 1], a);
        }
        return this.hermite(b[i - 1], b[i], b[i + 1], b[i + 2], a);
    }
    
}
