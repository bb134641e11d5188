package com.welvitro.mobile.train;

/**
 * A press on a game menu tile or a page's toolbar: hands the command button ("goto_<name>",
 * "menu", "clear"...) to the controller, which opens that page or hands the command to the page.
 */
public class MenuAction implements Runnable {
	private final ScreenCanvas menu;
	private final Button button;
	private final int code;

	public MenuAction(ScreenCanvas menu, Button button, int code) {
		this.menu = menu;
		this.button = button;
		this.code = code;
	}

	public void run() {
		AppBase.controller.handleCommand(menu, code, button);
	}
}
