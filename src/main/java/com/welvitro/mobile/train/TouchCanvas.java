package com.welvitro.mobile.train;

class TouchCanvas extends StrokeRecorder {
    private final Host host;
    private final BaseCanvas callback;

    TouchCanvas(Host host, BaseCanvas callback) {
        super(Host.getCanvas(host));
        this.host = host;
        this.callback = callback;
    }

	/**
	 * A point is kept only if it moves at least 10 pixels on one axis. From (0,0), (5,5) is
	 * dropped and (15,5) kept.
	 */
	public void addPoint(int x, int y){
		ensureCapacity();
		// skip points too close to the previous one
		if(count>0){
			if(Math.abs(xs[count-1]-x)<10 && Math.abs(ys[count-1]-y)<10)return;
		}
		super.addPoint(x, y);
	}
}
