/*
 * Maps a value between minValue and maxValue onto a pixel range, with maxValue at startPixel and
 * minValue at endPixel unless inverted.
 */
package com.welvitro.mobile.train;

public class AxisScale {
    public int startPixel;
    public int endPixel;
    public int length;
    public boolean fixedMin;
    public boolean fixedMax;
    public double scaleSteps[];
    public double minValue;
    public double maxValue;
    public boolean inverted;

    public AxisScale() {
        fixedMin = false;
        fixedMax = false;
        scaleSteps = new double[] {-1000000.0D, -500000D, -100000D, -50000D, -10000D, -5000D,
                -1000D, -500D, -250D, -100D, -50D, -35D, -5D, -1D, -0.5D, -0.1D, 0.0D,
                0.1D, 0.5D, 1.0D, 5D, 10D, 25D, 50D, 100D, 250D, 500D, 1000D, 5000D,
                10000D, 50000D, 100000D, 500000D, 1000000D};
        minValue = -99999D;
        maxValue = 99999D;
        inverted = false;
    }

    public int toPixel(double value) {
        // Both assignments give min - max. Example: min 0, max 100, start 10, end 210: value 25
        // gives (25 - 100) * 200 / -100 = 150, so pixel 160; inverted with length 220 gives 220 -
        // 150 = 70.
        double totalRange = minValue - maxValue;
        if(maxValue < 0.0D && minValue < 0.0D)
            totalRange = (maxValue - minValue) * -1D;
        int pixelRange = endPixel - startPixel;
        int pixel = (int)(((value - maxValue) * (double)pixelRange) / totalRange);
        if(!inverted)
            return pixel + startPixel;
        else
            return (length - startPixel - pixel) + startPixel;
    }
}
