package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class MatchedAllScreen extends GameState
{
	private final GameCanvas canvas;
	Scene scene;

	
	MatchedAllScreen(GameCanvas canvas)
	{
		this.canvas = canvas;
		this.scene = null;
	}
	
	@Override
	public boolean isActive()
	{
		// The screen stays up for 3500 ms counted from startTime, then isActive turns false.
		return TFile.nanoTimeMs() - startTime < 3500;
	}
	
	@Override
	public void paint(Graphics2 g)
	{
		g.setClip( 0, 0, canvas.getWidth(), canvas.getHeight() );
		// paint uses scene, which start creates, so start must run before the first paint.
		scene.update();
		scene.paint(g);
	}
	
	@Override
	public void end()
	{
		try
		{
			canvas.inTransition = true;
			canvas.onCommand( "more" );
		}
		finally
		{
			// The finally re-enables the canvas disabled in start and clears inTransition even if
			// onCommand throws.
			canvas.setEnabled( true );
			canvas.inTransition = false;
		}
	}

	@Override
	public void start()
	{
		canvas.setEnabled( false );
		if(BaseCanvas.scoreEnabled) { BaseCanvas.score += 10; }
		scene = Scene.create(canvas.getWidth(), canvas.getHeight() );
		// play sound
		if( ((Boolean)Settings.instance.get(Settings.SOUND_ENABLED)) ) { canvas.sound.play(BaseCanvas.soundPrefix+"/matchedall"+BaseCanvas.soundExtension); }
		BaseCanvas.pendingItems.clear();
	}

}
