/*
 * While the canvas's running flag is true, repeatedly queues the canvas on the display thread and
 * repaints it under TFile's lock, yielding after each pass.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RepaintThread4 extends Thread {

	private final ManagedPage canvas;
	private long lastTick;

	RepaintThread4(ManagedPage canvas) {
		this.canvas = canvas;
		this.lastTick = 0;
	}

	@Override
	public void run() {
		while (canvas.running) {
			try {
				TFile.lock();

				App.display.callSerially(canvas);

				lastTick = TFile.nanoTimeMs();
				canvas.repaint();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				TFile.unlock();
			}

			Thread.yield();
		}
	}
}
