package com.welvitro.mobile.train;

/**
 * The start menu's buy button: asks the host to buy this edition. Whether it is bought is the
 * host's answer; nothing here marks the app as paid.
 */
class BuyItem extends MenuButton {

	BuyItem(SplashScreen owner, int x, int y, String name, int width, int height, int color, String labelKey) {
		super(owner, x, y, name, width, height, color, labelKey);
	}

	public boolean onPress(int x, int y) {
		try {
			Init.activeMidlet.platformRequest("buy:" + SplashScreen.promoCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
