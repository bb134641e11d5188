/*
 * Checks that BSplineInterpolator returns a flat x, y, z array whose first and last points are the
 * first and last control points.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BSplineInterpolatorTest {

   @Test
   public void passesItsEndPoints() {
      // The nine numbers are three x, y, z control points: (0,0,0), (3,6,9) and (10,20,30).
      double[] points = new BSplineInterpolator(new double[] {0, 0, 0, 3, 6, 9, 10, 20, 30}, 4).computeValues();

      // one start point, then four points for each of the four segments
      assertEquals(3 * 17, points.length);
      assertArrayEquals(new double[] {0, 0, 0}, new double[] {points[0], points[1], points[2]}, 1e-9);
      // The index of the final point's x, three values from the end of the array.
      int last = points.length - 3;
      assertArrayEquals(new double[] {10, 20, 30}, new double[] {points[last], points[last + 1], points[last + 2]}, 1e-9);
   }
}
