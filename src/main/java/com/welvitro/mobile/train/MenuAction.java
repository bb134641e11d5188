package com.welvitro.mobile.train;

/**
 * A press on a game menu tile: hands the tile's command button ("goto_<name>") to the controller,
 * which opens that game.
 */
public class MenuAction implements Runnable {
	private final MenuScreen2 menu;
	private final Button button;
	private final int code;

	public MenuAction(MenuScreen2 menu, Button button, int code) {
		this.menu = menu;
		this.button = button;
		this.code = code;
	}

	public void run() {
		AppBase.controller.handleCommand(menu, code, button);
	}
}
