/*
 * Runs the game canvas's frame loop while canvas.running is set. On each due pass, under TFile's
 * lock, it advances the animator, ticks the sound and queues repaintCommand through callSerially;
 * any exception is logged and the loop continues.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RepaintThread3 extends Thread
{
	private final GameCanvas canvas;
	private long lastTickMs;

	
	RepaintThread3(GameCanvas canvas)
	{
		this.canvas = canvas;
		this.lastTickMs = 0;
	}
	
	@Override
	public void run()
	{
		while(canvas.running)
		{
			try {
				TFile.lock();
				// This ticks at most once per frameInterval; other passes only take and release
				// the lock.
				if(TFile.nanoTimeMs() - lastTickMs >= canvas.frameInterval )
				{
					lastTickMs = TFile.nanoTimeMs();
					// The interval is converted to seconds, so a frameInterval of 40 becomes 0.04.
					canvas.animator.update(canvas.frameInterval / 1000f);
					canvas.sound.tick();
		
			    	canvas.repaintCommand.start();
			    	canvas.repaint();
			    	
			    	App.display.callSerially( canvas.repaintCommand );
				}
			}
			catch(Exception e)
			{
				canvas.log("NST "+e);
				e.printStackTrace();
			}
			finally {
				TFile.unlock();
			}
		}
	}

}
