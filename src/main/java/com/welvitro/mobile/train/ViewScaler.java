package com.welvitro.mobile.train;

public abstract class ViewScaler
{
	private void scaleRect(float hRatio, Point r) {
		r.x *= hRatio;
		r.y *= hRatio;
	}

	/**
	 * Scales each point set whose base width differs from the screen width, in place; base 240 on
	 * a 480 screen gives ratio 2.0. baseWidths is not updated, so a second call scales again.
	 */
	public void rescaleAll() {
		if (BaseCanvas.baseWidths == null) {
			return;
		}
		for (int i = 0; i < BaseCanvas.baseWidths.length; ++i) {
			if (BaseCanvas.screenSize.x != BaseCanvas.baseWidths[i]) {
				final float hRatio = BaseCanvas.screenSize.x / (float) BaseCanvas.baseWidths[i];

				scaleRect(hRatio, BaseCanvas.startPoints[i]);

				scaleRect(hRatio, BaseCanvas.endPoints[i]);

				Point[] pr = BaseCanvas.trackPaths[i];
				for (int j = 0; j < pr.length; ++j) {
					scaleRect(hRatio, pr[j]);
				}
			}
		}
	}
}
