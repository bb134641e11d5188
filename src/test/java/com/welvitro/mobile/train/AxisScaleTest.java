/*
 * Checks that LogAxisMapper spaces powers of the base evenly, with the maximum at startPixel.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AxisScaleTest {

    @Test
    public void logAxisPlacesEachPowerAnEqualStepFromTheMaximum() {
        LogAxisMapper axis = new LogAxisMapper();
        axis.base = 10;
        axis.minValue = 1;
        axis.maxValue = 1000;
        axis.startPixel = 0;
        axis.endPixel = 300;
        // Base 10 over 1 to 1000 across 300 px gives 100 px per power: 1000 maps to 0, 100 to 100,
        // 10 to 200 and 1 to 300, and 5000, above the maximum, still maps to 0.
        assertEquals(0, axis.toPixel(1000));
        assertEquals(100, axis.toPixel(100), 1);
        assertEquals(200, axis.toPixel(10), 1);
        assertEquals(300, axis.toPixel(1), 1);
        assertEquals(0, axis.toPixel(5000));
    }
}
