package com.welvitro.mobile.train;

/**
 * Geometry for PolygonFiller: polygons are given as x and y arrays in drawing order.
 */
public class PolygonUtil {

    /** The leftmost vertex, which is always convex. */
    public static int convexVertex(int[] xs) {
        int best = 0;
        for (int i = 1; i < xs.length; i++)
            if (xs[i] < xs[best])
                best = i;
        return best;
    }

    /**
     * Whether (x, y) lies in the triangle a, b, c, edges included: then the triangle is no ear to
     * cut at a.
     */
    public static boolean isEar(int x, int y, int ax, int ay, int bx, int by, int cx, int cy) {
        long d1 = cross(ax, ay, bx, by, x, y);
        long d2 = cross(bx, by, cx, cy, x, y);
        long d3 = cross(cx, cy, ax, ay, x, y);
        boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(negative && positive);
    }

    private static long cross(int ax, int ay, int bx, int by, int x, int y) {
        return (long) (bx - ax) * (y - ay) - (long) (by - ay) * (x - ax);
    }

    /** The polygon without vertex i: { xs, ys }. */
    public static int[][] cutEar(int[] xs, int[] ys, int i) {
        int[][] result = new int[2][xs.length - 1];
        for (int j = 0, k = 0; j < xs.length; j++) {
            if (j != i) {
                result[0][k] = xs[j];
                result[1][k++] = ys[j];
            }
        }
        return result;
    }

    /**
     * Splits the polygon along the diagonal from vertex a to vertex b: { {xs1, xs2}, {ys1, ys2} },
     * each piece keeping both ends of the diagonal.
     */
    public static int[][][] split(int[] xs, int[] ys, int a, int b) {
        int n = xs.length;
        int[][][] result = new int[2][2][];
        for (int piece = 0; piece < 2; piece++) {
            int from = piece == 0 ? a : b;
            int to = piece == 0 ? b : a;
            int count = (to - from + n) % n + 1;
            result[0][piece] = new int[count];
            result[1][piece] = new int[count];
            for (int k = 0; k < count; k++) {
                result[0][piece][k] = xs[(from + k) % n];
                result[1][piece][k] = ys[(from + k) % n];
            }
        }
        return result;
    }
}
