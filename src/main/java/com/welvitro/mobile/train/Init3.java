/*
 * Selects variant 3 over the base defaults, with its own game data, its own promo values and the
 * paid ad key that showFree reads.
 */
package com.welvitro.mobile.train;

public class Init3 extends Init {
	public Init3() {
		BaseCanvas.variant = 3;
		BaseCanvas.askRating = false;

		GameSetup3 gameSetup = new GameSetup3();
		gameSetup.initGameData();
		SplashScreen.promoCode = "org.pelbelix.android.com.welvitro.mobile.train.Init3";
		SplashScreen.promoSource = "org.pelbelix.android.com.welvitro.mobile.train.InitFree3";

		SplashScreen.paidAdKey = "ad.paid.haraboo";
	}
}
