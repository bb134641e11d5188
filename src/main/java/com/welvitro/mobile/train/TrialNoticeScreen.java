package com.welvitro.mobile.train;

/**
 * The notice a game menu tile shows when its game opens only after an ad and the device is
 * offline. end() does nothing: the game stays closed.
 */
class TrialNoticeScreen extends NoticeScreen {
	private final MenuButton2 tile;

	TrialNoticeScreen(MenuButton2 tile) {
		this.tile = tile;
	}

	public void end() {
	}

	public String getText() {
		return "This game opens after an ad, and ads need an internet connection. Please connect and try again.";
	}
}
