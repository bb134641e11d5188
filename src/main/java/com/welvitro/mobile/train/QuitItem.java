package com.welvitro.mobile.train;

/**
 * The start menu's quit button: ends the program through the controller.
 */
class QuitItem extends MenuButton {

	QuitItem(SplashScreen owner, int x, int y, String name, int width, int height, int color, String labelKey) {
		super(owner, x, y, name, width, height, color, labelKey);
	}

	public boolean onPress(int x, int y) {
		AppBase.controller.destroy();
		return true;
	}
}
