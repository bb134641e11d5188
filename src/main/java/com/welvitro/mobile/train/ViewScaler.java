/*
 * Rescales each track's start point, end point and path points by the ratio of current screen
 * width to that track's base width, skipping tracks whose base width already matches.
 */
package com.welvitro.mobile.train;

public abstract class ViewScaler
{
	private void scalePoint(float widthRatio, Point r) {
		r.x *= widthRatio;
		r.y *= widthRatio;
	}

	public void rescaleAll() {
		if (BaseCanvas.baseWidths == null) {
			return;
		}
		for (int i = 0; i < BaseCanvas.baseWidths.length; ++i) {
			if (BaseCanvas.screenSize.x != BaseCanvas.baseWidths[i]) {
				// The float cast avoids integer division: base width 240 on a 480-wide screen
				// gives 2.0 and doubles every point. Points change in place while baseWidths is
				// left as is, so each call scales again.
				final float widthRatio = BaseCanvas.screenSize.x / (float) BaseCanvas.baseWidths[i];

				scalePoint(widthRatio, BaseCanvas.startPoints[i]);

				scalePoint(widthRatio, BaseCanvas.endPoints[i]);

				Point[] trackPoints = BaseCanvas.trackPaths[i];
				for (int j = 0; j < trackPoints.length; ++j) {
					scalePoint(widthRatio, trackPoints[j]);
				}
			}
		}
	}
}
