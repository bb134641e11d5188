package com.welvitro.mobile.train;

/**
 * The start menu's language button: switches to the next language of Init.languages and
 * relabels the menu.
 */
class LanguageItem extends MenuButton {
	private final SplashScreen owner;

	LanguageItem(SplashScreen owner, int x, int y, String name, int width, int height, int color, String labelKey) {
		super(owner, x, y, name, width, height, color, labelKey);
		this.owner = owner;
	}

	public boolean onPress(int x, int y) {
		String language = (String) Settings.instance.get("language");
		if (language == null) {
			language = "en";
		}
		int next = 0;
		for (int i = 0; i < Init.languages.length; i++) {
			if (Init.languages[i].equals(language)) {
				next = (i + 1) % Init.languages.length;
			}
		}
		SplashScreen.getLocaleLoader(owner).setLanguage(Init.languages[next]);
		return true;
	}
}
