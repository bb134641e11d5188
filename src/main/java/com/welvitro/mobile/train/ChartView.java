package com.welvitro.mobile.train;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An element that draws a chart into an offscreen image.
 */
public class ChartView extends UiElement implements GameListener {

	private EventSource chart;

	private Hashtable images;

	public ChartView() {
		chart = null;
		images = new Hashtable();
	}

	/**
	 * Sets the width of the chart view.
	 * 
	 * @param w
	 *            the width in pixels.
	 */
	@Override
	public void setWidth(int w) {
		super.setWidth(w);
		if (chart != null) {
			chart.setWidth(w);
		}
	}

	/**
	 * Computes the height of this element.
	 */
	@Override
	public void computeHeight() {
		setHeight(getPageContentHeight());
	}

	/**
	 * The chart the source is: the view sizes it and draws it from now on.
	 */
	@Override
	public void onEvent(EventSource node, Canvas2 g) {
		chart = node;
		chart.setWidth(width);
		chart.setHeight(height);
	}

	@Override
	public void onIndex(EventSource node, int index) {
	}

	@Override
	public void paintElement(Graphics2 g) {
		if (chart != null) {
			Image cv = Image.createImage(getWidth(), getHeight());
			Canvas2 c = FontFactory.createCanvas(cv.getGraphics());
			chart.draw(c);
			c.flush();
			g.drawImage(cv, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else {
			// Without a chart the element is filled black and shows a notice.
			g.setColor(0);
			g.fillRect(0, 0, width, height);
			g.setColor(0xFEFEFE);
			g.drawString("No chart build yet!", 0, 0, Graphics.LEFT
					| Graphics.TOP);
		}
	}

	/**
	 * Consumes the input event.
	 */
	@Override
	public boolean onSwiped(int key, int inputType, int clicks, int x, int y) {
		return true;
	}

	/**
	 * Sets the height of this element.
	 * 
	 * @param h
	 *            the height in pixels.
	 */
	@Override
	public void setHeight(int h) {
		super.setHeight(h);
		if (chart != null) {
			chart.setHeight(h);
		}
	}

}
