package com.welvitro.mobile.train;

public class LogAxisMapper extends AxisScale {

	public double base = 2;

	public int toPixel(double value) {
		// Map the value onto the axis on a logarithmic scale.
		double logMin = MathUtil.log(this.minValue) / MathUtil.log(this.base);
		// Non-positive values map to a logarithm of 0, since the log is undefined there.
		double logMax = (this.maxValue > 0 ? MathUtil.log(this.maxValue) / MathUtil.log(this.base) : 0);
		double logValue = (value > 0 ? MathUtil.log(value) / MathUtil.log(this.base) : 0);
		logValue -= logMax;
		// Values at or above maxValue clamp to offset 0.
		if (logValue >= 0) logValue = 0;
		logMin -= logMax;
		
		int width = this.endPixel - this.startPixel;
		
		int offset = (int)((logValue * width) / logMin);
		int pixel; 
		if (!this.inverted) {
			pixel = this.startPixel + offset;
		} else {
			pixel = this.startPixel + (this.length - this.startPixel) - offset;
		}
		return pixel;
	}
	
}
