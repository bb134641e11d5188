/*
 * Dense double matrix with element access, product, transpose and a Gauss-Jordan inverse; each
 * operation returns a new Matrix and leaves its operands unchanged.
 */
package com.welvitro.mobile.train;

import java.lang.reflect.Array;

//~--- classes ----------------------------------------------------------------

class Matrix {
    private int rows;
    private int cols;
    private double[][] data;

    //~--- constructors -------------------------------------------------------

    public Matrix(int rows, int cols) {
        // Array.newInstance with the two-element dim array gives rows arrays of cols doubles, the
        // same shape as new double[rows][cols].
        int[] dim = new int[2];

        this.rows = rows;
        this.cols = cols;
        dim[0]    = this.rows;
        dim[1]    = this.cols;
        data      = (double[][]) Array.newInstance(double.class, dim);

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                data[i][j] = 0.0;
            }
        }
    }

    //~--- methods ------------------------------------------------------------

    public double get(int row, int col) {
        return data[row][col];
    }

    /**
     * ex: if a is a matrix, a.multiply(b) gives a*b
     */
    public Matrix multiply(Matrix b) {
        // The inner sum runs over this.cols, so b needs this.cols rows; a 2x3 times a 3x4 gives a
        // 2x4 result.
        Matrix z = new Matrix(this.rows, b.cols);

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < b.cols; j++) {
                for (int k = 0; k < this.cols; k++) {
                    z.data[i][j] += this.data[i][k] * b.data[k][j];
                }
            }
        }

        return z;
    }

    public void set(int row, int col, double val) {
        data[row][col] = val;
    }

    /**
     * Matrix inverse by Gauss-Jordan elimination on an augmented matrix
     */
    public Matrix inverse() {
        int    i, j, k;
        int[]  dim2 = new int[2];
        // The working array is 1-based, with row 0 and column 0 unused. Columns 1..rows hold the
        // matrix and rows+1..2*rows the identity, so a 3x3 matrix uses a 4x8 array.
        int    m = data.length + 1, n = 2 * (data.length) + 2;
        double factor;
        dim2[0] = m;
        dim2[1] = n;

        double[][] M = (double[][]) Array.newInstance(double.class, dim2);

        for (i = 0; i < rows; i++) {
            for (j = 0; j < cols; j++) {
                M[i + 1][j + 1] = data[i][j];
            }
        }

        // From here n counts only the used columns, 2*rows, so the spare last column is never
        // touched.
        n = 2 * (rows);

        for (i = 1; i <= rows; i++) {
            for (j = 1; j <= rows; j++) {
                M[i][j + rows] = 0;
            }

            M[i][i + rows] = 1;
        }

        // Each pass divides row i by its diagonal entry and subtracts multiples of it from every
        // other row, clearing column i. For [[2,0],[0,4]] this leaves 0.5 and 0.25 on the
        // right-hand diagonal. A zero diagonal entry ends the loop, and the right half is copied
        // out as it then stands.
        for (i = 1; i <= rows; i++) {
            factor = M[i][i];

            if (factor == 0) {
                break;
            }

            for (j = 1; j <= n; j++) {
                M[i][j] = M[i][j] / factor;
            }

            for (j = 1; j <= rows; j++) {
                if (j - i != 0) {
                    factor = M[j][i];

                    for (k = 1; k <= n; k++) {
                        M[j][k] = M[j][k] - M[i][k] * factor;
                    }
                }
            }
        }

        // The result is read from the right half, shifted back to 0-based indices.
        Matrix z = new Matrix(rows, cols);

        for (i = 0; i < rows; i++) {
            for (j = 0; j < cols; j++) {
                z.data[i][j] = M[i + 1][j + 1 + rows];
            }
        }

        return z;
    }

    public Matrix transpose() {
        Matrix z = new Matrix(cols, rows);

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                z.data[j][i] = data[i][j];
            }
        }

        return z;
    }
}
