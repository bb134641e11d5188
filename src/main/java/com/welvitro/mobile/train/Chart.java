package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A chart of the series in seriesList, drawn in an area of areaWidth x areaHeight at (left, top)
 * on a Canvas2. All series share one X scale and one Y scale: X runs left to right and Y bottom to
 * top, inside the margin.
 */
public abstract class Chart implements EventSource {
    public Vector seriesList = new Vector();
    /** Style of the labels' text. */
    public EventSource textStyle = null;
    public boolean showBorder = true;
    public int margin = 10;
    public int areaWidth;
    public int areaHeight;
    public int left;
    public int top;

    private AxisScale xScale = new AxisScale();
    private AxisScale yScale = new AxisScale();

    public void setWidth(int width) {
        areaWidth = width;
    }

    public void setHeight(int height) {
        areaHeight = height;
    }

    /** Fits the scales to the series, then draws each of them. */
    public void draw(Canvas2 canvas) {
        xScale.startPixel = left + areaWidth - margin;
        xScale.endPixel = left + margin;
        yScale.startPixel = top + margin;
        yScale.endPixel = top + areaHeight - margin;
        for (int i = 0; i < seriesList.size(); i++)
            prepare((Plot) seriesList.elementAt(i));
        if (showBorder) {
            canvas.setColor(FontFactory.colorOf(Color2.DEFAULT_BORDER));
            canvas.drawRect(left, top, areaWidth - 1, areaHeight - 1);
        }
        for (int i = 0; i < seriesList.size(); i++)
            drawChart(canvas, (Plot) seriesList.elementAt(i), i);
    }

    /**
     * Fits the scales to the series, widening what the series before it set. X spans the point
     * indices and one unit past the last, where bars sit one unit after their x. Y spans the
     * values and 0, out to the nearest scale steps. Fixed ends stay.
     */
    public void prepare(Plot series) {
        AxisScale x = getXScale(series);
        AxisScale y = getYScale(series);
        boolean first = seriesList.indexOf(series) <= 0;
        double min = 0;
        double max = 0;
        for (int i = 0; i < series.getSize(); i++) {
            double v = ((Double) series.getY(i)).doubleValue();
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (!x.fixedMin)
            x.minValue = 0;
        if (!x.fixedMax)
            x.maxValue = first ? series.getSize() + 1 : Math.max(x.maxValue, series.getSize() + 1);
        if (!y.fixedMin)
            y.minValue = step(y, first ? min : Math.min(min, y.minValue), false);
        if (!y.fixedMax)
            y.maxValue = step(y, first ? max : Math.max(max, y.maxValue), true);
    }

    /** The nearest of the scale's steps at or above (up) or at or below v; v past the last step. */
    private static double step(AxisScale scale, double v, boolean up) {
        double[] steps = scale.scaleSteps;
        for (int i = 0; i < steps.length; i++) {
            double s = up ? steps[i] : steps[steps.length - 1 - i];
            if (up ? s >= v : s <= v)
                return s;
        }
        return v;
    }

    public AxisScale getXScale(Plot series) {
        return xScale;
    }

    public AxisScale getYScale(Plot series) {
        return yScale;
    }

    /** Series on the same scales form a group, whose bars share a slot or stack. */
    public boolean isSameGroup(Plot a, Plot b) {
        return getXScale(a) == getXScale(b) && getYScale(a) == getYScale(b);
    }

    /** Draws one series; by default as paintSeries does. */
    protected void drawChart(Canvas2 canvas, Plot series, int index) {
        paintSeries(canvas, series, index);
    }

    protected void paintSeries(Canvas2 canvas, Plot series, int seriesIndex) {
    }
}
