package com.welvitro.mobile.train;

public class LogAxisMapper extends AxisScale {

	public double base = 2;

	public int toPixel(double value) {
		// Map the value onto the axis on a logarithmic scale.
		double loga = MathUtil.log(this.minValue) / MathUtil.log(this.base);
		// Non-positive values map to a logarithm of 0, since the log is undefined there.
		double logb = (this.maxValue > 0 ? MathUtil.log(this.maxValue) / MathUtil.log(this.base) : 0);
		double logc = (value > 0 ? MathUtil.log(value) / MathUtil.log(this.base) : 0);
		logc -= logb;
		// Values at or above maxValue clamp to offset 0.
		if (logc >= 0) logc = 0;
		loga -= logb;
		
		int width = this.endPixel - this.startPixel;
		
		int offset = (int)((logc * width) / loga);
		int pixel; 
		if (!this.inverted) {
			pixel = this.startPixel + offset;
		} else {
			pixel = this.startPixel + (this.length - this.startPixel) - offset;
		}
		return pixel;
	}
	
}
