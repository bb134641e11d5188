package com.welvitro.mobile.train;

/**
 * The "init" listener of Init5: besides stopping sound on pause, it plays the theme track
 * (BaseCanvas.themeTrack) while the start menu shows and the sound setting is on.
 */
public class Init5Handler extends InitHandler {

	public Init5Handler(Init5 midlet) {
		super(midlet);
	}

	public void onScreenEvent(String source, String action) {
		super.onScreenEvent(source, action);
		if ("splash".equals(source)) {
			if ("show".equals(action)) {
				playTheme();
			} else {
				SoundService.suspend();
			}
		}
	}

	/**
	 * Plays the theme track in a loop when there is one and sound is on.
	 */
	static void playTheme() {
		Boolean sound = (Boolean) Settings.instance.get(Settings.SOUND_ENABLED);
		if (BaseCanvas.themeTrack != null && sound != null && sound.booleanValue()) {
			String path = BaseCanvas.themeTrack + BaseCanvas.soundExtension;
			new SoundService().play(path, path, true);
		}
	}
}
