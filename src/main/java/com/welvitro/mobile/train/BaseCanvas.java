package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.ListEntry;
import com.welvitro.mobile.train.customize.TFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * The page base of every game and menu page. Its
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

	// The painting pages

	/**
	 * Set by a page that draws strokes: a press that no item takes, a drag and a release are
	 * queued as CellIndex events, row 0, 1 and 2, for the page's thread (pollEvents).
	 */
	public boolean touchEnabled = false;
	private final Vector strokeEvents = new Vector();
	/**
	 * While set, the page's strokes draw nothing.
	 */
	public boolean drawingLocked = false;
	/**
	 * The pointer that strokes are drawn with; MIDP reports one pointer.
	 */
	public int activePointer = 0;
	/**
	 * The colours of the page's colour balls and covers.
	 */
	public int[] palette = mainColors;
	/**
	 * The page draws wallpaper, tiled, before itself while this is set.
	 */
	public boolean backgroundDirty = false;
	public long lastSoundTime = 0;
	/**
	 * The commands the page has been given.
	 */
	public int commandCount = 0;
	/**
	 * The label or icon ("resource:/...") of the page's mode button.
	 */
	public String modeLabel = null;
	/**
	 * The toolbar buttons the page asks for; the back button takes it to the game menu.
	 */
	public boolean showBackButton, showClearButton, showNextButton, showPreviousButton,
			showCameraButton, showModeButton, showStepLabel, showExtraButton, showPalette;
	/**
	 * A custom page (cust.paint, cust.scratch) shows the pictures chosen in Customize, customPages,
	 * when there are any; useCustomPages then is set.
	 */
	public boolean customPaint = false;
	public boolean useCustomPages = false;
	public ListEntry[] customPages = new ListEntry[0];
	private GameState transition = null;
	private boolean loaded = false;

	/**
	 * The toolbar's buttons, in the order of toolAt: the image of each (from gamePath, in the
	 * editions that list buttonImages) and the command it hands the controller.
	 */
	private static final String[] TOOL_IMAGES = { "b_all.png", "b_home.png", "b_clear.png",
			"b_camera.png", "b_star.png", "b_up.png", "b_down.png" };
	private static final String[] TOOL_COMMANDS = { "all", "menu", "clear", "camera", "stars", "more",
			"less" };
	private static final Hashtable toolImages = new Hashtable();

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
	 * An unchanging copy of the image.
	 */
	public static Image copyImage(Image image) {
		return Image.createImage(image);
	}

	/**
	 * The picture file at path (a file: URL), scaled to fit into size.x by size.y pixels.
	 */
	public static Image loadPackedImage(String path, Object unused, Point size) throws IOException {
		InputStream in = Connector.openInputStream(path);
		try {
			Image image = Image.createImage(in);
			int w = image.getWidth(), h = image.getHeight();
			if (w * size.y > h * size.x) {
				TFile.scale(image, size.x, Math.max(1, h * size.x / w));
			} else {
				TFile.scale(image, Math.max(1, w * size.y / h), size.y);
			}
			return image;
		} finally {
			in.close();
		}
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
			g.setClip(0, 0, getWidth(), getHeight());
			toolAt(g, -1, -1);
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
		int tool = toolAt(null, x, y);
		if (tool >= 0) {
			post(new MenuAction(this, new Button(TOOL_COMMANDS[tool], TOOL_COMMANDS[tool], null), 3));
			return true;
		}
		for (int i = buttons.size() - 1; i >= 0; i--) {
			LayoutItem item = (LayoutItem) buttons.elementAt(i);
			if (item.enabled && item.contains(x, y) && item.onPointerHold(x, y)) {
				repaint();
				return true;
			}
		}
		queueStroke(0, x, y);
		return false;
	}

	/**
	 * The toolbar: the buttons the page's show flags ask for, each one button width (the theme's
	 * 10400002) square, down the left edge. The top square is the extra button's and stays empty
	 * while it is hidden (BricksGame shows its level's picture there). Paints them with g, or
	 * without g gives the index in TOOL_COMMANDS of the one at x, y (-1 for none).
	 */
	private int toolAt(Graphics2 g, int x, int y) {
		boolean[] shown = { showExtraButton, showBackButton, showClearButton, showCameraButton,
				showModeButton, showNextButton, showPreviousButton };
		int slot = 1;
		for (int i = 0; i < shown.length; i++) {
			if (shown[i]) {
				int size = ((Integer) ImageLoader.instance.get(10400002)).intValue();
				int top = (i == 0 ? 0 : slot++) * size;
				if (g == null) {
					if (x < size && y >= top && y < top + size) {
						return i;
					}
					continue;
				}
				// The mode button shows modeLabel: an image ("resource:<path>") or a text.
				String label = i == 4 ? modeLabel : null;
				Image image = toolImage(label != null && label.startsWith("resource:") ? label.substring(9)
						: buttonImages != null ? gamePath + "/" + TOOL_IMAGES[i] : null);
				g.setColor(0xfefefe);
				if (image != null) {
					g.drawImage(image, size / 2, top + size / 2, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRect(0, top, size - 1, size - 1);
				}
				if (label != null && !label.startsWith("resource:")) {
					g.drawString(label, size / 2, top + (size - g.getFont().getHeight()) / 2,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
		return -1;
	}

	/**
	 * The image at path, loaded once; null for a null path or an image that does not load.
	 */
	private static Image toolImage(String path) {
		Image image = path == null ? null : (Image) toolImages.get(path);
		if (path != null && image == null) {
			try {
				image = loadImage(path);
				toolImages.put(path, image);
			} catch (IOException e) {
			}
		}
		return image;
	}

	/**
	 * The back key (-8, the clear key of MicroEmulator and many phones) takes a game page back to
	 * the game menu.
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == -8 && !"menu".equals(getName()) && !"splash".equals(getName())) {
			post(new MenuAction(this, new Button("menu", "menu", null), 3));
		} else {
			super.keyPressed(keyCode);
		}
	}

	protected void pointerDragged(int x, int y, int dx, int dy) {
		if (touchEnabled) {
			pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y, dx, dy);
		}
	}

	/**
	 * A drag of a page that draws strokes.
	 */
	public void pointerDragged(int x, int y) {
		queueStroke(1, x, y);
	}

	protected void pointerReleased(int x, int y) {
		queueStroke(2, x, y);
		super.pointerReleased(x, y);
	}

	private void queueStroke(int kind, int x, int y) {
		if (touchEnabled) {
			strokeEvents.addElement(new CellIndex(activePointer, kind, x, y));
		}
	}

	public Object eventQueue() {
		return strokeEvents;
	}

	/**
	 * Takes up to max of the queued stroke events, oldest first.
	 */
	public CellIndex[] pollEvents(Object queue, int max) {
		Vector events = (Vector) queue;
		synchronized (events) {
			CellIndex[] taken = new CellIndex[Math.min(max, events.size())];
			for (int i = 0; i < taken.length; i++) {
				taken[i] = (CellIndex) events.elementAt(0);
				events.removeElementAt(0);
			}
			return taken;
		}
	}

	/**
	 * Hands the queued strokes to beginStroke, strokeTo and onStrokeMove; a page thread calls it
	 * each frame.
	 */
	void serveStrokes() {
		CellIndex[] events = pollEvents(eventQueue(), 10);
		for (int i = 0; i < events.length; i++) {
			int x = events[i].values[0], y = events[i].values[1];
			if (events[i].row == 0) {
				beginStroke(events[i].index, x, y);
			} else if (events[i].row == 1) {
				strokeTo(events[i].index, x, y);
			} else {
				onStrokeMove(events[i].index, x, y);
			}
		}
	}

	protected void beginStroke(int id, int x, int y) {
	}

	protected void strokeTo(int id, int x, int y) {
	}

	protected void onStrokeMove(int id, int x, int y) {
	}

	/**
	 * Before the page changes its picture: strokes queued for the old one are dropped.
	 */
	public void onPageChange() {
		strokeEvents.removeAllElements();
	}

	/**
	 * Tiles the image over the page; a null image leaves the page as it is.
	 */
	public void drawBackground(Image image, Graphics2 g) {
		if (image != null) {
			for (int y = 0; y < getHeight(); y += image.getHeight()) {
				for (int x = 0; x < getWidth(); x += image.getWidth()) {
					g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	/**
	 * The free edition shows only the first picture of a game.
	 */
	public boolean isTrial() {
		return freeVersion;
	}

	/**
	 * Names the Customize group of the page's pictures: a custom page takes those chosen there.
	 */
	public void setCategory(String group) {
		if (customPaint) {
			Vector entries = Customizer.instance.getConfig().getGroup(group).getEntries();
			customPages = new ListEntry[entries.size()];
			entries.copyInto(customPages);
			useCustomPages = customPages.length > 0;
		}
	}

	/**
	 * The box a custom picture is fitted into: the page.
	 */
	public Point customOrigin(int index) {
		return new Point(getWidth(), getHeight());
	}

	/**
	 * Keeps the latest picture under name. This host has no picture folder, so it goes to the
	 * record store of that name: width, height, then the ARGB pixels.
	 */
	public void saveSnapshot(Image image, String name) {
		try {
			int w = image.getWidth(), h = image.getHeight();
			int[] argb = new int[w * h];
			image.getRGB(argb, 0, w, 0, 0, w, h);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(w);
			out.writeInt(h);
			for (int i = 0; i < argb.length; i++) {
				out.writeInt(argb[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				if (store.getNumRecords() > 0) {
					store.setRecord(1, record, 0, record.length);
				} else {
					store.addRecord(record, 0, record.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			log("SV " + e);
		}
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
		// ScreenManager.activate runs refresh first, which may have started the thread already.
		if (!running) {
			startAnimation();
		}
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
