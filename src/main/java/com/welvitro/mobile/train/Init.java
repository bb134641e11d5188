/*
 * Runs the MIDlet life cycle around one static status value, appStatus: 0 before setup or after
 * destroyApp, 1 once startApp finishes, and 2 after pauseApp. startApp does the full one-time
 * setup only while appStatus is 0, and otherwise resumes. Subclass constructors run after this one
 * and overwrite the shared BaseCanvas and SplashScreen values. Settings carries state between
 * these calls: the run count, pause time, paused screen and stop state.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.Customizer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Init extends MIDlet {

	public static int appStatus = 0;
	private static int startMode = -1;
	/**
	 * Read only by startApp, which sets it to 4 just before choosing the Features flags from it.
	 */
	private static int tier = -1;
	private static boolean hasPlayed = false;
	private static String pendingUrl = null;
	/**
	 * Set by the first full startApp so the static showFree can issue platform requests; while it
	 * is still null, a call to showFree throws NullPointerException.
	 */
	static MIDlet activeMidlet = null;
	public static boolean hasAds = false;
	public static String hasAdsOrder = null;

	/**
	 * Subclass constructors run after this one, so their BaseCanvas and SplashScreen values override these and
	 * their setup runs after GameSetup.
	 */
	public Init() {
		BaseCanvas.variant = 1;
		BaseCanvas.askRating = false;
		BaseCanvas.appVersion = 600;
		// BEFORE everything else runs
		new GameSetup().initGameData();
		SplashScreen.promoCode = "org.pelbelix.android.com.welvitro.mobile.train.Init";
		SplashScreen.promoSource = "org.pelbelix.android.com.welvitro.mobile.train.InitFree";
	}

	/**
	 * Builds one platform request: "quit" first when force is true, then "demo", then
	 * NUL-separated fields. The fields are the two promo values, a fixed message, the localized
	 * buy and quit labels, and the run count. With force true and a stored count of 12, the string
	 * starts "quitdemo" and ends with "\0" followed by "12"; a missing count gives "0".
	 */
	public static void showFree(boolean force)
			throws ConnectionNotFoundException {
		Strings.resources.get(SplashScreen.paidAdKey);
		String force2 = "";
		if (force) {
			force2 = "quit";
		}

		Integer appRun = (Integer) Settings.instance.get(Settings.RUN_COUNT_KEY);
		if (appRun == null) {
			appRun = new Integer(0);
		}

		activeMidlet
				.platformRequest(force2
						+ "demo"
						+ "\0"
						+ SplashScreen.promoCode
						+ "\0"
						+ SplashScreen.promoSource
						+ "\0"
						+ "Thank you for playing the game. \nPlease consider supporting us by rating our game. \n"
						+ "\0" + Strings.resources.get("startmenu.buy")
						+ "\0" + Strings.resources.get("startmenu.quit") + "\0" + appRun);
	}

	// subclasses register their games here
	protected void onLoadGames() {
	}

	@Override
	protected void destroyApp(boolean unconditional) {
		appStatus = 0;
	}

	@Override
	protected void pauseApp() {
		// Each step has its own try block, so a failing step is printed and the later steps still
		// run; time_paused is stored first because a resume compares it with the current time.
		try {			
			Settings.instance.put("time_paused", new Long(System.currentTimeMillis()));
			Settings.instance.save();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			ScreenManager.broadcast("init", "pause");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		appStatus = 2;
		try {
			// gameEngine stays null until the first full startApp, so a pause before that ends in
			// an exception that is caught and printed here.
			gameEngine.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// remember the game screen that was showing
			Object currentPage = ScreenManager.current();

			// Paused state and screen name are written only when the current screen is a BaseCanvas.
			if (currentPage != null
					&& BaseCanvas.class.isAssignableFrom(currentPage.getClass())) {
				Settings.instance.put(Settings.STATE_KEY, Settings.STATE_PAUSED);
				BaseCanvas shownPage = (BaseCanvas) currentPage;
				String name = shownPage.getName();
				Settings.instance.put(Settings.LAST_SCREEN_KEY, name);

				Settings.instance.save();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private AppController gameEngine = null;

	@Override
	protected void startApp() {
		// The pages paint the whole screen, their soft-key bar included.
		App.canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(App.canvas);
		App.display = Display.getDisplay(this);

		Settings.instance.put("APP_VERSION_" + BaseCanvas.appVersion, "installed");

		// do this unless we already have a running game
		if (appStatus == 0) {

			// This branch runs only while appStatus is 0, that is on the first start or after
			// destroyApp.
			activeMidlet = this;

			hasPlayed = false;

			startMode = 0;
			tier = 4;

			Features.interval = 60000;
			Features.enabled = true;

			Net.enabled = false;
			Net.retries = 5;

			Logger.instance.setEnabled(true);
			Logger.instance.setConsole(false);

			// Loads all eighteen codes in languages, then loads the stored choice once more, or
			// "en" when none is saved.
			for (int i = 0; i < languages.length; i++) {
				Strings.resources.load(getClass(), languages[i], null);
			}
			String storedLanguage = (String) Settings.instance.get("language");
			if (storedLanguage == null) {
				storedLanguage = "en";
			}
			Strings.resources.load(getClass(), storedLanguage, null);

			Strings.midlet = this;

			// Since tier was just set to 4, the second branch is taken: intro on, and tutorial,
			// ads and store off.
			if (tier == 0) {
				Features.intro = true;
				Features.tutorial = true;
				Features.ads = true;
				Features.store = false;
			} else if (tier == 4) {
				Features.intro = true;
				Features.tutorial = false;
				Features.ads = false;
				Features.store = false;
			} else if (tier == 3) {
				Features.intro = false;
				Features.tutorial = false;
				Features.ads = true;
				Features.store = false;
			}

			gameEngine = new GameEngine(this);
			gameEngine.configureDisplay();
			ScreenManager.init(this);

			AppBase.controller = gameEngine;
			ScreenCanvas.showDebugBounds = false;
			App.debug = false;

			// count the application runs
			try {
				Integer appRun = (Integer) Settings.instance.get(Settings.RUN_COUNT_KEY);
				if (appRun == null) {
					appRun = new Integer(0);
				}
				// Counted only on a full setup, never on resume: a stored 10 becomes 11 and is
				// copied to BaseCanvas.launchCount; a failure here is printed and setup goes on.
				appRun = new Integer(appRun.intValue() + 1);
				Settings.instance.put(Settings.RUN_COUNT_KEY, appRun);
				BaseCanvas.launchCount = appRun.intValue();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Init5 sets customInit and registers its own "init" handler in its constructor, so
			// this registration is skipped for it.
			if (!BaseCanvas.customInit) {
				ScreenManager.register("init", new InitHandler(this));
			}

			gameEngine.start();
		} else {
			onLoadGames();
			ScreenManager.broadcast("init", "resume");
			if (SplashScreen.showFullVersion && !SplashScreen.paidVersion) {
				Settings.instance.load();
				// Paused under 300000 ms ago only refreshes. Resuming 299999 ms after pausing just
				// refreshes; at 300000 ms, or with no stored time, it also replaces the screen
				// with a new MenuScreen2 page.
				Long timePaused = (Long) Settings.instance.get("time_paused");
				// paused for less than five minutes: just refresh
				if (timePaused != null
						&& timePaused + (1000 * 60 * 5) > System
								.currentTimeMillis()) {
					gameEngine.refreshPage();
				} else {
					gameEngine.refreshPage();
					try {
						ScreenManager
								.replace(AppController.createPage(MenuScreen2.class));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {

				gameEngine.refreshPage();
			}
		}
		appStatus = 1;
		try {
			Customizer.instance.apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public static final String[] languages = new String[] { "en", "ru", "de", "es",
			"fr", "it", "ko", "no", "sw", "cz", "cn", "el", "tu", "ta", "ja",
			"in", "hi", "ar" // Arabic
	};

	public void stop() {
		stop(true);
	}

	public void stop(boolean unconditional) {
		// The stopped state is stored and saved before any shutdown step, so it is kept even if a
		// later step throws; sound, the screen stack and destroyApp then follow in that order,
		// each guarded on its own.
		Settings.instance.put(Settings.STATE_KEY, Settings.STATE_STOPPED);
		Settings.instance.save();
		// quit logger
		try {
			Logger.instance.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.instance.log("Error " + getClass().getName() + ", " + e.getMessage());
		}
		try {
			try {
				SoundService.suspend();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.instance.log("Error " + getClass().getName() + ", " + e.getMessage());
			}
			// destroy then quit
			try {
				ScreenManager.clearStack();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.instance.log("Error " + getClass().getName() + ", " + e.getMessage());
			}

			try {
				destroyApp(true);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.instance.log("Error " + getClass().getName() + ", " + e.getMessage());
			}

			Integer appRun = (Integer) Settings.instance.get(Settings.RUN_COUNT_KEY);
			if (appRun == null) {
				appRun = new Integer(0);
			}
			String rated = (String) Settings.instance.get("rated");
			// ask for a rating after more than ten runs
			if (appRun.intValue() > 10 && BaseCanvas.askRating && !"done".equals(rated)) {
				showFree(true);
			} else {
				platformRequest("quit");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
