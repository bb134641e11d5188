package com.welvitro.mobile.train;

public class Init3 extends Init {
	public Init3() {
		kx.variant = 3;
		kx.askRating = false;

		GameSetup3 gameSetup = new GameSetup3();
		gameSetup.initGameData();
		Config.promoCode = "org.pelbelix.android.com.welvitro.mobile.train.Init3";
		Config.promoSource = "org.pelbelix.android.com.welvitro.mobile.train.InitFree3";

		// Replaces the text key that showFree looks up, after Init's constructor has run.
		Config.paidAdKey = "ad.paid.haraboo";
	}
}
