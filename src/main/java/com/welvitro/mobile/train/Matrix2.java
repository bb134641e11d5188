package com.welvitro.mobile.train;

/**
 * A 2-by-2 matrix stored as two column vectors.
 */
public class Matrix2 {

    /** The column vectors. */
    public final Vector2 column0;
    public final Vector2 column1;

    /**
     * The default constructor creates a zero matrix.
     */
    public Matrix2() {
        column0 = new Vector2();
        column1 = new Vector2();
    }

    /**
     * Multiply a matrix times a vector.
     * 
     * @param V
     *                the vector
     * @param M
     *                the matrix
     * @param result
     *                the result
     */
    public static final void transform(Matrix2 M, Vector2 V, Vector2 result) {
        // y is kept in a temporary before x is written, so result may be V itself.
        float v0 = M.column0.y * V.x + M.column1.y * V.y;
        result.x = M.column0.x * V.x + M.column1.x * V.y;
        result.y = v0;
    }

    /**
     * Multiply a matrix transpose times a vector.
     * 
     * @param V
     *                the vector
     * @param M
     *                the matrix
     * @param result
     *                the result
     */
    public static final void transformTransposed(Matrix2 M, Vector2 V, Vector2 result) {
        // x is held in a temporary so result may alias V, as in transform.
        float v0 = V.x * M.column0.x + V.y * M.column0.y;
        result.y = V.x * M.column1.x + V.y * M.column1.y;
        result.x = v0;
    }

    /**
     * Assign the values of another Matrix2 to this one.
     * 
     * @param m1
     *                the matrix to copy
     * @return this
     */
    public final Matrix2 set(Matrix2 m1) {
        column0.x = m1.column0.x;
        column0.y = m1.column0.y;
        column1.x = m1.column1.x;
        column1.y = m1.column1.y;
        return this;
    }

    /**
     * Invert this matrix in place; a singular matrix becomes zero.
     * 
     * @return this
     */
    public final Matrix2 invert() {
        // The inverse is the swapped diagonal and negated off-diagonal times 1/det. For example,
        // diag(2,4) has det 8 and becomes diag(0.5,0.25).
        float a = column0.x, b = column1.x, c = column0.y, d = column1.y;

        float det = a * d - b * c;
        // A singular matrix leaves det at 0, so every entry becomes 0.
        if (det != 0.0f) {
            det = 1.0f / det;
        }

        column0.x = det * d;
        column1.x = -det * b;

        column0.y = -det * c;
        column1.y = det * a;
        return this;
    }

    /**
     * Make this a rotation matrix for the given angle.
     */
    public final void setRotation(float angle) {
        // column0 is (c, s), which turns the x axis toward y. For example, c=0 and s=1 map (1,0)
        // to (0,1).
        float c = MathUtil.cos(angle);
        float s = MathUtil.sin(angle);

        column0.x = c;
        column1.x = -s;
        column0.y = s;
        column1.y = c;
    }

    /**
     * Debugging facility.
     */
    public String toString() {
        String result = "";
        // Printed row by row: the first line holds the x entries, the second the y entries.
        result += "[" + column0.x + "," + column1.x + "]\n";
        result += "[" + column0.y + "," + column1.y + "]";
        return result;
    }
}
