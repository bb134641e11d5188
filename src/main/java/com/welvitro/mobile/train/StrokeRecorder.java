/*
 * Records a stroke in parallel growing int arrays, drops consecutive repeated points and tracks
 * the points' extremes in bounds. addLine adds each point PathWalker.shared yields between two
 * endpoints. smoothEnds then uses clipSegment to push the first and last points out along the
 * stroke's direction to 250 pixels past the canvas border. Two recorders are equal when their
 * uniqueId values match.
 */
package com.welvitro.mobile.train;

public class StrokeRecorder {
    int startIndex;
    int uniqueId;
    private final BaseCanvas canvas;
    /**
     * xs and ys share one index, and only the first count entries are points.
     */
    int[] xs;
    int[] ys;
    int count;
    BoundsRect bounds;

    //~--- constructors -------------------------------------------------------

    public StrokeRecorder(BaseCanvas canvas) {
        this.canvas = canvas;
        xs          = new int[1024];
        ys          = new int[1024];
        count       = 0;
        bounds      = new BoundsRect(-1, -1, -1, -1);
    }

    //~--- methods ------------------------------------------------------------

    // extends the line through p1 and p2 to the canvas border plus the margin
    private Point[] clipSegment(Point p1, Point p2, int margin) {
        // Element 0 is where the extended line meets the margin box behind p1 and element 1 where
        // it meets it ahead of p2. Vertical and horizontal lines take their own branches because
        // the slope would be undefined or a zero divisor.
        Point[] result = null;
        int     width  = canvas.getWidth(), height = canvas.getHeight();
        Point   p3, p4, p5, p6;

        if (p1.x == p2.x) {
            if (p2.y - p1.y > 0) {
                result = new Point[] { new Point(p1.x, 0 - margin),
                                       new Point(p1.x, canvas.getHeight() + margin) };
            } else {
                result = new Point[] { new Point(p1.x, canvas.getHeight() + margin),
                                       new Point(p1.x, 0 - margin) };
            }
        } else if (p1.y == p2.y) {
            if (p2.x - p1.x > 0) {
                result = new Point[] { new Point(0 - margin, p1.y), new Point(canvas.getWidth() + margin, p1.y) };
            } else {
                result = new Point[] { new Point(canvas.getWidth() + margin, p1.y), new Point(0 - margin, p1.y) };
            }
        } else {
            double slope      = (double) (p2.y - p1.y) / (p2.x - p1.x);
            double yAtXOrigin = p1.y - (p1.x * slope);

            // p3 and p4 are the crossings with y = -margin and y = height + margin, and p5 and p6
            // are the crossings with x = -margin and x = width + margin; the int casts drop
            // fractions.
            p3 = new Point((int) ((0 - margin - yAtXOrigin) / slope), 0 - margin);
            p4 = new Point((int) ((canvas.getHeight() + margin - yAtXOrigin) / slope),
                           canvas.getHeight() + margin);
            p5 = new Point(0 - margin, (int) ((0 - margin) * slope + yAtXOrigin));
            p6 = new Point(canvas.getWidth() + margin, (int) ((canvas.getWidth() + margin) * slope + yAtXOrigin));

            // Side crossings outside the margin box are swapped for the top or bottom crossing on
            // the same end. For example, on a 100x100 canvas with margin 250, slope 10 through the
            // origin meets x = -250 at y = -2500, so the start becomes p3 at (-25, -250). Leftward
            // lines list p6 first.
            if (((p2.y - p1.y > 0) && (p2.x - p1.x > 0))) {
                p5     = ((p5.x < 0 - margin) || (p5.y < 0 - margin) || (p5.x > width + margin)
                          || (p5.y > height + margin))
                         ? p3 : p5;
                p6     = ((p6.x < 0 - margin) || (p6.y < 0 - margin) || (p6.x > width + margin)
                          || (p6.y > height + margin))
                         ? p4 : p6;
                result = new Point[] { p5, p6 };
            } else if (((p2.y - p1.y < 0) && (p2.x - p1.x > 0))) {
                p5     = ((p5.x < 0 - margin) || (p5.y < 0 - margin) || (p5.x > width + margin)
                          || (p5.y > height + margin))
                         ? p4 : p5;
                p6     = ((p6.x < 0 - margin) || (p6.y < 0 - margin) || (p6.x > width + margin)
                          || (p6.y > height + margin))
                         ? p3 : p6;
                result = new Point[] { p5, p6 };
            } else if (((p2.y - p1.y < 0) && (p2.x - p1.x < 0))) {
                p5     = ((p5.x < 0 - margin) || (p5.y < 0 - margin) || (p5.x > width + margin)
                          || (p5.y > height + margin))
                         ? p3 : p5;
                p6     = ((p6.x < 0 - margin) || (p6.y < 0 - margin) || (p6.x > width + margin)
                          || (p6.y > height + margin))
                         ? p4 : p6;
                result = new Point[] { p6, p5 };
            } else if (((p2.y - p1.y > 0) && (p2.x - p1.x < 0))) {
                p5     = ((p5.x < 0 - margin) || (p5.y < 0 - margin) || (p5.x > width + margin)
                          || (p5.y > height + margin))
                         ? p4 : p5;
                p6     = ((p6.x < 0 - margin) || (p6.y < 0 - margin) || (p6.x > width + margin)
                          || (p6.y > height + margin))
                         ? p3 : p6;
                result = new Point[] { p6, p5 };
            }
        }

        return result;
    }

    //~--- get methods --------------------------------------------------------

    @Override
    public boolean equals(Object o) {
        return ((StrokeRecorder) o).uniqueId == this.uniqueId;
    }

    //~--- methods ------------------------------------------------------------

    // extends the first and last points of the stroke past the canvas edges
    public void smoothEnds() {
        // The end direction runs from the point up to four steps before the last one, and ends[1]
        // moves the last point outward. count must be at least 1.
        int ix1 = xs[(count > 5)
                     ? count - 5
                     : 0], iy1 = ys[(count > 5)
                                    ? count - 5
                                    : 0];
        int ix2 = xs[count - 1], iy2 = ys[count - 1];
        Point[] ends = clipSegment(new Point(ix1, iy1), new Point(ix2, iy2), 250);

        xs[count - 1] = ends[1].x;
        ys[count - 1] = ends[1].y;

        // The start direction runs from the first point to the sixth, or to the last point when
        // there are five or fewer. For example, a horizontal stroke from (10,50) to (60,50) on a
        // 100-wide canvas becomes (-250,50) to (350,50).
        int   px1 = xs[0], py1 = ys[0];
        int   px2 = xs[(count <= 5)
                       ? (count - 1)
                       : 5], py2 = ys[(count <= 5)
                                      ? (count - 1)
                                      : 5];
        Point[] ends2 = clipSegment(new Point(px1, py1), new Point(px2, py2), 250);

        xs[0] = ends2[0].x;
        ys[0] = ends2[0].y;
    }

    protected void ensureCapacity() {
        // Both arrays grow together by 1024, so count stays a valid write index, even when the
        // point is later dropped as a repeat.
        if (count >= xs.length) {
            int[] newXs = new int[xs.length + 1024];

            System.arraycopy(xs, 0, newXs, 0, xs.length);
            xs = newXs;

            int[] newYs = new int[ys.length + 1024];

            System.arraycopy(ys, 0, newYs, 0, ys.length);
            ys = newYs;
        }
    }

    /**
     * Adds every point the shared walker yields along the line from startX, startY to endX, endY.
     */
    public void addLine(int startX, int startY, int endX, int endY) {
        PathWalker.shared.setLine(startX, startY, endX, endY);

        while (PathWalker.shared.step()) {
            addPoint(PathWalker.shared.getX(), PathWalker.shared.getY());
        }
    }

    public void addPoint(int x, int y) {
        ensureCapacity();

        // A point equal to the previous one is dropped, so a position given twice in a row is
        // stored once.
        if ((count > 0) && (xs[count - 1] == x) && (ys[count - 1] == y)) {
            return;
        }

        xs[count] = x;
        ys[count] = y;

        // bounds starts at -1 to mean no point yet. width and height then hold the largest x and
        // y, not sizes: points (5,9) and (2,12) give x 2, width 5, y 9, height 12.
        if (bounds.x == -1) {
            bounds.x      = x;
            bounds.width  = x;
            bounds.y      = y;
            bounds.height = y;
        } else {
            bounds.x      = (x < bounds.x)
                            ? x
                            : bounds.x;
            bounds.width  = (x <= bounds.width)
                            ? bounds.width
                            : x;
            bounds.y      = (y < bounds.y)
                            ? y
                            : bounds.y;
            bounds.height = (y <= bounds.height)
                            ? bounds.height
                            : y;
        }

        count++;
    }
}
