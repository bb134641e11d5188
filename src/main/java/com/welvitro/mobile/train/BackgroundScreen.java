package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackgroundScreen extends BaseCanvas {

	public static String []backgroundNames = { 
			"bg1",
			"bg2",
			"bg3"
	};

	public static int skipCell = 5;

	public static int cellCount = 10;
	
	Point origin = new Point(0,0);

	Point pending = null;
	
	private Image background;
	
	private Thread worker = null;
	
	Command3 repaintCommand = new Command3("repaint()");

	/**
	 * Runs the page's animations, one step each frame of the page thread.
	 */
	AnimationDriver animator = new AnimationDriver();
	
	/**
	 * Starts at 1. The first onShow advances it to 2, so bg3 is loaded first.
	 */
	private int imageIndex = 1;

	/**
	 * The page's touch state, cleared on every show.
	 */
	boolean visible, pressed, scrolling, dragged;
	
	/**
	 * Clears the key states, so that a key held on the page before is not taken here.
	 */
	void resetState() {
		gameAPressed = gameBPressed = gameCPressed = gameDPressed = upPressed = downPressed = leftPressed = rightPressed = firePressed = softKeyPressed = false;
	}
	
	@Override
	public void stopAnimation() {
		running = false;
	}

	@Override
	public void startAnimation() {
		
		running  = true;
		
		worker = new GameLoopThread2(this);
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}

	@Override
	public void start() {
	}
	
	private int []cellSizes = new int[0];
	
	public BackgroundScreen() {

		setName("music");
		
		commands.addElement(repaintCommand);

		// The skipCell index is stepped over, so with 5 and 10 this creates tiles 0 to 4 and 6 to
		// 9. An index makes a tile only if it is below vehicleNames.length.
		for (int i = 0; i < cellCount; i++) {
			
			if (i == skipCell) {
				i++;
			}
			
			if (i < vehicleNames.length) {
			
				AnimatedTile tile = new AnimatedTile(this, 1, 1, 
					vehicleNames[i], 
					1, 1, 
					Colors.rgb(91, 161, 229));

				buttons.addElement(tile);
			}
		}
		start();
	}
	
	@Override
	protected void paintBackground(Graphics2 g) {

		g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));
		g.setClip(0, 0, getWidth(), getHeight());
		
		if (background != null ){
		
			g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		
		}
		
	}

	@Override
	public void layoutItems() {
		layoutCells(getWidth(), getHeight());
	}

	public void layoutCells(int areaW, int areaH) {

		int rows = 5;
		int cols = 5;
		
		// With cellCount 10 the grid is 3 by 3, which holds the nine tiles left after the skip.
		if (cellCount == 10) {
		
			rows = 3;
			cols = 3;
		
		} else {
			if (areaW > areaH) {
		
				rows = 3;
				cols = 4;
			
			}	else {
				
				rows = 4;
				cols = 3;
				
			}
		
		}
		
		int w = 0;
		
		int h = 0;
		
		// the shorter side used for the column gaps
		int span = 0;
		
		if (areaW > areaH) {
			
			w = areaH / (cols + 1);
			
			h = areaH / (rows + 1);
			
			if (w  > h) {
				
				h = w;
				
			}
			
			span = areaH;
			
		} else {
			
			w = areaW / (cols + 1);
			
			h = areaH / (rows + 1);
			
			if (w  > h) {
				
				h = w;
				
			}
			
			span = areaW;
			
		}
		
		// Example for a 240x320 panel: w = 60, h = 80, cell 60. Gaps are (240-180)/4 = 15 across
		// and (320-180)/4 = 35 down, and gridLeft and gridTop both come to 0.
		int tileSize = Math.min(w, h);
		
		int columnGap = (span - cols * tileSize) / 4;
		int rowGap = (areaH - rows * tileSize) / 4;
		
		int renderSize = tileSize * cols + (columnGap * (cols + 1));
		
		int gridLeft =  ((areaW - renderSize) / 2);
		int gridTop = ((areaH  - (rows * tileSize + ((rowGap * (rows + 1))))) / 2);
		
		for (int i = 0; i < rows ; i++) {
		
			for (int j = 0; j < cols; j++) {
				
				int index =  (i * cols) + j ;
				
				// Tiles beyond rows*cols keep their old position, and grid slots past the last
				// tile stay empty.
				if (index < buttons.size()) {
				
					AnimatedTile piece = (AnimatedTile) buttons.elementAt(index);
					
					piece.x = gridLeft + j * tileSize + (columnGap * (j + 1));
					piece.y = gridTop + i * tileSize + (rowGap * (i + 1));
					
					piece.width = tileSize;
					piece.height = tileSize;
				
				}
			
			}
		
		}
		
	}

	@Override
	public void onUnload() {
		super.onUnload();

		this.stopAnimation();
		
		if (background != null ) {
			
			BaseCanvas.releaseImage(background);
			
			background = null;
			
		}
		
		for (int i = 0; i < buttons.size(); i++) {

			AnimatedTile piece = (AnimatedTile) buttons.elementAt(i);

			BaseCanvas.releaseImage(AnimatedTile.getImage(piece));
			
			AnimatedTile.setImage(piece, null);

		}

		// A failure to suspend sound is only logged, so release still finishes.
		try {
			SoundService.suspend();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onShow() {
		super.onShow();

		resetState();
		
		try {
			
			// The index advances before loading and wraps to 0 past the last name.
			imageIndex = imageIndex + 1;
			
			if (imageIndex >= backgroundNames.length) {
				
				imageIndex = 0;
				
			}

			background = loadImage(basePath() + gamePath + "/" 
				   + backgroundNames[imageIndex] + ".jpg");
			
		} catch (Exception e) {
			
			e.printStackTrace();
		
		}
		
		// Layout runs before the loop starts, so the first frames use the current size.
		layoutCells(getWidth(), getHeight());

		for (int i = 0; i < buttons.size(); i++) {

			AnimatedTile piece = (AnimatedTile) buttons.elementAt(i);
			piece.setAnimating(false);
			AnimatedTile.setScrollX(piece, 0);
			
		}

		visible = true;
		pressed = false;
		scrolling = false;
		dragged = false;

		// The worker thread was started by super.onShow(); stopAnimation only clears the flag the
		// loop reads.

	}

	@Override
	public void onCommand(String method) {

		// Advances to the next background with the same wrap as onShow.
		if ("more".equals(method)) {

			Image temp = background;
			
			try {
			
				imageIndex = imageIndex + 1;
				
				if (imageIndex >= backgroundNames.length) {
					
					imageIndex = 0;
					
				}
				
				background = loadImage(basePath() + gamePath + "/" 
					   + backgroundNames[imageIndex] + ".jpg");
				
			} catch (Exception e) {
				
				e.printStackTrace();
			
			}
			
			if (temp != null) {
				
				BaseCanvas.releaseImage(temp);
				
			}
			
		}
		
	}

}
