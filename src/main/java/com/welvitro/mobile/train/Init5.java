/*
 * Configures variant 4 entirely through static fields, which other screens read. After Init's
 * constructor has already run its GameSetup, this constructor overwrites names, asset paths,
 * scaling, image lists, colors, vehicle tables and track points; it creates no game-setup object
 * of its own. It sets customInit and registers its own "init" handler, so startApp skips the base
 * handler. onLoadGames builds the game list; the constructor calls it once, and startApp calls it
 * again on every resume.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class Init5 extends Init {


	/**
	 * Java runs Init's constructor first, so the variant, askRating and promo values set here
	 * replace the base ones; each value is static, so the last constructor to run decides it.
	 */
	public Init5() {
		BaseCanvas.gameName = "Animals";
		BaseCanvas.progressImage = "progress.jpg";

		BaseCanvas.variant = 4;
		// With this flag true, startApp does not register InitHandler, and Init5Handler,
		// registered at the end of this constructor, holds the "init" name instead.
		BaseCanvas.customInit = true;
		BaseCanvas.askRating = false;

		SplashScreen.promoCode = "org.pelbelix.android.com.welvitro.mobile.train.Init5";
		SplashScreen.promoSource = "org.pelbelix.android.com.welvitro.mobile.train.InitFree5";
		BaseCanvas.gamePath = "/game4";
		BaseCanvas.soundPrefix = "sound4";
		BaseCanvas.soundExtension = ".ogg";
		BaseCanvas.themeTrack = "/theme-track4";

		SplashScreen.layoutMode = 4;
		BaseCanvas.baseScale = 1f;
		float screenInches = TFile.getMetrics().inches;
		// scale down on screens of six inches and more
		if (screenInches >= 6) {
			// For example, 8 inches gives 6/8 = 0.75 and exactly 6 inches gives 1; below 6 the 1f
			// set above stays.
			BaseCanvas.baseScale = 6f / screenInches;
		}

		BaseCanvas.soundPrefix = "sound4";
		MenuScreen2.menuPath = "/menu4";

		// Built from BaseCanvas.gamePath, so gamePath must be assigned first, giving for example
		// "/game4/c_desert.jpg".
		MenuScreen.backgrounds = new String[] { BaseCanvas.gamePath + "/c_desert.jpg",
				BaseCanvas.gamePath + "/c_forest.jpg" };

		// Seven menu keys get banner images; the quit and music keys share one file.
		SplashScreen.bannerImages.put("startmenu.start", new ImageRef("b2_gr.png"));
		SplashScreen.bannerImages.put("startmenu.options", new ImageRef("b2_ma.png"));
		SplashScreen.bannerImages.put("startmenu.buy", new ImageRef("b2_ye.png"));
		SplashScreen.bannerImages.put("startmenu.lock", new ImageRef("b2_bl.png"));
		SplashScreen.bannerImages.put("language", new ImageRef("b2_or.png"));
		SplashScreen.bannerImages.put("startmenu.quit", new ImageRef("b2_re.png"));
		SplashScreen.bannerImages.put("startmenu.music", new ImageRef("b2_re.png"));

		// These wallpaper lists hold the same fourteen names in different orders;
		// FingerPaintCanvas uses eighteen names with a "c" suffix.
		Widget.pageNames = new String[] { "wp6", "wp7", "wp8", "wp9", "wp10", "wp1",
				"wp2", "wp3", "wp4", "wp5", "wp11", "wp12", "wp13", "wp14" };

		PuzzleScreen.puzzleImageNames = new String[] { "wp1", "wp2", "wp3", "wp4", "wp5", "wp6",
				"wp7", "wp8", "wp9", "wp10", "wp11", "wp12", "wp13", "wp14" };

		WaterPaintScreen.waterNames = new String[] { "wp11", "wp12", "wp13", "wp14",
				"wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "wp8", "wp9",
				"wp10" };

		SlidePuzzleScreen.wallpapers = new String[] { "wp3", "wp4", "wp5", "wp9", "wp10", "wp12",
				"wp13", "wp14", "wp1", "wp2", "wp6", "wp7", "wp8", "wp11" };

		// Eleven entries; the last two repeat the down and up files with an "s:" prefix.
		BaseCanvas.buttonImages = new String[] {
				"b_all.png", "b_brush.png", "b_camera.png", "b_clear.png",
				"b_fill.png", "b_home.png", "b_star.png", "b_down.png",
				"b_up.png", "s:b_down.png", "s:b_up.png", };

		FingerPaintCanvas.paintTextureNames = new String[] { "wp1c", "wp2c", "wp3c", "wp4c",
				"wp5c", "wp6c", "wp7c", "wp8c", "wp9c", "wp10c", "wp11c",
				"wp12c", "wp13c", "wp14c", "wp15c", "wp16c", "wp17c", "wp18c" };

		int CARTOON_WIDTH = 18;
		int CARTOON_HEIGHT = 5;
		// The 162 slots are exactly the nine prefixes times CARTOON_WIDTH of 18, so the loop fills
		// every slot. Adding a prefix or raising the width without resizing the array would throw
		// ArrayIndexOutOfBoundsException.
		Stickers.images = new String[162];
		String[] COLORS = new String[] { "s_b_", "c_1_", "s_r_", "c_2_",
				"s_g_", "c_3_", "s_y_", "c_4_", "s_o_" };
		int idx = 0;
		// one image path per prefix and number
		for (int b = 0; b < COLORS.length; b++) {
			for (int a = 0; a < CARTOON_WIDTH; a++) {
				// idx runs from 0 to 161, prefix by prefix, with numbers from 1: the first path is
				// "/s_b_1.png" and the last "/s_o_18.png".
				Stickers.images[idx++] = "/" + COLORS[b] + (a + 1) + ".png";
			}
		}

		Stickers.columns = CARTOON_WIDTH;
		Stickers.rows = CARTOON_HEIGHT;

		Settings.enabled = false;

		// Twenty-six entries, the numbers 1 to 20 and six named items, in mixed order.
		PairMatchScreen.items = new String[] { "1", "2", "11", "sun", "12", "9", "4", "tree",
				"13", "5", "6", "palm", "14", "20", "7", "8", "mountain", "15",
				"3", "10", "stone", "16", "17", "18", "19", "cloud", };

		// The vehicle tables from here through trackPaths each hold ten entries, and vehicleOrder
		// lists 0 to 9 in plain order.
		BaseCanvas.vehicleNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10" };
		BaseCanvas.vehicleImageNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10" };
		BaseCanvas.vehicleParts = new String[][] { new String[] { "1" }, new String[] { "2" },
				new String[] { "3" }, new String[] { "4" },
				new String[] { "5" }, new String[] { "6" },
				new String[] { "7" }, new String[] { "8" },
				new String[] { "9" }, new String[] { "10" }, };

		// Eight STYLE_DEFAULT entries come first, then two STYLE_SPECIAL, so only the last two
		// positions get the special style.
		BaseCanvas.vehicleTypes = new int[] { BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_DEFAULT,
				BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_DEFAULT,
				BaseCanvas.STYLE_DEFAULT, BaseCanvas.STYLE_SPECIAL, BaseCanvas.STYLE_SPECIAL };

		// Twenty colors built with Colors.rgb, in groups of ten, five and five.
		BaseCanvas.mainColors = new int[] {
				Colors.rgb(0x5b, 0x6c, 0x1d),
				Colors.rgb(0x87, 0x9f, 0x37),
				Colors.rgb(0xb1, 0x8d, 0x5c),
				Colors.rgb(0x92, 0x44, 0x13),
				Colors.rgb(0x80, 0x5b, 0x3e),
				Colors.rgb(0x2c, 0x2a, 0x26),
				Colors.rgb(0xd3, 0x9d, 0x54),
				Colors.rgb(0xc8, 0x91, 0x43),
				Colors.rgb(0x9c, 0x52, 0x19),
				Colors.rgb(0xc1, 0xa9, 0x84),

				Colors.rgb(0x66, 0x77, 0x89),
				Colors.rgb(0x92, 0x79, 0x4f),
				Colors.rgb(0x39, 0x35, 0x30),
				Colors.rgb(0xdb, 0x76, 0x11),
				Colors.rgb(0x81, 0x19, 0x0c),

				Colors.rgb(0x0a, 0x35, 0x97),
				Colors.rgb(0xcf, 0x9b, 0x0d),
				Colors.rgb(0x5b, 0x50, 0x43),
				Colors.rgb(0x2d, 0x1a, 0x11),
				Colors.rgb(0xfd, 0xe1, 0x28) };

		Widget.stampFrameMax = 14;
		FingerPaintCanvas.portraitDivisor = 5;
		// Starts with the same twenty values as mainColors and adds three, for twenty-three in
		// all; it is a separate array, so editing one list leaves the other unchanged.
		BaseCanvas.paintColors = new int[] {
				Colors.rgb(0x5b, 0x6c, 0x1d),
				Colors.rgb(0x87, 0x9f, 0x37),
				Colors.rgb(0xb1, 0x8d, 0x5c),
				Colors.rgb(0x92, 0x44, 0x13),
				Colors.rgb(0x80, 0x5b, 0x3e),
				Colors.rgb(0x2c, 0x2a, 0x26),
				Colors.rgb(0xd3, 0x9d, 0x54),
				Colors.rgb(0xc8, 0x91, 0x43),
				Colors.rgb(0x9c, 0x52, 0x19),
				Colors.rgb(0xc1, 0xa9, 0x84),

				Colors.rgb(0x66, 0x77, 0x89),
				Colors.rgb(0x92, 0x79, 0x4f),
				Colors.rgb(0x39, 0x35, 0x30),
				Colors.rgb(0xdb, 0x76, 0x11),
				Colors.rgb(0x81, 0x19, 0x0c),
				Colors.rgb(0x0a, 0x35, 0x97),
				Colors.rgb(0xcf, 0x9b, 0x0d),
				Colors.rgb(0x5b, 0x50, 0x43),
				Colors.rgb(0x2d, 0x1a, 0x11),
				Colors.rgb(0xfd, 0xe1, 0x28),
				Colors.rgb(0xf6, 0x8b, 0xa0),// baby pink
				Colors.rgb(0xff, 0xc6, 0x30),// milk yellow
				Colors.rgb(0xef, 0x7f, 0x0e),// alarm orange
		};

		// One size per vehicle entry, between 100 and 140.
		BaseCanvas.vehicleSizes = new int[] { 139, 140, 127, 122, 130, 129, 122, 100, 140, 140, };
		BaseCanvas.vehicleOrder = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, };

		// Each entry is a one-element array, for example 21 at position 1 and 2 at position 9.
		BaseCanvas.vehiclePartIds = new int[][] { new int[] { 1 }, new int[] { 21 },
				new int[] { 31 }, new int[] { 41 }, new int[] { 51 },
				new int[] { 91 }, new int[] { 61 }, new int[] { 71 },
				new int[] { 81 }, new int[] { 2 }, };

		// Ten point lists, one per vehicle entry, with different lengths: the shortest has 11
		// points and the longest 24.
		BaseCanvas.trackPaths = new Point[][] { new Point[] {
				new Point(566, 318), new Point(584, 347), new Point(623, 359),
				new Point(604, 435), new Point(531, 434), new Point(506, 483),
				new Point(473, 515), new Point(502, 595), new Point(434, 593),
				new Point(417, 515), new Point(292, 487),
				new Point(291, 591), new Point(222, 592),
				new Point(167, 456), new Point(223, 372),
				new Point(322, 381), new Point(390, 284),
				new Point(470, 244), new Point(548, 255),

		}, new Point[]
		{
				new Point(93, 627), new Point(182, 595), new Point(181, 472),
				new Point(223, 381), new Point(304, 346), new Point(348, 313),
				new Point(441, 309), new Point(478, 380), new Point(548, 371),
				new Point(615, 413), new Point(635, 459), new Point(601, 592),
				new Point(604, 673), new Point(536, 685), new Point(513, 565),
				new Point(448, 571), new Point(438, 711), new Point(366, 730),
				new Point(325, 701), new Point(338, 561), new Point(275, 632),
				new Point(293, 708), new Point(240, 754), new Point(186, 683),

		}, new Point[]
		{
				new Point(237, 434), new Point(336, 393), new Point(416, 278),
				new Point(444, 94), new Point(503, 67), new Point(567, 108),
				new Point(615, 135), new Point(607, 170), new Point(502, 171),
				new Point(459, 427), new Point(447, 522), new Point(470, 740),
				new Point(415, 741), new Point(378, 537), new Point(304, 532),
				new Point(329, 739), new Point(274, 742), new Point(235, 563),

		}, new Point[]
		{
				new Point(481, 588), new Point(477, 653), new Point(410, 679),
				new Point(357, 669), new Point(340, 584), new Point(237, 567),
				new Point(252, 641), new Point(189, 630), new Point(156, 477),
				new Point(202, 356), new Point(298, 326), new Point(414, 353),
				new Point(532, 355), new Point(613, 424), new Point(687, 553),
				new Point(639, 617), new Point(565, 627),

		}, new Point[]
		{
				new Point(261, 398), new Point(343, 406), new Point(454, 421),
				new Point(568, 396), new Point(617, 428), new Point(722, 440),
				new Point(716, 524), new Point(533, 535), new Point(479, 573),
				new Point(516, 628), new Point(427, 645), new Point(341, 572),
				new Point(277, 594), new Point(189, 513), new Point(72, 405),
				new Point(183, 436),

		}, new Point[]
		{
				new Point(212, 692), new Point(184, 436), new Point(251, 383),
				new Point(336, 368), new Point(420, 313), new Point(453, 258),
				new Point(548, 243), new Point(604, 313), new Point(615, 407),
				new Point(541, 434), new Point(539, 530), new Point(564, 698),
				new Point(510, 748), new Point(440, 747), new Point(392, 558),
				new Point(332, 552), new Point(333, 665), new Point(270, 702),

		}, new Point[]
		{
				new Point(627, 400), new Point(737, 309), new Point(672, 458),
				new Point(627, 527), new Point(574, 519), new Point(507, 452),
				new Point(463, 474), new Point(477, 577), new Point(420, 583),
				new Point(392, 487), new Point(262, 484), new Point(267, 574),
				new Point(207, 578), new Point(195, 509), new Point(120, 388),
				new Point(188, 287), new Point(313, 299), new Point(489, 276),
				new Point(589, 301),

		}, new Point[]
		{
				new Point(459, 236), new Point(522, 253), new Point(559, 324),
				new Point(511, 303), new Point(465, 325), new Point(434, 375),
				new Point(369, 377), new Point(350, 417), new Point(314, 356),
				new Point(233, 328), new Point(252, 265), new Point(370, 252),

		}, new Point[]
		{
				new Point(507, 316), new Point(565, 329), new Point(557, 391),
				new Point(503, 459), new Point(378, 494), new Point(246, 415),
				new Point(364, 401), new Point(235, 363), new Point(359, 356),
				new Point(293, 304), new Point(462, 348),

		}, new Point[]
		{
				new Point(253, 506), new Point(249, 658), new Point(170, 655),
				new Point(163, 507), new Point(118, 370), new Point(216, 289),
				new Point(430, 302), new Point(552, 196), new Point(623, 134),
				new Point(693, 201), new Point(747, 305), new Point(702, 354),
				new Point(605, 330), new Point(547, 458), new Point(511, 553),
				new Point(521, 657), new Point(447, 662), new Point(440, 518),

		}, };

		// Registered here because customInit is set above; onLoadGames then fills the game list
		// before startApp ever runs.
		ScreenManager.register("init", new Init5Handler(this));
		onLoadGames();
	}


	/**
	 * Clears the list first, so the calls from the constructor and from every resume leave one
	 * entry per game.
	 */
	@Override
	protected void onLoadGames() {
		AppController.pageList.removeAllElements();

		// Fifteen entries, each pairing a name with a screen class and a number; the numbers run 0
		// to 2, 5 to 15 and 20, so 3, 4 and 16 to 19 are not used.
		AppController.pageList.addElement(new Screen("tracks0", TracksScreen.class, 0));
		AppController.pageList.addElement(new Screen("tracks1", NumberTracksScreen.class, 1));
		AppController.pageList.addElement(new Screen("tracks2", AbcTracksScreen.class, 2));

		AppController.pageList.addElement(new Screen("bricks", BricksGame.class, 5));

		AppController.pageList.addElement(new Screen("guess", PairMatchScreen.class, 6));

		AppController.pageList.addElement(new Screen("dots", DotsScreen.class, 7));

		AppController.pageList.addElement(new Screen("paint", WaterPaintScreen.class, 8));

		AppController.pageList.addElement(new Screen("music", BackgroundScreen.class, 9));

		AppController.pageList.addElement(new Screen("puzzle", PuzzleScreen.class, 10));

		AppController.pageList.addElement(new Screen("scratch", Widget.class, 11));

		AppController.pageList.addElement(new Screen("finger", FingerPaintCanvas.class, 12));

		AppController.pageList.addElement(new Screen("chalk", ChalkScreen.class, 13));

		AppController.pageList.addElement(new Screen("maze", MazeScreen.class, 14));

		AppController.pageList.addElement(new Screen("math", MathScreen.class, 15));

		AppController.pageList.addElement(new Screen("slidepuzzle", SlidePuzzleScreen.class, 20));

		// Set again on every call, so a resume leaves it at 9 as well.
		BaseCanvas.defaultGame = 9;
	}
}
