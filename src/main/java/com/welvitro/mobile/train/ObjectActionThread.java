/*
 * Runs a TextLabel's action on its own thread: tryHandle first, otherwise the controller with code
 * 5, then onActionDone. The canvas is repainted before, and again in finally.
 */
package com.welvitro.mobile.train;

class ObjectActionThread extends Thread {

    private final ManagedPage canvas;
    private final TextLabel target;

    ObjectActionThread(ManagedPage c, TextLabel target) {
        this.canvas = c;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            canvas.repaint();
            if (!ManagedPage.tryHandle(canvas, target)) {
                AppBase.controller.handleCommand(canvas, 5, target);
            }

            canvas.onActionDone();
        } finally {
            canvas.repaint();
        }

    }

}
