package com.welvitro.mobile.train;

public class CustomPaintItem extends WaterPaintScreen {
	@Override
	public void setCategory(String text) {
		// Name and flag are set before super.setCategory so they are already in place while it runs.
		setName("cust.paint");
		customPaint = true;
		super.setCategory(text);
	}
}
