package com.welvitro.mobile.train;

class ItemActionThread extends Thread {

	private final ManagedPage canvas;
	private final UiElement target;

	ItemActionThread(ManagedPage canvas, UiElement target) {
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
			if (!ManagedPage.tryHandle(canvas, target) && !AppBase.controller.handleCommand(canvas, 4, target)) {
				canvas.handleItem(target);
			}

			canvas.onActionDone();
		} finally {
			target.setEnabled(true);
			canvas.repaint();
		}

	}

}
