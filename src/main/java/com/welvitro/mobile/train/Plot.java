package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A data series of a chart: its values in order, and the areas a paint gives its points, as
 * PointList polygons, for hit tests.
 */
public class Plot {
    public int id;
    /** The values, as Double. */
    public Vector values = new Vector();
    public Vector hitAreas = new Vector();

    public Plot(double[] data, int id) {
        this.id = id;
        for (int i = 0; i < data.length; i++)
            values.addElement(new Double(data[i]));
    }

    public Plot(Double[] data, int id) {
        this.id = id;
        for (int i = 0; i < data.length; i++)
            values.addElement(data[i]);
    }

    public int getSize() {
        return values.size();
    }

    /** The value at index i, as a Double. */
    public Object getY(int i) {
        return values.elementAt(i);
    }
}
