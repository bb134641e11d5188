/*
 * Chalkboard screen: pointer drags stamp frames of a scaled chalk sprite strip along their path
 * into an off-screen square buffer, which paint centres on screen under a mode label. start builds
 * the buffer and chalk strip, clears every stroke and draws the first symbol for the current mode.
 * onCommand clears the board, saves a snapshot, cycles the stored mode or steps the symbol forward
 * and back. onShow starts an animation thread and shows the buttons; onHide stops it and releases
 * both images, setting them to null.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChalkScreen extends BaseCanvas
{
	/**
	 * Both are set in start to the longer screen side, so the buffer is a square.
	 */
	private int bufferSize, bufferHeight;
	private Image chalkImage;
	private Image buffer;
	private Thread worker = null;
	Command3 repaintTask = new Command3("repaint()");
	private int frameIndex = 0;
	private int chalkSize = 20;
	/**
	 * Holds the last stamped point for each pointer, indexed by activePointer. A null entry makes
	 * the next drag start a new stroke at that point.
	 */
	private  Point []strokes = new Point[4*64];

	// 0 = ":-)", 1 = "123", 2 = "ABC", 3 = "abc"
	private int mode,numberIndex;
	private AlphabetCycler textSource;
	
	private boolean pendingRedraw = false;
	
	{
		textSource = new AlphabetCycler();
		numberIndex = 0;
		mode = 0;
	}
	
	public ChalkScreen()
	{
		super();
		setName("chalk");
		
		commands.addElement(repaintTask);

		if (App.canvas.getWidth() * App.canvas.getHeight() <= 320 * 480)
			chalkSize = 15;
		else if (App.canvas.getWidth() * App.canvas.getHeight() <= 854 * 480)
			chalkSize = 20;
		else
			chalkSize = 30;

		// scaled to a 240 dpi baseline
		chalkSize = TFile.getMetrics().densityDpi * 20 / 240;
		
		// Must follow the chalkSize assignment, because start scales the chalk strip by chalkSize.
		start();
	}

	/**
	 * Draws the string at all eight one-pixel neighbours in the current colour, making a halo; the
	 * caller then draws the string once more at the centre in a second colour.
	 */
	private void drawOutlinedText(Graphics g, String str, int x, int y)
	{
		g.drawString(str, x - 1, y - 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x - 1, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x - 1, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x + 1, y - 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x + 1, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x, y - 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(str, x, y + 1, Graphics.TOP | Graphics.LEFT);
	}

	@Override
	public void onSizeChanged(int width, int height)
	{
		super.onSizeChanged(width, height);
		// Drops the open stroke so the next drag does not join a point taken under the old size
		// and offsets.
		strokes[activePointer] = null;
	}

	@Override
	protected void paint(Graphics2 g)
	{
		g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));

		g.setClip(0, 0, getWidth(), getHeight());
		// The buffer is a square of the longer side, centred here. Along the shorter axis it
		// overhangs by half the difference, the same offset pointerDragged adds.
		g.drawImage(buffer, getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);

		// The value under key 10400002 places the label centred above it: top 100 with a font
		// height of 20 gives y = (100 - 16) / 2 = 42.
		int top = ((Integer) ImageLoader.instance
				.get(10400002)).intValue();
		g.setFont(FontPresets.SYSTEM_PLAIN_LARGE);
		g.setColor(0xfefefe);
		
		g.drawString(getSymbolSets()[mode], getWidth() / 2, (top
				- g.getFont().getHeight() * 4 / 5)
				/ 2, Graphics.TOP | Graphics.HCENTER);

	}

	/**
	 * Clears the whole buffer to black and draws the symbol for the current mode. The value drawn
	 * is read before the step, so mode 1 at 9 going forward draws "9" and wraps to 0. Mode 0
	 * leaves txt null, so only the clear happens. Modes 2 and 3 differ only in the alphabet start
	 * loaded.
	 */
	public void stepAndDraw(Graphics g,boolean forward)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());

		// draw the next symbol
		String txt = null;
		
		if (mode==1)
		{
			txt = ""+numberIndex;
			
			if (forward)
			{
				numberIndex++;
				if (numberIndex > 9)
					numberIndex = 0;
			}
			else
			{
				numberIndex--;
				if (numberIndex < 0)
					numberIndex = 9;
			}
		}
		
		if (mode==2)
		{
			if (forward)
				txt = textSource.next();
			else
				txt = textSource.previous();
		}
		
		if (mode==3)
		{
			if (forward)
				txt = textSource.next();
			else
				txt = textSource.previous();
		}
		
		if (txt != null)
		{
	
			// The glyph is fitted into a square of four fifths of the shorter side, 384 on a
			// 480x800 screen.
			int max = Math.min(getWidth(), getHeight()) * 4 / 5;
			Font f = TFile.fittingFont (txt,max,max,4096);
			g.setFont(f);
			int txtW = f.stringWidth(txt);
			int txtH = f.getHeight();
			g.setColor(0xfefefe);
			// Centred on the buffer, not the screen; paint centres the buffer, so both
			// centres coincide.
			drawOutlinedText(g, txt, bufferSize / 2 - txtW / 2, bufferSize / 2
					- txtH / 2);
			g.setColor(0xff050505);
			g.drawString(txt, bufferSize / 2 - txtW / 2, bufferSize / 2 - txtH
					/ 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void loadSymbolSet()
	{
		// The local mode hides the field; only the stored setting is read, and null counts as mode
		// 0.
		Integer mode = (Integer) Settings.instance.get(Settings.CHALK_MODE);
		if (mode == null || mode.intValue() == 0)
			modeLabel = ":-)";
		else if (mode == 1)
			modeLabel = "123";
		else if (mode == 2)
			modeLabel = "ABC";
		else
			modeLabel = "abc";
	}

	public String[] getSymbolSets()
	{
		// The order matches the mode numbers, since paint indexes this array by mode.
		return new String[]
		{ ":-)", "123", "ABC", "abc", };
	}

	@Override
	protected boolean onPointerPressed(int x, int y)
	{
		// A press starts a new stroke at its point, which the following drags continue.
		if (!super.onPointerPressed(x, y))
		{
			// Clearing first makes pointerDragged open a new stroke at this point, with the same
			// offset and bounds checks as a drag.
			strokes[activePointer] = null;
			pointerDragged(x, y, 0, 0);
		}

		// Always reports the press as handled, whether or not the base class used it.
		return true;
	}

	@Override
	protected void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);
		repaint();
	}

	@Override
	public void onHide()
	{
		super.onHide();
		// Only clears the running flag; the worker thread is not joined.
		stopAnimation();
		
		BaseCanvas.releaseImage(buffer);
		buffer = null;
		
		BaseCanvas.releaseImage(chalkImage);
		chalkImage = null;
	}

	@Override
	public void onShow()
	{
		super.onShow();
		repaint();
		// Steps the symbol forward once when the screen is shown.
		onCommand("more");

		showNextButton = true;
		showPreviousButton = false;
		showClearButton = true;
		showBackButton = false;
		// Variants above 5 add the camera and mode buttons and both step buttons with the step
		// label.
		if (BaseCanvas.variant > 5)
		{
			showCameraButton = true;
		}

		if (BaseCanvas.variant > 5)
		{
			showModeButton = true;
		}

		if (BaseCanvas.variant > 5)
		{
			showNextButton = true;
			showPreviousButton = true;
			showStepLabel = true;
		}
		
		startAnimation();
	}

	@Override
	protected void pointerDragged(int x, int y, int dx, int dy)
	{
		// Moves screen coordinates into buffer coordinates. Example: a 480x800 screen has an 800
		// buffer, so bufferOffsetX is 160 and bufferOffsetY is 0.
		int bufferOffsetX = (bufferSize - getWidth()) / 2;
		int bufferOffsetY = (bufferHeight - getHeight()) / 2;
		x += bufferOffsetX;
		y += bufferOffsetY;
		
		// Points on or beyond the buffer edge are dropped without moving the stroke end, so the
		// stroke resumes from its last point inside.
		if (x <= 0 || y <= 0 || x >= bufferSize || y >= bufferHeight)
			return;
		
		if (strokes[activePointer]==null)
			strokes[activePointer] = new Point(x,y);

		// Cycles 0..9 to pick one of the ten chalkSize-wide frames of the strip; with chalkSize
		// 20, frame 3 starts at x 60.
		frameIndex++;
		if (frameIndex >= 10)
			frameIndex = 0;
		PathWalker walker = new PathWalker();
		walker.setLine(strokes[activePointer].x, strokes[activePointer].y, x, y);
		
		walker.step();
		int x0 = walker.getX(); 
		int y0 = walker.getY();
		int off = frameIndex * chalkSize;

		try
		{
			// Each stamp needs three successful steps, so one is drawn per three walker positions,
			// and the loop stops as soon as any step returns false.
			while (walker.step())
			{
				if (!walker.step()) break;
				if (!walker.step()) break;
				int x1 = walker.getX();
				int y1 = walker.getY();
				
				buffer.getGraphics().drawRegion(chalkImage, off, 0, chalkSize,
					chalkSize, 0, x1, y1, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Stores the end point so the next drag continues the stroke from here.
		strokes[activePointer].x = x;
		strokes[activePointer].y = y;
	}
	
	@Override
	public void onCommand(String cmd)
	{
		if ("clear".equals(cmd))
		{
			start();
		}
		else if ("camera".equals(cmd))
		{
			saveSnapshot(buffer,"Blackboard");
		}
		else if ("stars".equals(cmd))
		{
			// Cycles the stored mode 0 → 1 → 2 → 3 → 0, with null treated as 0, then rebuilds the
			// board for it.
			Integer mode = (Integer) Settings.instance.get(Settings.CHALK_MODE);
			if (mode == null || mode.intValue() == 0)
				mode = new Integer(1);
			else if (mode.intValue() == 1)
				mode = new Integer(2);
			else if (mode.intValue() == 2)
				mode = new Integer(3);
			else
				mode = new Integer(0);
			
			Settings.instance.put(Settings.CHALK_MODE,mode);
			
			loadSymbolSet();
			start();
		}

		// A separate if chain: "less" steps the symbol backward and "more" forward, each redrawing
		// the cleared buffer.
		if ("less".equals(cmd))
		{
			stepAndDraw(buffer.getGraphics(),false);
		}
		else if ("more".equals(cmd))
		{
			stepAndDraw(buffer.getGraphics(),true);
		}
	}

	@Override
	public void stopAnimation()
	{
		running = false;
	}

	@Override
	public void startAnimation()
	{
		running = true;
		worker = new AnimationThread(this);
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}

	@Override
	protected void pointerReleased(int x, int y)
	{
		// Ends the stroke so the next press or drag starts a new one.
		strokes[activePointer] = null;
	}

	@Override
	public void start()
	{
		try
		{
			int imageH = ((Integer) ImageLoader.instance.get(10400002)).intValue();
			int imageW = ((Integer) ImageLoader.instance.get(10400001)).intValue();
	
			onPageChange();
	
			try
			{
				// The longer side is used so that one square buffer covers both orientations
				// without rebuilding.
				bufferSize = bufferHeight = Math.max(getWidth(), getHeight());
	
				// Old images are released only when a buffer already exists, as on the first call
				// neither has been made.
				if (buffer != null)
				{
					BaseCanvas.releaseImage(chalkImage);
					BaseCanvas.releaseImage(buffer);
				}
	
				buffer = Image.createImage(bufferSize, bufferHeight);
				chalkImage = loadImage(gamePath + "/chalk.png");
				// The strip is scaled to ten frames of chalkSize by chalkSize, the layout
				// pointerDragged reads by frameIndex.
				TFile.scale(chalkImage, chalkSize * 10, chalkSize);
	
				Graphics g = buffer.getGraphics();
				g.setColor(0x000000);
				g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Forgets every stroke, so no drag after a clear joins a line drawn before it.
			for (int i=0;i<strokes.length;i++)
				strokes[i] = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (BaseCanvas.variant > 5)
		{
			Integer mode = (Integer) Settings.instance.get(Settings.CHALK_MODE);
			
			// No stored mode means the smiley set, which has nothing to step through, so the step
			// controls are hidden.
			if (mode==null)
			{
				this.mode = 0;

				showNextButton = false;
				showPreviousButton = false;
				showStepLabel = false;
			}
			else
			{
				this.mode = mode.intValue();
				
				if (this.mode==1)
				{
					// The counter restarts at 0; the stepAndDraw below draws "0" and leaves the
					// counter at 1.
					numberIndex = 0;
					
					showNextButton = true;
					showPreviousButton = true;
					showStepLabel = true;
				}
				else if (this.mode==2)
				{
					textSource.loadAlphabet(true);
					
					showNextButton = true;
					showPreviousButton = true;
					showStepLabel = true;
				}
				else if (this.mode==3)
				{
					textSource.loadAlphabet(false);
					
					showNextButton = true;
					showPreviousButton = true;
					showStepLabel = true;
				}
			}
		}
		else
			mode = 0;
		
		// Draws the first symbol, which also advances the counter or alphabet once.
		stepAndDraw(buffer.getGraphics(),true);
		
	}

}
