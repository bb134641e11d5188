package com.welvitro.mobile.train;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The page base of every game and menu page (the name kx in the MIDlets' class lookups). Its
 * statics hold what GameSetup and the MIDlets set up for the games. A page paints its background,
 * then itself, then its LayoutItems (buttons), and above them a running GameState; a press goes to
 * the enabled LayoutItem under it. Its page thread (AnimationThread) repaints it while running.
 *
 * The hooks a page overrides: paintBackground, paint, onPointerPressed, layoutItems; onLoad (the
 * first show), start and onShow (every show), onHide, onUnload (the page is let go);
 * startAnimation and stopAnimation (the page thread, started on show); pause (the MIDlet pauses)
 * and refresh (it resumes); onCommand, getDescription, releaseImages.
 */
public abstract class BaseCanvas extends ScreenCanvas {

	// What the MIDlet sets up

	public static int variant = 1;
	public static boolean askRating = false;
	public static int appVersion = 0;
	public static boolean customInit = false;
	public static String gameName = null;
	public static String progressImage = null;
	/**
	 * The folder of the games' and menus' images.
	 */
	public static String gamePath = "/game";
	/**
	 * The folder of the sounds and their file extension.
	 */
	public static String soundPrefix = "sound";
	public static String soundExtension = ".ogg";
	/**
	 * The theme music, without extension; none in the editions that have no theme.
	 */
	public static String themeTrack = null;
	public static float baseScale = 1f;
	public static int maxAngle = 180;
	public static String[] buttonImages = null;
	/**
	 * The index in AppController.pageList of the game a page falls back to.
	 */
	public static int defaultGame = 0;

	// The ten vehicles (or levels): one entry per index in each table

	public static final int railType = 1;
	public static final int roadType = 2;
	public static final int airType = 3;
	public static final int STYLE_DEFAULT = 0;
	public static final int STYLE_SPECIAL = 4;
	public static String[] vehicleNames;
	public static String[] vehicleImageNames;
	public static int[] vehicleTypes;
	public static int[] vehicleSizes;
	public static int[] vehicleOrder;
	public static String[][] vehicleParts;
	public static int[][] vehiclePartIds;
	public static int[] mainColors;
	public static int[] paintColors;
	public static int[] extraColors;
	public static Point mapSize;
	public static Point mapOffset;
	public static Point[] startPoints;
	public static Point[] endPoints;
	public static Point[][] trackPaths;
	/**
	 * The screen width each vehicle's points were laid out for, and the screen size;
	 * ViewScaler.rescaleAll scales the points from the one to the other.
	 */
	public static int[] baseWidths = null;
	public static Point screenSize = null;

	// The edition and the device, as the start menu and the game menu read them

	public static boolean isTouchUi = false;
	public static boolean adsSupported = false;
	public static int launchCount = 0;
	public static int platform = 0;
	public static int versionCode = 0;
	public static int deviceType = 0;
	public static boolean compactMode = false;
	public static int edition = 0;
	public static boolean freeVersion = false;
	public static boolean themedMode = false;
	/**
	 * Tags in AppController.titles: an ad-, paid- or sample-tagged page; unlocked is a title
	 * with none of them.
	 */
	public static String adTag = "[ad]";
	public static String paidTag = "[paid]";
	public static String sampleTag = "[sample]";
	public static String unlocked = "";
	public static int score = 0;
	public static boolean scoreEnabled = false;
	public static Vector pendingItems = new Vector();

	// A page

	/**
	 * The title AppController gives a page from AppController.titles, and its description.
	 */
	public String title;
	public String detail;
	public boolean showTitle, fullScreen, pointerEvents, keyEvents, repeatKeys, animated;
	public boolean titleVisible, headerVisible, footerVisible, scrollVisible, leftCommandVisible,
			rightCommandVisible;
	public boolean gameAPressed, gameBPressed, gameCPressed, gameDPressed, upPressed, downPressed,
			leftPressed, rightPressed, firePressed, softKeyPressed;
	/**
	 * The LayoutItems the page paints and hands presses to.
	 */
	public Vector buttons = new Vector();
	/**
	 * The frame markers (Command3) the page thread starts and serves each frame.
	 */
	public Vector commands = new Vector();
	public Image wallpaper = null;
	/**
	 * The page thread runs while running (ScreenCanvas's flag) is set; a page starts without it.
	 */
	{
		running = false;
	}
	/**
	 * Milliseconds between two frames of the page thread.
	 */
	public int frameInterval = 50;
	/**
	 * Counts the page threads started; only the latest one runs.
	 */
	int threadCount = 0;
	private GameState transition = null;
	private boolean loaded = false;

	/**
	 * Loads an image from the jar.
	 */
	public static Image loadImage(String path) throws IOException {
		return Image.createImage(path);
	}

	/**
	 * Lets go of an image; null is allowed.
	 */
	public static void releaseImage(Image image) {
	}

	/**
	 * The folder prefix for images shown w by h pixels. This build ships one set of images, at
	 * the paths without a size folder, so the prefix is empty.
	 */
	public static String sizedPath(int w, int h) {
		return "";
	}

	/**
	 * The folder prefix for images shown at screen size.
	 */
	public static String basePath() {
		return sizedPath(App.canvas.getWidth(), App.canvas.getHeight());
	}

	/**
	 * The image turned clockwise by degrees, a multiple of 90.
	 */
	public static Image rotateImage(Image image, double degrees) {
		int[] turns = { Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270 };
		int turn = turns[(((int) degrees / 90) % 4 + 4) % 4];
		return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), turn);
	}

	/**
	 * Runs the task on the UI thread after the event that is being handled.
	 */
	public static void post(Runnable task) {
		App.display.callSerially(task);
	}

	/**
	 * Runs the state on the page shown.
	 */
	public static void runTransition(GameState state) {
		((BaseCanvas) ScreenManager.current()).startTransition(state);
	}

	/**
	 * Shows the info screen above the page shown.
	 */
	public static void showInfo(InfoScreen info) {
		ScreenManager.showNew(info);
	}

	/**
	 * Starts the state: it is painted above the page, and the page takes no press, until it is
	 * no longer active.
	 */
	public void startTransition(GameState state) {
		state.startTime = System.currentTimeMillis();
		state.start();
		transition = state;
		repaint();
	}

	public void paintScreen(Graphics2 g) {
		try {
			paintBackground(g);
			paint(g);
			for (int i = 0; i < buttons.size(); i++) {
				g.setClip(0, 0, getWidth(), getHeight());
				((LayoutItem) buttons.elementAt(i)).paint(g);
			}
			GameState state = transition;
			if (state != null) {
				g.setClip(0, 0, getWidth(), getHeight());
				if (state.isActive()) {
					state.paint(g);
				} else {
					transition = null;
					state.end();
				}
			}
		} catch (Exception e) {
			log("paint " + e);
		}
	}

	protected void paintBackground(Graphics2 g) {
	}

	protected void paint(Graphics2 g) throws IOException {
	}

	protected void pointerPressed(int x, int y) {
		if (transition == null && !onPointerPressed(x, y)) {
			super.pointerPressed(x, y);
		}
	}

	/**
	 * Hands the press to the last enabled LayoutItem under it; true when one took it.
	 */
	protected boolean onPointerPressed(int x, int y) {
		for (int i = buttons.size() - 1; i >= 0; i--) {
			LayoutItem item = (LayoutItem) buttons.elementAt(i);
			if (item.enabled && item.contains(x, y) && item.onPointerHold(x, y)) {
				repaint();
				return true;
			}
		}
		return false;
	}

	/**
	 * Places the LayoutItems for the page's size.
	 */
	public void layoutItems() {
	}

	public void onSizeChanged(int w, int h) {
		super.onSizeChanged(w, h);
		layoutItems();
	}

	/**
	 * The page is shown: its items are laid out, onLoad runs the first time, start() every time,
	 * and the page thread starts.
	 */
	public void onShow() {
		super.onShow();
		onSizeChanged(getWidth(), getHeight());
		layoutItems();
		if (!loaded) {
			loaded = true;
			onLoad();
		}
		start();
		startAnimation();
	}

	/**
	 * The page is hidden: its thread stops. When it has left the screen stack (ScreenManager.replace
	 * took it off), it is let go: onUnload runs.
	 */
	public void onHide() {
		super.onHide();
		stopAnimation();
		if (!ScreenManager.screenStack.contains(this)) {
			onUnload();
		}
	}

	/**
	 * Loads what the page keeps while it is not let go.
	 */
	public void onLoad() {
	}

	/**
	 * The page is let go: onLoad runs again when it is shown next.
	 */
	public void onUnload() {
		loaded = false;
		stopAnimation();
	}

	/**
	 * Sets the page up each time it is shown.
	 */
	public void start() {
	}

	/**
	 * Starts the page thread.
	 */
	public void startAnimation() {
		running = true;
		Thread thread = new AnimationThread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	public void stopAnimation() {
		running = false;
	}

	/**
	 * The MIDlet pauses: the page thread stops until refresh.
	 */
	public void pause() {
		stopAnimation();
	}

	/**
	 * The page shows again, after a pause of the MIDlet too: its thread runs again and it is
	 * repainted.
	 */
	public void refresh() {
		super.refresh();
		if (!running) {
			startAnimation();
		}
		repaint();
	}

	public void releaseImages() {
	}

	/**
	 * A command the controller hands the page: "more", "clear" and the like.
	 */
	public void onCommand(String command) {
	}

	/**
	 * The page's description, from the text table.
	 */
	public String getDescription() {
		return Strings.resources.get("descriptions." + getName());
	}

	public void log(String message) {
		Logger.instance.log(getName() + ": " + message);
	}
}
