package com.welvitro.mobile.train;

/**
 * Something sized and drawn on a Canvas2, such as a chart.
 */
public interface EventSource {

    void setWidth(int width);

    void setHeight(int height);

    void draw(Canvas2 canvas);
}
