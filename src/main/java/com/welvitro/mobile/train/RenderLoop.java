package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Loops while owner.running is set. Every pass holds the TFile lock, and finally releases it even
 * after an exception.
 */
class RenderLoop extends Thread {

	private final PlayScreen	owner;

	/** Timestamp (ms) of the last render tick. */
	private long		lastTick;

	RenderLoop(PlayScreen owner) {
		this.owner = owner;
		lastTick = 0;
	}

	@Override
	public void run() {

		while (owner.running) {

			try {

				TFile.lock();

				owner.animator.tick();

				// Frame work runs only once frameInterval ms have passed, while the animator ticks
				// on every pass.
				if (TFile.nanoTimeMs() - lastTick >= owner.frameInterval) {

					lastTick = TFile.nanoTimeMs();

					owner.repaintTask.start();

					owner.animator.tick();

					owner.levelLoader.process();

					PlayScreen.getWorld(owner).step();

					owner.repaint();

					App.display.callSerially(
							owner.repaintTask);

				}

			} catch (Exception e) {

				e.printStackTrace();

			} finally {

				TFile.unlock();
			}
			
		}
		
		// Runs once, after the loop ends.
		try {
			owner.levelLoader.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
