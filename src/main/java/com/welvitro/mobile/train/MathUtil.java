package com.welvitro.mobile.train;

/**
 * Math that CLDC's Math lacks.
 */
public class MathUtil {
    private static final double LN2 = 0.6931471805599453;

    /** The natural logarithm; NaN for values of 0 or less. */
    public static double log(double x) {
        if (!(x > 0))
            return Double.NaN;
        int k = 0;
        while (x >= 2) {
            x /= 2;
            k++;
        }
        while (x < 1) {
            x *= 2;
            k--;
        }
        // ln(x) = 2 atanh((x - 1) / (x + 1)), whose series converges fast for x in [1, 2)
        double t = (x - 1) / (x + 1);
        double t2 = t * t;
        double term = t;
        double sum = 0;
        for (int n = 1; n < 60; n += 2) {
            sum += term / n;
            term *= t2;
        }
        return k * LN2 + 2 * sum;
    }

    public static double pow(double base, int exponent) {
        double result = 1;
        for (int i = 0; i < Math.abs(exponent); i++)
            result *= base;
        return exponent < 0 ? 1 / result : result;
    }
}
