package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Loops while owner.running is set. Every pass holds the TFile lock, and finally releases it even
 * after an exception.
 */
class RenderLoop extends Thread {

	private final BricksGame	owner;

	/** Timestamp (ms) of the last render tick. */
	private long		lastTick;

	RenderLoop(BricksGame owner) {
		this.owner = owner;
		lastTick = 0;
	}

	@Override
	public void run() {

		while (owner.running) {

			try {

				TFile.lock();

				// Frame work runs only once frameInterval ms have passed; the effects advance by
				// that interval once a frame.
				if (TFile.nanoTimeMs() - lastTick >= owner.frameInterval) {

					lastTick = TFile.nanoTimeMs();

					owner.repaintTask.start();

					owner.effects.update(owner.frameInterval / 1000f);

					owner.audioPlayer.tick();

					owner.physicsWorld.step(owner.frameInterval / 1000f, 8, 5);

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
			owner.audioPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
