/*
 * Runs a reveal painting screen. reloadImages loads one numbered water picture, or a custom page,
 * as sourceImage. It copies that picture onto canvasImage and then tiles an overlay image over it.
 * Strokes from beginStroke and strokeTo copy brush-shaped patches of sourceImage back onto
 * canvasImage, uncovering the picture. paint draws canvasImage centred on screen while holding
 * lock. The "more" and "less" commands step the picture index, which is stored in Settings under
 * "waterpaint" and read back on each reload, while "clear" reloads the current picture.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class WaterPaintScreen extends BaseCanvas {
	/**
	 * Picture names; each is loaded as name + ".jpg" under the image folder and gamePath, indexed
	 * by waterIndex.
	 */
	public static String[] waterNames = { "wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "wp8", "wp9", "wp10" };
	public static String woodTexture = "wood.jpg";
	private int imageWidth;
	private int imageHeight;
	private Image canvasImage;
	private Image sourceImage;
	ImageLock lock = new ImageLock();
	private Thread paintThread = null;
	Command3 repaintCommand = new Command3("repaint()");
	/**
	 * Last brush top-left per pointer id, in image coordinates; null means that pointer has no
	 * stroke in progress. Pointer ids must be below 256.
	 */
	private Point[] touches = new Point[256];
	private BoundsRect lastPoint = new BoundsRect();
	/**
	 * onLoad issues "more", which advances this index before the first load.
	 */
	private int waterIndex = 2;
	private int[] pathBuffer = new int[0];
	int brushWidth = 20;
	int brushHeight = 20;
	boolean brushDirty = false;
	IntArrayList gesture = new IntArrayList();

	public WaterPaintScreen() {
		super();
		
		setName("paint");
		useCustomPages = false;
		commands.addElement(repaintCommand);
		touchEnabled = true;

		// The brush is square and a third of the padding value that reloadImages also reads, so a
		// value of 60 gives a 20x20 brush.
		brushWidth = ((Integer)ImageLoader.instance.get(10400002)).intValue() / 3;
		brushHeight = brushWidth;
		setCategory("paint");
		
		Integer pw = (Integer)Settings.instance.get("waterpaint");
		if (pw != null) {
			waterIndex = pw.intValue();
		}
	}

	/**
	 * Clamps the top-left so that width+2 columns fit inside sourceImage, then copies a square
	 * with clipped corners from source to canvas at the same place. For width 20 the top and
	 * bottom rows cover x+2..x+19, and the 18 rows between cover x..x+21. Vertical extents use
	 * width, not height. Example: source 240 wide and x 230 gives 230+22 > 240, so x becomes 218.
	 * Each strip is copied only if it stays within the source.
	 */
	private void revealBrush(int x, int y, int width, int height) {
		if (x <= 0) {
			x = 0;
		}
		if (y <= 0) {
			y = 0;
		}
		if (x + width + 2 > sourceImage.getWidth()) {
			x = sourceImage.getWidth() - (width + 2);
		}
		if (y + height + 2 > sourceImage.getHeight()) {
			y = sourceImage.getHeight() - (height + 2);
		}
		if (x >= 0 && y >= 0 && x + width + 0 <= sourceImage.getWidth() && y + height + 0 <= sourceImage.getHeight()) {
			if (x + width + 0 <= canvasImage.getWidth() && y + height + 0 <= canvasImage.getHeight()) {
				if (x + 2 + width - 2 <= sourceImage.getWidth() && y + 1 < sourceImage.getHeight()) {
					canvasImage.getGraphics().drawRegion(sourceImage, x + 2, y, width - 2, 1, Sprite.TRANS_NONE, x + 2, y, Graphics.TOP | Graphics.LEFT);
				}
				if (x + 1 <= sourceImage.getWidth() && y + 1 + width - 2 < sourceImage.getHeight()) {
					canvasImage.getGraphics().drawRegion(sourceImage, x, y + 1, 1, width - 2, Sprite.TRANS_NONE, x, y + 1, Graphics.TOP | Graphics.LEFT);
				}
				if (x + 1 + width <= sourceImage.getWidth() && y + 1 + width - 2 < sourceImage.getHeight()) {
					canvasImage.getGraphics().drawRegion(sourceImage, x + 1, y + 1, width, width - 2, Sprite.TRANS_NONE, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
				}
				if (x + width + 1 + 1 <= sourceImage.getWidth() && y + 1 + width - 2 < sourceImage.getHeight()) {
					canvasImage.getGraphics().drawRegion(sourceImage, x + width + 1, y + 1, 1, width - 2, Sprite.TRANS_NONE, x + width + 1, y + 1, Graphics.TOP | Graphics.LEFT);
				}
				if (x + 2 + width - 2 <= sourceImage.getWidth() && y + width - 1 + 1 < sourceImage.getHeight()) {
					canvasImage.getGraphics().drawRegion(sourceImage, x + 2, y + width - 1, width - 2, 1, Sprite.TRANS_NONE, x + 2, y + width - 1, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}
	
	@Override
	protected void paint(Graphics2 g) {
		g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));
		g.setClip(0, 0, getWidth(), getHeight());
		// The background image is redrawn only while backgroundDirty is set.
		if (backgroundDirty) {
			drawBackground(wallpaper, g);
			backgroundDirty = true;
		}
		try {
			// canvasImage is read only between lock and unlock, and unlock sits in finally so a
			// drawing error still releases it.
			lock.lock();

			// Three black rectangles draw a frame over the picture's outer pixels on every paint.
			canvasImage.getGraphics().setColor(0x00000000);
			canvasImage.getGraphics().drawRect(0, 0, canvasImage.getWidth(), canvasImage.getHeight());
			canvasImage.getGraphics().drawRect(1, 1, canvasImage.getWidth() - 2, canvasImage.getHeight() - 2);
			canvasImage.getGraphics().drawRect(1, 1, canvasImage.getWidth() - 3, canvasImage.getHeight() - 3);

			// Centring the image is what makes screen x map to image x + (imageWidth -
			// screenWidth) / 2 in beginStroke and strokeTo.
			g.drawImage(canvasImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		} finally {
			lock.unlock();
		}
	}

	protected void beginStroke(int id, int x, int y) {
		boolean playSound = ((Boolean)Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue();
		if (playSound) {
			// The sound plays at most once every 3000 ms, however many strokes begin.
			if (TFile.nanoTimeMs() - lastSoundTime > 3000) {
				SoundService sounds = new SoundService();
				sounds.play(soundPrefix + "/fingerpaint" + soundExtension, soundPrefix + "/fingerpaint" + soundExtension, false);
				lastSoundTime = TFile.nanoTimeMs();
			}
		}

		// Example: with an image 300 wide, a screen 240 wide and a 20-pixel brush, a touch at x
		// 120 maps to 30 + 120 - 10 = 140, the brush's left edge.
		int placeX = (imageWidth - getWidth()) / 2;
		int placeY = (imageHeight - getHeight()) / 2;
		
		int xCorrected = placeX + x - brushWidth / 2;
		int yCorrected = placeY + y - brushHeight / 2;

		touches[id] = new Point(xCorrected, yCorrected);
	}

	@Override
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		backgroundDirty = true;
	}

	protected void onStrokeMove(int id, int x, int y) {
	}
	
	/**
	 * Each release of the source and wallpaper is wrapped on its own, so a failure is logged and
	 * the field is still set to null.
	 */
	@Override
	public void onUnload() {
		super.onUnload();

		stopAnimation();

		BaseCanvas.releaseImage(canvasImage);
		canvasImage = null;

		try {
			BaseCanvas.releaseImage(sourceImage);
		} catch (Exception e) {
			log("S2 " + e);
		}
		sourceImage = null;
		if (wallpaper != null) {
			try {
				BaseCanvas.releaseImage(wallpaper);
			} catch (Exception e) {
				log("BS " + e);
			} finally {
				wallpaper = null;
			}
		}
	}
	
	@Override
	public void onLoad() {
		super.onLoad();

		showTitle = true;
		showBackButton = true;
		showClearButton = true;
		showNextButton = true;
		showPalette = false;
		backgroundDirty = true;

		// "more" steps the index past the restored one and then reloads through start.
		onCommand("more");
	}
	
	@Override
	public void onCommand(String command) {
		// Counts every command, including unknown ones; reloadImages plays its demo stroke only
		// while this is at most 1.
		commandCount++;
		if ("clear".equals(command)) {
			start();
		} else if ("more".equals(command)) {
			onPageChange();
			waterIndex++;
			Settings.instance.put("waterpaint", new Integer(waterIndex));
			start();
		} else if ("less".equals(command)) {
			onPageChange();
			waterIndex--;
			Settings.instance.put("waterpaint", new Integer(waterIndex));
			start();
		}
	}
	
	/**
	 * With reset true the upper-bound and variant checks are skipped, which keeps the current
	 * index when strokeTo recovers from a failure.
	 */
	public void reloadImages(boolean reset) {
		try {
			Integer pw = (Integer)Settings.instance.get("waterpaint");
			if (pw != null) {
				waterIndex = pw.intValue();
			}
			if (!reset) {
				// Variants below 5 allow only indexes 0 to 3, and trials only index 0, so index 4
				// wraps to 0.
				if (BaseCanvas.variant < 5) {
					if (waterIndex > 3) {
						waterIndex = 0;
					}
					if (isTrial()) {
						waterIndex = 0;
					}
				}

				// Stepping past the end wraps around: with the 10 names, index 10 becomes 0.
				if (waterIndex >= (useCustomPages ? customPages.length : waterNames.length)) {
					waterIndex = 0;
				}
			}
			// "less" from index 0 gives -1, which wraps to the last picture, or to 3 for variants
			// below 5.
			if (waterIndex < 0) {
				waterIndex = useCustomPages ? customPages.length - 1 : waterNames.length - 1;
				if (BaseCanvas.variant < 5) {
					waterIndex = 3;
				}
			}

			// The wallpaper is loaded once; if loading fails, the failure is logged and the
			// wallpaper stays null.
			if (wallpaper == null) {
				try {
					wallpaper = loadImage(basePath() + gamePath + "/" + woodTexture);
				} catch (Exception e) {
					log("BS " + e);
				}
			}
			
			// Clearing pointers stops strokes from the previous picture from continuing onto the
			// new one.
			for (int i = 0; i < touches.length; i++) {
				touches[i] = null;
			}

			String imageFolder = basePath();
			
			if (sourceImage != null) {
				BaseCanvas.releaseImage(sourceImage);
			}
			DeviceMetrics screenMetrics = TFile.getMetrics();
			int imagePadding = ((Integer)ImageLoader.instance.get(10400002)).intValue();
			if (useCustomPages) {
				Point origin = customOrigin(0);
				// Larger screens shrink the custom picture's box by the padding. Plain pictures come
				// from a folder sized to the shorter side minus the padding.
				if (screenMetrics.inches > 6) {
					origin.x -= imagePadding;
					origin.y -= imagePadding;
				}
				sourceImage = BaseCanvas.loadPackedImage(customPages[waterIndex].file.path, null, origin);
			} else {
				if (screenMetrics.inches > 6) {
					int max = Math.min(getWidth(), getHeight()) - imagePadding;
					imageFolder = sizedPath(max, max);
				}
				sourceImage = loadImage(imageFolder + gamePath + "/" + waterNames[waterIndex] + ".jpg");
			}

			imageWidth = sourceImage.getWidth();
			imageHeight = sourceImage.getHeight();

			// The overlay comes from the same folder as the picture, so a sized folder on a large
			// screen applies to the overlay too.
			Image overlayTile = loadImage(imageFolder + gamePath + "/" + "fouskes" + ".png");
			
			if (canvasImage == null) {
				canvasImage = Image.createImage(imageWidth, imageHeight);
			} else {
				BaseCanvas.releaseImage(canvasImage);
				canvasImage = Image.createImage(imageWidth, imageHeight);
			}

			// The canvas is filled light, the picture is drawn on it, and then overlay tiles are
			// laid from 0,0 in steps of the tile size, with edge tiles clipped. Only revealBrush
			// copies the picture back through.
			canvasImage.getGraphics().setColor(0x00FEFEFE);
			canvasImage.getGraphics().fillRect(0, 0, imageWidth, imageHeight);
			Image image = BaseCanvas.copyImage(sourceImage);
			canvasImage.getGraphics().drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
			BaseCanvas.releaseImage(image);

			// cover the picture with the tiled overlay
			for (int y = 0; y < canvasImage.getHeight(); y += overlayTile.getHeight()) {
				for (int x = 0; x < canvasImage.getWidth(); x += overlayTile.getWidth()) {
					canvasImage.getGraphics().drawImage(overlayTile, x, y, Graphics.TOP | Graphics.LEFT);
				}
			}
			try {
				BaseCanvas.releaseImage(overlayTile);
			} catch (Exception e) {
				log("S1 " + e);
			}

			// On the first command, a demo diagonal drag runs on pointer 0 from a quarter to three
			// quarters of the screen. The pointers are cleared afterwards.
			if (commandCount <= 1) {
				touches[0] = new Point(getWidth() / 4, getHeight() / 4);
				activePointer = 0;
				pointerDragged(getWidth() * 3 / 4, getHeight() * 3 / 4, 0, 0);
				pointerReleased(0, 0);
				for (int i = 0; i < touches.length; i++) {
					touches[i] = null;
				}
			}
		} catch (Exception e) {
			log("S3 " + e);
		}
	}
	
	@Override
	public void stopAnimation() {
		// This only clears the flag; the thread started by startAnimation is not waited for.
		running = false;
	}

	/**
	 * Walks the line from this pointer's last brush position to the new one. Short moves, under 40
	 * pixels of summed x and y distance, reveal once per four walker steps, and longer moves once
	 * per six. One reveal happens after the first step and another at the last position reached.
	 * Because && stops at the first false step, the loop ends when the walker does. Example: a
	 * move from (100,100) to (110,120) measures 30, so the short branch is used.
	 */
	protected void strokeTo(int id, int x, int y) {
		int brushAdjustX = (imageWidth - getWidth()) / 2;
		int brushAdjustY = (imageHeight - getHeight()) / 2;
		
		int xCorrected = brushAdjustX + x - brushWidth / 2;
		int yCorrected = brushAdjustY + y - brushHeight / 2;
		
		if (touches[id] == null) {
			touches[id] = new Point(xCorrected, yCorrected);
		}
		try {
			PathWalker walker = new PathWalker();
			walker.setLine(touches[id].x, touches[id].y, xCorrected, yCorrected);
			walker.step();

			int xFound = walker.getX();
			int yFound = walker.getY();

			// reveal the source image under the brush
			revealBrush(xFound, yFound, brushWidth, brushHeight);
			if (Math.abs(touches[id].x - xCorrected) + Math.abs(touches[id].y - yCorrected) < 40) {
				while (walker.step() && walker.step() && walker.step() && walker.step()) {
					xFound = walker.getX();
					yFound = walker.getY();

					revealBrush(xFound, yFound, brushWidth, brushHeight);
				}
				revealBrush(xFound, yFound, brushWidth, brushHeight);
			} else {
				// longer moves are walked in larger steps
				while (walker.step() && walker.step() && walker.step() && walker.step() && walker.step() && walker.step()) {
					xFound = walker.getX();
					yFound = walker.getY();

					revealBrush(xFound, yFound, brushWidth, brushHeight);
				}
				revealBrush(xFound, yFound, brushWidth, brushHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (canvasImage != null) {
				try {
					BaseCanvas.releaseImage(canvasImage);
				} catch (Exception e1) {
				}
			}
			canvasImage = null;
			if (sourceImage != null) {
				try {
					BaseCanvas.releaseImage(sourceImage);
				} catch (Exception e1) {
				}
			}
			sourceImage = null;
			if (wallpaper != null) {
				try {
					BaseCanvas.releaseImage(wallpaper);
				} catch (Exception e1) {
				} finally {
					wallpaper = null;
				}
			}
			this.reloadImages(true);
		}
		// The new position becomes the start of this pointer's next segment; after a reload
		// the stroke starts again there.
		touches[id] = new Point(xCorrected, yCorrected);
	}
	
	@Override
	public void startAnimation() {
		// running is set before the thread starts so that the new thread sees it set. Each call
		// creates a new thread.
		running = true;
		paintThread = new CommandThread(this);
		paintThread.setPriority(Thread.MAX_PRIORITY);
		paintThread.start();
	}

	@Override
	public void start() {
		// Reloads the picture for the current index with all index checks applied.
		reloadImages(false);
	}
}
