/*
 * Selects variant 2 after the base constructor has run, with its own game data and promo values
 * replacing the base ones.
 */
package com.welvitro.mobile.train;

public class Init2 extends Init {
	public Init2() {
		BaseCanvas.variant = 2;
		BaseCanvas.askRating = false;

		GameSetup2 gameSetup = new GameSetup2();
		gameSetup.initGameData();
		SplashScreen.promoCode = "org.pelbelix.android.com.welvitro.mobile.train.Init2";
		SplashScreen.promoSource = "org.pelbelix.android.com.welvitro.mobile.train.InitFree2";

	}
}
