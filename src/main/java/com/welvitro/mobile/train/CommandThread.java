package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Hashtable;

class CommandThread extends Thread
{
	private final WaterPaintScreen canvas;
	private long lastTickMs;
	private long lastRunMs;
	
	CommandThread(WaterPaintScreen canvas)
	{
		this.canvas = canvas;
		this.lastTickMs = 0;
		this.lastRunMs = 0;
	}
	
	@Override
	public void run()
	{
		while(canvas.running)
		{
			try {
				// The whole pass runs under the TFile lock; the outer finally releases it even if
				// posting the repaint fails.
				TFile.lock();

				canvas.repaintCommand.start();
				try
				{
					final CellIndex strokeEvents[];
					canvas.repaint();
					canvas.lock.lock();
					strokeEvents = canvas.pollEvents( canvas.eventQueue(), 10);
					// stoppedStrokes is new on every pass, so only one stop per stroke is handled per
					// batch. A later pass can handle another stop for the same stroke.
					final Hashtable stoppedStrokes = new Hashtable();
					for( int i=0; i<strokeEvents.length; i++)
					{
						// row picks the event kind: 0 begins a stroke, 1 stops it through strokeTo
						// and 2 moves it.
						if( strokeEvents[i].row == 0) canvas.beginStroke(strokeEvents[i].index, strokeEvents[i].values[0], strokeEvents[i].values[1]);
						else if( strokeEvents[i].row == 1) 
						{
							// only the first stop event of each stroke is handled
							final Integer strokeIndex = new Integer(strokeEvents[i].index);
							final Object foundIndex = stoppedStrokes.get( strokeIndex );
							if( foundIndex == null )
							{
								stoppedStrokes.put( strokeIndex, new Integer(1) );
								canvas.strokeTo(strokeEvents[i].index, strokeEvents[i].values[0], strokeEvents[i].values[1]);
							}
						}
						else if( strokeEvents[i].row == 2) canvas.onStrokeMove(strokeEvents[i].index, strokeEvents[i].values[0], strokeEvents[i].values[1]);
					}
				}
				catch(Exception e)
				{
					canvas.log("NST "+e);
					e.printStackTrace();
				}
				finally {
						canvas.lock.unlock();
				}
			
		    	// post the next paint request
				App.display.callSerially( canvas.repaintCommand );
			}
			finally {
				TFile.unlock();
			}
			// one pass a frame, as the other page threads
			TFile.sleepYield(canvas.frameInterval);
		}
	}

}
