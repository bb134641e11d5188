/*
 * Runs a button's action on its own thread: it disables the button, tries ManagedPage.tryHandle
 * and otherwise the controller with code 2, then re-enables the button and repaints even on
 * failure.
 */
package com.welvitro.mobile.train;

class ButtonActionThread extends Thread {

	private final ManagedPage canvas;
	private final ArrowSelector button;

	ButtonActionThread(ManagedPage canvas, ArrowSelector button) {
		this.canvas = canvas;
		this.button = button;
	}

	@Override
	public void run() {
		try {
			button.setEnabled(false);
			canvas.repaint();

			if (!ManagedPage.tryHandle(canvas, button)) {
				AppBase.controller.handleCommand(canvas, 2, button);
			}

			canvas.onActionDone();
		} finally {
			button.setEnabled(true);
			canvas.repaint();
		}

	}

}
