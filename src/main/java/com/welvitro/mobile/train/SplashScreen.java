/*
 * Builds and draws the start menu canvas. The constructor picks which menu buttons appear from the
 * static flags, the launch count and the touch/ads state. layoutItems positions those buttons, and
 * paint loads the splash images on its first draw and renders them behind the buttons. The static
 * fields act as shared configuration for the constructor, the layout and paint. Showing the screen
 * runs setupMenu, which lays out again with recalculation and starts an animation thread. Pausing
 * releases every image, so the next paint reloads them.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseCanvas {
	public static String promoCode = "";
	public static String promoSource = "";
	public static String paidAdKey = "ad.paid";
	public static boolean paidVersion = false;
	public static boolean demoMode = false;
	public static String splashImageName = "splash_800.jpg";
	public static String backgroundImageName = "wood.jpg";
	public static String extraImageName = null;
	public static boolean showCustomize = true;
	public static boolean showOptions = true;
	public static boolean showMusic = false;
	public static boolean showLock = true;
	public static boolean showFullVersion = false;
	public static boolean soundEnabled = true;
	/**
	 * Holds only the thread from the most recent startAnimation call.
	 */
	private Thread pageThread = null;
	Command3 repaintTask = new Command3("repaint()");

	/**
	 * A null splashImage means the images are not loaded. paint loads them, and releaseImages and
	 * a recalculating layout set them back to null.
	 */
	Image splashImage = null;

	Image logoTextImage = null;

	Image backgroundImage = null;

	Image customImage = null;

	Font menuFont = FontPresets.SYSTEM_PLAIN_LARGE;
	long startTimeMs = 0;

	boolean menuVisible = true;
	boolean pressPending = false;

	MenuButton focusedItem = null;

	public static String copyrightOwner = "Example Studio";

	/**
	 * Values are ImageRef entries. In touch UI, layoutItems reads the first enumerated element, so
	 * the table must not be empty there: nextElement on an empty enumeration throws
	 * NoSuchElementException.
	 */
	public static Hashtable bannerImages = new Hashtable();
	public static boolean adShown = false;
	/**
	 * Button width is multiplied by uiScale / 1.2. A value of 1.2 keeps the widest label width,
	 * and 0.6 halves it.
	 */
	public static float uiScale = 1.0f;
	public static int layoutMode = 1;

	private final LocaleLoader localeLoader = new LocaleLoader(this);
	/**
	 * The command that Start hands the controller when the menu is skipped: the page after the
	 * start menu.
	 */
	UiElement startPage = new Button("next", "next", null);

	static LocaleLoader getLocaleLoader(SplashScreen splash) {
		return splash.localeLoader;
	}

	public SplashScreen() {
		setName("splash");

		String language = (String) Settings.instance.get("language");
		if (language != null) {
			localeLoader.setLanguage(language);
		}

		showTitle = false;
		fullScreen = false;
		pointerEvents = false;
		keyEvents = false;
		repeatKeys = false;
		animated = false;

		menuVisible = true;

		// The plain start button appears in non-touch UI unless both paidVersion and
		// showFullVersion are set, and in touch UI only when ads are unsupported.
		if ((!isTouchUi && (!paidVersion || !showFullVersion)) || (isTouchUi && !adsSupported)) {
			buttons.addElement(new StartMenuButton(this, 1, 1, Strings.resources.get("startmenu.start"), 1, 1, Colors.rgb(112, 176, 1), "startmenu.start"));
		}
		
		// The full-version start button shares the start label key. It appends " Full" only in
		// non-touch UI and passes that suffix as its last argument.
		if (showFullVersion) {
			String fullVersionText;
			if (isTouchUi) {
				fullVersionText = "";
			} else {
				fullVersionText = " Full";
			}
			buttons.addElement(new StartButton(this, 1, 1, Strings.resources.get("startmenu.start") + fullVersionText, 1, 1, Colors.rgb(112, 176, 1), "startmenu.start", fullVersionText));
		}
		
		if (showOptions) {
			buttons.addElement(new OptionsItem(this, 1, 1, Strings.resources.get("startmenu.options"), 1, 1, Colors.rgb(156, 68, 153), "startmenu.options"));
		}

		if (paidVersion == false && showLock) {
			MenuButton lock = new ToddlerLockButton(this, 1, 1, "Lock", 1, 1, 0x444444, "startmenu.lock");
			// The label reflects the lock state at construction, so a locked toddler mode shows
			// "Unlock".
			lock.text = (TFile.toddlerIsLocked())?"Unlock":"Lock";
			buttons.addElement(lock);
		}
		// Because && binds before ||, customize appears in non-touch UI either after more than 5
		// launches with showCustomize set, or whenever showFullVersion is set.
		if (!BaseCanvas.isTouchUi && (launchCount > 5 && showCustomize || showFullVersion)) {
			OpenDialogButton customizeHandler = new OpenDialogButton(this, 1, 1, Strings.resources.get("startmenu.customize"), 1, 1, Colors.BROWN, "startmenu.customize");
			buttons.addElement(customizeHandler);
		}
		LanguageItem languageItem = new LanguageItem(this, 1, 1, Strings.resources.get("language"), 1 , 1, Colors.ORANGE, "language");
		languageItem.highlighted = true;
		buttons.addElement(languageItem);
		if (showMusic) {
			MusicItem musicItem = new MusicItem(this, 1, 1, Strings.resources.get("menu.music"), 1, 1, Colors.rgb(156, 68, 153), "startmenu.music");
			buttons.addElement(musicItem);
		}
		
		// With launchCount exactly 5, an unpaid non-touch build with showFullVersion unset shows
		// neither buy (needs < 5) nor customize (needs > 5).
		if ((isTouchUi && adsSupported) || (!paidVersion && launchCount < 5)) {
			BuyItem buy = new BuyItem(this, 1, 1, Strings.resources.get("startmenu.buy"), 1, 1, Colors.rgb(201, 177, 14), "startmenu.buy");
			buttons.addElement(buy);
		}

		// Quit is always added last, so it ends up at the bottom of the stack.
		QuitItem quitItem = new QuitItem(this, 1, 1, Strings.resources.get("startmenu.quit"), 1, 1, Colors.rgb(255, 55, 56), "startmenu.quit");
		buttons.addElement(quitItem);

		// Runs after every button is added, so a locked state disables all of them except start
		// and lock.
		updateLockState();

		startTimeMs = TFile.nanoTimeMs();
	}

	public void layoutItems(int width, int height, boolean recalculate) {

		setWidth(width);
		setHeight(height);

		// Dropping the images makes the next paint reload them at the new size. They are kept when
		// extraImageName is set. The fields are cleared before the release calls so none of them
		// still refers to a released image.
		if (recalculate && splashImage!=null && extraImageName==null) {
			Image splashTemp = splashImage;
			Image backgroundTemp = backgroundImage;
			Image logoTextTemp = logoTextImage;
			splashImage = null;
			backgroundImage = null;
			logoTextImage = null;
			BaseCanvas.releaseImage(splashTemp);
			BaseCanvas.releaseImage(backgroundTemp);
			BaseCanvas.releaseImage(logoTextTemp);
		}

		if (!isTouchUi) {
			Integer menuPadding = (Integer) ImageLoader.instance.get(10400002);

			int contentHeight = menuFont.getHeight();

			int buttonWidth = 0;

			for (int i = 0; i < buttons.size(); i++) {
				LayoutItem item = (LayoutItem) buttons.elementAt(i);
				buttonWidth = Math.max(menuFont.stringWidth(item.text) + menuPadding.intValue(), buttonWidth);
			}
			// For example, a widest label plus padding of 240 gives 240 at uiScale 1.2 and 120 at
			// uiScale 0.6.
			buttonWidth = (int) (buttonWidth * (uiScale / 1.2f));

			int buttonHeight = contentHeight * 2;

			int padding = TFile.getMetrics().densityDpi / 50;
			// The top sits at half the height minus the full stack height minus one more button.
			// For example, height 800 with 6 buttons of 40 and padding 3 gives 400 - 258 - 40 =
			// 102. A negative result falls back to half a button plus padding.
			int y = getHeight() / 2 - buttons.size() * (buttonHeight + padding) - buttonHeight;
			if (y < 0) {
				y = buttonHeight / 2 + padding;
			}
			int x = (width - buttonWidth) / 2;

			// When banners exist, padding becomes two thirds of a button. Portrait screens center
			// the stack and raise it by one button. Landscape screens center it vertically and
			// move the column so its right edge sits at 600/1024 of the width.
			if (bannerImages.size() > 0) {
				padding = buttonHeight * 2 / 3;
				if (height > width) {
					y = (height - buttons.size() * buttonHeight) / 2 - buttonHeight;
				} else {
					y = (height - buttons.size() * buttonHeight) / 2;
					x = width * 600 / 1024 - buttonWidth;
				}
			}
			// squeeze the buttons when they do not fit on the screen
			if (getHeight() < buttons.size() * buttonHeight) {
				// For example, height 300 with 8 buttons of 40 gives buttons 37 high, with no
				// gaps, starting at the top.
				buttonHeight = getHeight() / buttons.size();
				padding = 0;
				y = 0;
			}
			// When the splash is loaded in the paid version, landscape centers only the button
			// stack vertically. Portrait centers the stack together with the splash height,
			// falling back to padding when the result is negative.
			if (paidVersion && this.splashImage != null) {
				if (getWidth() > getHeight()) {
					y = (getHeight() - (buttons.size() * buttonHeight + (buttons.size() - 1) * padding)) / 2;
					if (y < 0) {
						y = 0;
					}
				} else {
					y = (getHeight() - (buttons.size() * buttonHeight + (buttons.size() - 1) * padding + splashImage.getHeight())) / 2;
					if (y < 0) {
						y = padding;
					}
				}

			}

			// vx centers the splash and the button column side by side. It is applied only in the
			// paid version in landscape.
			int vx = (splashImage == null) ? padding : (getWidth() - splashImage.getWidth() - buttonWidth) / 2;
			if (paidVersion && getWidth() > getHeight()) {
				x = vx;
			}
			for (int i = 0; i < buttons.size(); i++) {
				LayoutItem item = (LayoutItem) buttons.elementAt(i);
				item.x = x;
				item.y = y;
				item.width = buttonWidth;

				item.height = buttonHeight;
				y += buttonHeight + padding;
			}
		} else {
			// In touch UI, the banner is loaded once and scaled to twice the font height. For
			// example, a font 20 high and an image 300x100 give a factor of 0.4 and a result of
			// 120x40.
			ImageRef bannerRef = (ImageRef) bannerImages.elements().nextElement();
			if (bannerRef.image == null) {
				try {
					bannerRef.image = loadImage(gamePath+"/"+bannerRef.path);
					float scaleHeight = bannerRef.image.getHeight();
					scaleHeight = menuFont.getHeight()*2/scaleHeight;
					TFile.scale(bannerRef.image, (int)(bannerRef.image.getWidth()*scaleHeight),(int)(bannerRef.image.getHeight()*scaleHeight));
				} catch(Exception e) {
					// On failure the reference is nulled, so this layout places no buttons and the
					// next call tries loading again.
					releaseImage(bannerRef.image);
					bannerRef.image = null;
				}
			}
			if (bannerRef.image != null) {
				// Every button takes the banner's size, with a gap of a twentieth of its height
				// plus one: 40 gives 3.
				int padding = bannerRef.image.getHeight()/20+1;
				int y = padding;
				for (int i=0;i<buttons.size();i++) {
					LayoutItem item = (LayoutItem)buttons.elementAt(i);
					item.x = getWidth()/2-bannerRef.image.getWidth()/2;
					item.y = y;
					item.width = bannerRef.image.getWidth();
					item.height = bannerRef.image.getHeight();
					y += padding + item.height;
				}
			}
		}
	}

	@Override
	protected void paint(Graphics2 g) throws IOException {

		// The layout runs on every paint without recalculation, so it only repositions the
		// buttons.
		layoutItems(getWidth(), getHeight(), false);

		g.setBounds(new BoundsRect(0,0,getWidth(),getHeight()));
		g.setClip(0, 0, getWidth(), getHeight());

		g.setColor(0x000000);
		g.fillRect(0,0,getWidth(),getHeight());

		g.setFont(menuFont);

		// The logo is drawn at the bottom center while the splash loads, and released right after
		// drawing.
		if (this.splashImage == null) {
			Image logoImage = null;
			try {
				int res = Math.min(getWidth(), getHeight());
				logoImage = loadImage(sizedPath(res, res)+"/welvitro.png");
				g.drawImage(logoImage, getWidth()/2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					releaseImage(logoImage);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			if (isTouchUi) {
				// The "w" or "h" variant is chosen by orientation and scaled to the full screen.
				// The logo text is scaled so its width equals the shorter side: 600 wide on a 480
				// side gives factor 1.25 and width 480.
				this.splashImage = loadImage(gamePath+"/splash_"+((getWidth()>getHeight())?"w":"h")+".jpg");
				TFile.scale(splashImage, getWidth(), getHeight());
				this.logoTextImage = loadImage(gamePath+"/splash_logo_text.png");
				int size = Math.min(getWidth(), getHeight());
				float factor = (float) logoTextImage.getWidth()/size;
				TFile.scale(logoTextImage, (int)(logoTextImage.getWidth()/factor), (int)(logoTextImage.getHeight()/factor));
			} else {
				// Failures here are only printed. splashImage may then stay null, which shows
				// "Loading ..." and retries on the next paint.
				try {
					int res = (layoutMode==1)?Math.min(getWidth(), getHeight()):Math.max(getWidth(), getHeight());
					this.splashImage = loadImage(sizedPath(res, res)+gamePath+"/"+splashImageName);
					backgroundImage = loadImage(sizedPath(Math.max(getWidth(), getHeight()), Math.max(getWidth(), getHeight()))+gamePath+"/"+backgroundImageName);
					if (extraImageName != null) {
						customImage = loadImage(sizedPath(res, res)+gamePath+"/"+extraImageName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (this.splashImage != null) {
			if (isTouchUi) {
				// In portrait, a custom image replaces the splash. The filled column has the
				// image's width and runs from the top down to height minus image height.
				if (customImage != null && getHeight() > getWidth()) {
					int side = (getWidth()-customImage.getWidth())/2;
					g.setColor(Colors.rgb(0, 0, 0));
					g.fillRect(side, 0, customImage.getWidth(), getHeight()-customImage.getHeight());
					g.drawImage(customImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					int side = (getWidth()-splashImage.getWidth())/2;
					g.setColor(Colors.rgb(0, 0, 0));
					g.fillRect(side, 0, splashImage.getWidth(), getHeight()-splashImage.getHeight());
					g.drawImage(splashImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				}
				g.drawImage(logoTextImage, getWidth()/2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			} else {
				if (!paidVersion) {
					if (customImage != null && getHeight() > getWidth()) {
						int side = (getWidth()-customImage.getWidth())/2;
						g.setColor(Colors.rgb(0, 0, 172));
						g.fillRect(side, 0, customImage.getWidth(), getHeight()-customImage.getHeight());
						g.drawImage(customImage, getWidth()/2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
					} else {
						int side = (getWidth()-splashImage.getWidth())/2;
						g.setColor(Colors.rgb(0, 0, 172));
						g.fillRect(side, 0, splashImage.getWidth(), getHeight()-splashImage.getHeight());
						g.drawImage(splashImage, getWidth()/2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
					}
					g.drawString("© "+copyrightOwner, (layoutMode==1)?getWidth()/2+splashImage.getWidth()/2-10:getWidth()-10, getHeight()-10, Graphics.RIGHT | Graphics.BASELINE);
				} else {
					// The paid version fills a near-white column the width of the splash. It
					// anchors the background bottom-right, and the splash bottom-right in
					// landscape or bottom-center in portrait.
					g.setColor(0xfefefe);
					g.fillRect(0,0,splashImage.getWidth(), getHeight());
					g.drawImage(this.backgroundImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
					if (getWidth() > getHeight()) {
						g.drawImage(this.splashImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
					} else {
						g.drawImage(splashImage, getWidth()/2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
					}
				}
			}
		} else {
			g.drawString("Loading ...", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	@Override
	protected boolean onPointerPressed(int x, int y) {
		boolean retval =  false;
		// When no button takes the press, the paid version opens a web page through the midlet's
		// platformRequest. Either way, unhandled presses return false.
		if (super.onPointerPressed(x, y)) {
			retval = true;
		} else {
			if (paidVersion) {
				try {
					Init.activeMidlet.platformRequest("http://vendor.example/shop/_exp1.html");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			retval = false;
		}
		return retval;
	}

	@Override
	public void onShow() {
		super.onShow();
		setupMenu();
	}

	@Override
	public void onSizeChanged(int x, int y) {
		layoutItems(x,y,true);
	}

	@Override
	public void releaseImages() {
		// Clearing running first lets the animation loop end before its images are freed.
		stopAnimation();
		if (this.splashImage != null) {
			BaseCanvas.releaseImage(splashImage);
			splashImage = null;
		}
		if (this.logoTextImage != null) {
			BaseCanvas.releaseImage(logoTextImage);
			logoTextImage = null;
		}
		if (backgroundImage != null) {
			BaseCanvas.releaseImage(backgroundImage);
			backgroundImage = null;
		}
		if (customImage != null) {
			BaseCanvas.releaseImage(customImage);
			customImage = null;
		}
		Enumeration e = bannerImages.elements();
		while (e.hasMoreElements()) {
			ImageRef ir = (ImageRef) e.nextElement();
			if (ir.image != null) {
				releaseImage(ir.image);
				ir.image = null;
			}
		}
	}

	public void setupMenu() {
		// Ads are switched off on every show, then the layout is recalculated before the animation
		// starts.
		Init.hasAds = false;
		TFile.setAdsEnabled(false);

		onSizeChanged(getWidth(), getHeight());
		startAnimation();
		if (platform == 1 && !adsSupported) {
			if (versionCode == 580000 && Settings.instance.get("ASK_PAID_CUST_FOR_SUPPORT_580") == null) {
			}
		}
	}

	@Override
	public void stopAnimation() {
		running = false;
	}

	@Override
	public void startAnimation() {
		running = true;
		// Each call starts a new thread, and pageThread keeps only the latest. stopAnimation
		// only clears running.
		pageThread = new AnimationThread(this);
		pageThread.setPriority(Thread.MAX_PRIORITY);
		pageThread.start();
	}

	/**
	 * When locked, every button is disabled except those keyed "startmenu.start" or
	 * "startmenu.lock", which includes the full-version start button. When unlocked, every button
	 * is enabled.
	 */
	public void updateLockState() {
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton menuButton = (MenuButton) buttons.elementAt(i);
			if (TFile.toddlerIsLocked()) {
				if (!("startmenu.start".equals(menuButton.labelKey) || "startmenu.lock".equals(menuButton.labelKey))) {
					menuButton.setEnabled(false);
				}
			} else {
				menuButton.setEnabled(true);
			}
		}
	}

	@Override
	public void pause() {
		releaseImages();
	}

	/**
	 * Returns true only after an interstitial has replaced the current screen. That needs platform
	 * 1, ads support, a show count above 10 (1 when unset), and a stored day key different from
	 * today's. Today's key is stored before the ad is shown, which limits it to once per day. Any
	 * exception leaves the result false.
	 */
	public boolean showAdIfDue(Object activity) {
		boolean retval = false;
		Integer c = (Integer) Settings.instance.get(Settings.showCountKey);
		if (c == null) {
			c = new Integer(1);
		}
		Integer lc = (Integer) Settings.instance.get("animals_last_display_time");
		if (lc == null) {
			lc = new Integer(0);
		}
		Calendar cl = Calendar.getInstance();
		// date encoded as yyyy*10000 + month*100 + day, month counted from 1
		int x = cl.get(Calendar.YEAR)*10000+(cl.get(Calendar.MONTH)+1)*100;
		x += cl.get(Calendar.DAY_OF_MONTH);
		if (platform == 1 && adsSupported && c.intValue() > 10 && lc.intValue() != x && x < 20160131) {
			try {
				InterstitialAd ia = new InterstitialAd(activity, "animals_ad_shown");
				if (ia.needsAd()) {
					Settings.instance.put("animals_last_display_time", new Integer(x));
					int res = Math.min(getWidth(), getHeight());
					String resName = "animals.png";
					ia.adImage = loadImage(sizedPath(res, res)+gamePath+"/"+resName);
					ScreenManager.replace(ia);
					retval = true;
				} else {
					retval = false;
				}
			} catch(Exception e) {}
		}
		return retval;
	}
}
