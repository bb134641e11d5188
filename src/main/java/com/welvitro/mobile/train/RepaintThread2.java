/*
 * Frame loop for a GameScreen: while running, it takes the TFile lock and, once frameInterval
 * milliseconds have passed, advances the animator and player, repaints and queues repaintTask on
 * the display thread; the player stops when the loop ends.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RepaintThread2 extends Thread
{
	private final GameScreen screen;
	private long lastFrameTime;

	RepaintThread2(GameScreen screen)
	{
		this.screen = screen;
		this.lastFrameTime = 0;
	}

	@Override
	public void run()
	{
		while (screen.running)
		{
			try
			{
				TFile.lock();

				if (TFile.nanoTimeMs() - lastFrameTime >= screen.frameInterval)
				{
					lastFrameTime = TFile.nanoTimeMs();
					// frameInterval is in milliseconds and the animator gets seconds, so 40 ms
					// passes 0.04.
					screen.animator.update(screen.frameInterval / 1000f);
					screen.player.tick();
					screen.repaintTask.start();
					screen.repaint();
					App.display.callSerially(screen.repaintTask);
				}
			}
			catch (Exception e)
			{
				screen.log("NST " + e);
				e.printStackTrace();
			}
			finally
			{
				// Unlocks even when a frame throws, so the lock is never left held.
				TFile.unlock();
			}
		}

		screen.player.stop();
	}
}
