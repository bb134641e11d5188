package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BusyIndicator extends DialogScreen implements Runnable {

	private boolean spinning;
	
	private int frameIndex;
	public static Image busyIcons[] = null;
	public static Image waitImage = ImageLoader.instance.createImage( "wait.png" );

	public boolean hasTarget = false;
	public Point target = null;

	public BusyIndicator() {
		
		spinning = true;
		frameIndex = 0;
		if( BusyIndicator.busyIcons == null )
		{
			try {
				BusyIndicator.busyIcons = new Image[7];
				for( int i=0; i<7; i++) BusyIndicator.busyIcons[i] = ImageLoader.instance.createImage( "busy-icon"+i+".png" );
			} catch (Exception e) {
				// If any icon fails to load, busyIcons is null, so run returns at once and nothing
				// is drawn at the target.
				BusyIndicator.busyIcons = null;
			}
		}
		
		// set the title
		setDialog(
			0, 
			"\u0395\u03ba\u03c4\u03ad\u03bb\u03b5\u03c3\u03b7 \u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1\u03c2", 
			"\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03c0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5 ...", 
			null,
			null
						);
		setPaused( false );
		setRunning( false );
	
		// set the title bar's style
		titleLabel.setBackgroundImage( null );
		titleLabel.normalBackground = 0;
		// set the default icon
		if( busyIcons != null ) titleLabel.setIcon( busyIcons[0] );
	}

	@Override
	public void paintScreen(Graphics2 g) {
		// With a target, only the current icon is drawn, centred on it. Otherwise the wait image
		// is tiled when tiledBackground is set, then the dialog paints.
		if( hasTarget )
		{
			if( target != null && busyIcons != null )
			{
				g.drawImage( busyIcons[frameIndex], target.x, target.y, Graphics.VCENTER | Graphics.HCENTER );				
			}
		}
		else
		{
			if(tiledBackground) {
				final int w = BusyIndicator.waitImage.getWidth();
				final int h = BusyIndicator.waitImage.getHeight();
				// Tiles step by the image size from 0,0, so the last row and column may run past
				// the edge.
				for( int y=0; y<this.getHeight(); y+=h )
				{
					for( int x=0; x<this.getWidth(); x+=w )
					{
						g.drawImage( BusyIndicator.waitImage, x, y, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			if(ImageLoader.instance.hasPointerEvents()) this.touchMode = false;
			super.paintScreen(g);
		}
	}

	@Override
	public void run() {
		if( busyIcons != null )
		{
			// Each frame spends two 700 ms sleeps, so the icon changes every 1.4 s. spinning is
			// checked again after the first sleep, so a stop during that sleep skips the repaint.
			while( spinning )
			{
				try
				{
					Thread.sleep(700);
					if( spinning )
					{
						titleLabel.setIcon( busyIcons[frameIndex] );
						// With a target only the area around it is repainted; otherwise the whole
						// screen is.
						if( hasTarget && target != null ) App.screen.repaintArea(target.x-busyIcons[frameIndex].getWidth()/2, target.y-busyIcons[frameIndex].getHeight()/2, busyIcons[frameIndex].getWidth(), busyIcons[frameIndex].getHeight());
						else App.screen.repaintAll();
					}
					Thread.sleep(700);
					// animate the icon
					frameIndex++;
					if( frameIndex >= busyIcons.length ) frameIndex = 0;
				}
				catch( InterruptedException iex )
				{
					// An interrupt does not end the loop; only spinning going false does.
					iex.printStackTrace();
				}
			}
		}
	}
}
