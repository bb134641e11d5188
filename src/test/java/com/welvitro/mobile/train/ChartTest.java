/*
 * Paints charts into offscreen images and checks chosen pixels against where each chart's own axes
 * place the values. It covers the bars of a BarChartRenderer, a PolarChart needle, a RangeMarker
 * band and a ChartView with and without a chart. pixel reads one pixel with alpha masked off, and
 * firstInk finds the top of a bar.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChartTest {
    private static final int RED = 0xFF0000;
    private static final int BLUE = 0x0000FF;

    @BeforeClass
    public static void emulator() {
        Emulator.start();
    }

    private static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Top-most row from y down whose pixel in column x is not white. */
    private static int firstInk(Image img, int x, int y) {
        // Scans down one pixel at a time, so the caller must pick a column with ink below y.
        while (pixel(img, x, y) == 0xFFFFFF)
            y++;
        return y;
    }

    @Test
    public void barChartDrawsBarsToTheHeightsItsAxisMapsTheirValues() {
        Image img = Image.createImage(200, 120);
        BarChartRenderer chart = new BarChartRenderer();
        chart.setWidth(200);
        chart.setHeight(120);
        double[] values = {2, 4, 8};
        DataPlot series = new DataPlot(values, 0);
        chart.seriesList.addElement(series);
        chart.draw(FontFactory.createCanvas(img.getGraphics()));

        // The scales and hit areas are read after drawing, which sets them.
        AxisScale x = chart.getXScale(series);
        AxisScale y = chart.getYScale(series);
        // For values up to 8 the y axis runs from 0 to 10.
        assertEquals(0, y.minValue, 0);
        assertEquals(10, y.maxValue, 0);
        int base = y.toPixel(0);
        for (int i = 0; i < values.length; i++) {
            // Bar i stands at x value 1 + i.
            int column = x.toPixel(1 + i);
            int top = firstInk(img, column, 11);
            assertEquals(y.toPixel(values[i]), top);
            // Blue just inside the top and just above the base of each bar.
            assertEquals(BLUE, pixel(img, column, top + 1));
            assertEquals(BLUE, pixel(img, column, base - 1));
        }
        assertEquals(values.length, series.hitAreas.size());
        // heights 2 : 4 : 8 over the axis from 0 to 10 of 100 px
        assertEquals(20, base - y.toPixel(2));
        assertEquals(80, base - y.toPixel(8));
    }

    @Test
    public void polarGaugePointsItsNeedleAtItsValue() {
        Image img = Image.createImage(200, 200);
        PolarChart gauge = new PolarChart();
        gauge.setWidth(200);
        gauge.setHeight(200);
        // 0 to 180 degrees over an axis from 0 to 100 makes a half gauge.
        gauge.tilt_start = 0;
        gauge.tilt_end = 180;
        gauge.axis = new ChartArea();
        gauge.axis.axis.minValue = 0;
        gauge.axis.axis.maxValue = 100;
        PolarPlot plot = new PolarPlot(new double[] {25}, 0);
        plot.needleStroke = new StrokeStyle(3, FontFactory.colorOf(Color2.RED), 1);
        gauge.seriesList.addElement(plot);
        gauge.draw(FontFactory.createCanvas(img.getGraphics()));

        // A half gauge of 200 px centred at (100, 150) from 0 on the left to 100 on the right:
        // 25 is at 135 degrees, up and to the left; the needle is 90 px long.
        assertEquals(RED, pixel(img, 100 - 32, 150 - 32));
        // Points 32 and 60 px along the diagonal are about 45 and 85 px from the centre, within
        // the needle, while the mirrored point to the right is not red.
        assertEquals(RED, pixel(img, 100 - 60, 150 - 60));
        assertNotEquals(RED, pixel(img, 100 + 32, 150 - 32));
        assertEquals(1, plot.hitAreas.size());

        // without a center circle the half gauge still draws its needle
        gauge.center_circle = null;
        img = Image.createImage(200, 200);
        gauge.draw(FontFactory.createCanvas(img.getGraphics()));
        assertEquals(RED, pixel(img, 100 - 60, 150 - 60));
    }

    @Test
    public void rangeMarkerFillsItsBandBetweenItsBoundaryLines() {
        Image img = Image.createImage(100, 120);
        RangeMarker marker = RangeMarker.parse("20;60;1 BLACK SOLID;RED");
        ChartArea area = new ChartArea();
        area.x = 10;
        area.width = 50;
        ChartArea values = new ChartArea();
        values.axis.minValue = 0;
        values.axis.maxValue = 100;
        values.axis.startPixel = 0;
        values.axis.endPixel = 100;
        // area supplies the x range 10 to 60; values maps 0 to 100 over 100 px, with 100 at row 0.
        marker.paint(FontFactory.createCanvas(img.getGraphics()), area, values);

        // values 20 and 60 map to rows 80 and 40; the band spans x 10 to 60
        assertEquals(RED, pixel(img, 30, 60));
        // Black boundary lines at rows 80 and 40; white below the band at row 90 and right of it
        // at x 70.
        assertEquals(0, pixel(img, 30, 80));
        assertEquals(0, pixel(img, 30, 40));
        assertEquals(0xFFFFFF, pixel(img, 30, 90));
        assertEquals(0xFFFFFF, pixel(img, 70, 60));
    }

    @Test
    public void chartViewDrawsTheChartItIsHandedAndANoticeWithout() {
        Image img = Image.createImage(200, 120);
        ChartView view = new ChartView();
        view.setWidth(200);
        view.setHeight(120);
        view.paintElement(new Graphics2(img.getGraphics()));
        // With no chart, the view's notice leaves this pixel near the bottom black.
        assertEquals(0, pixel(img, 100, 110));

        BarChartRenderer chart = new BarChartRenderer();
        DataPlot series = new DataPlot(new double[] {2, 4, 8}, 0);
        chart.seriesList.addElement(series);
        // onEvent hands the chart to the view; the bar at x value 3 then shows blue just above its
        // base.
        view.onEvent(chart, null);
        view.paintElement(new Graphics2(img.getGraphics()));
        int column = chart.getXScale(series).toPixel(3);
        assertEquals(BLUE, pixel(img, column, chart.getYScale(series).toPixel(0) - 1));
    }
}
