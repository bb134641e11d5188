package com.welvitro.mobile.train;

class ItemActionThread extends Thread {

	private final ct canvas;
	private final UiElement target;

	ItemActionThread(ct canvas, UiElement target) {
		this.canvas = canvas;
		this.target = target;
	}

	@Override
	public void run() {
		try {
			target.setEnabled(false);
			canvas.repaint();

			// Handlers are tried in order: tryHandle, then the controller with code 4, then the
			// canvas's own handleItem.
			if (!ct.tryHandle(canvas, target) && !AppBase.controller.handleCommand(canvas, 4, target)) {
				canvas.handleItem(target);
			}

			canvas.onActionDone();
		} finally {
			target.setEnabled(true);
			canvas.repaint();
		}

	}

}
