package com.welvitro.mobile.train;

/**
 * Switches the start menu's language: loads the language's text table, keeps its code as the
 * stored "language" and relabels every button of the menu.
 */
public class LocaleLoader {
	private final SplashScreen splash;

	public LocaleLoader(SplashScreen splash) {
		this.splash = splash;
	}

	public void setLanguage(String code) {
		Strings.resources.load(getClass(), code, null);
		Settings.instance.put("language", code);
		for (int i = 0; i < splash.buttons.size(); i++) {
			((MenuButton) splash.buttons.elementAt(i)).updateLabel();
		}
	}
}
