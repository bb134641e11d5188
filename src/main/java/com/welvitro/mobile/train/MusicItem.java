package com.welvitro.mobile.train;

/**
 * The start menu's music button: turns sound (the stored sound setting) and the theme music on or
 * off.
 */
class MusicItem extends MenuButton {

	MusicItem(SplashScreen owner, int x, int y, String name, int width, int height, int color, String labelKey) {
		super(owner, x, y, name, width, height, color, labelKey);
	}

	public boolean onPress(int x, int y) {
		Boolean sound = (Boolean) Settings.instance.get(Settings.SOUND_ENABLED);
		boolean on = sound == null || !sound.booleanValue();
		Settings.instance.put(Settings.SOUND_ENABLED, new Boolean(on));
		if (on) {
			Init5Handler.playTheme();
		} else {
			SoundService.suspend();
		}
		return true;
	}
}
