package com.welvitro.mobile.train;

/**
 * Utility class that provides a uniform cubic B-spline interpolation of
 * a given point set. The branching factor determines the number of
 * points that make up each curve segment
 */
class BSplineInterpolator extends NumericBuffer {

    /**
     * sets up the spline for the given control points and branching factor
     */
    BSplineInterpolator(double[] controlPoints, int branchingFactor) {
        setControlPoints(controlPoints, branchingFactor);
    }

    /**
     * evaluates the contribution of a single segment at the given offset This
     * adds directly into the given output array the three coordinates making up
     * the point
     */
    private void evalSegment(int segment, double offset,
                             double[] points, double[] out,
                             int writeIndex) {
        // add in the contribution of each control point 
        double x = 0.0, y = 0.0, z = 0.0;

        // Segment s blends control points s-2 to s+1, each an x, y, z triple, so reading starts at
        // double (s-2)*3.
        for (int m = -2, index = (segment - 2) * 3; m <= 1; m++) {
            double basisValue = basis(m, offset);

            x += points[index++] * basisValue;
            y += points[index++] * basisValue;
            z += (points[index++] * basisValue);
        }

        out[writeIndex++] = x;
        out[writeIndex++] = y;
        out[writeIndex++] = z;
    }

    /**
     * The four uniform cubic B-spline weights. At alpha 0 they are 1/6, 4/6, 1/6, 0, and they sum
     * to 1 for any alpha.
     */
    protected double basis(int index, double alpha) {
        return (index == -2)
               ? (((((-alpha) + 3.0) * alpha - 3.0) * alpha + 1.0) / 6.0)
               : (index == -1)
                 ? (((3.0 * alpha - 6.0) * alpha * alpha + 4.0) / 6)
                 : (index == 0)
                   ? ((((-3.0 * alpha + 3.0) * alpha + 3.0) * alpha + 1.0) / 6.0)
                   : (alpha * alpha * alpha / 6);
    }

    /**
     * Given a set of equidistant control points and the branching factor,
     * generates a buffer that will be used to generate the curve
     */
    protected void setControlPoints(double[] controlPoints, int branchingFactor) {
        // count is the number of output points per segment.
        count  = branchingFactor;
        // Twelve extra doubles hold two extra triples at each end. controlPoints must be whole x,
        // y, z triples.
        values  = new double[controlPoints.length + 12];

        System.arraycopy(controlPoints, 0, values, 6, controlPoints.length);

        // The buffer is extended at the beginning and the end:
        // the first and last control points are repeated so the
        // curve starts and ends at them
        values[0] = values[6];
        values[1] = values[7];
        values[2] = values[8];
        values[3] = values[6];
        values[4] = values[7];
        values[5] = values[8];
        values[values.length - 3] = values[values.length - 9];
        values[values.length - 2] = values[values.length - 8];
        values[values.length - 1] = values[values.length - 7];
        values[values.length - 6] = values[values.length - 9];
        values[values.length - 5] = values[values.length - 8];
        values[values.length - 4] = values[values.length - 7];
    }

    /**
     * Evaluates the curve
     */
    @Override
    double[] computeValues() {
        // Two control points (6 doubles) give 18 values and segmentCount 6. With count 4 the
        // output has 3*(3*4+1) doubles, which is 13 points.
        int    segmentCount = values.length / 3;
        double[] out = new double[3 * ((segmentCount - 3) * count + 1)];
        int idx = 0;

        // Segment 2 at alpha 0 blends the first control point three times with weights 1/6, 4/6,
        // 1/6, so the curve starts exactly on it. Later segments add count points each, so joints
        // are not repeated.
        evalSegment(2, 0.0, values, out, idx);
        idx += 3;

        for (int s = 2; s < segmentCount - 1; s++) {
            for (int i = 1; i <= count; i++) {
                evalSegment(s, (double) i / count, values, out, idx);
                idx += 3;
            }
        }

        return out;
    }
}
