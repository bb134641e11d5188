/*
 * Timer task that, once scheduleReset's delay ends, closes a MultiTapInput key cycle, refreshes
 * its handler, requests a repaint and cancels the timer.
 */
package com.welvitro.mobile.train;

import java.util.TimerTask;

class ResetTask extends TimerTask {
    private final MultiTapInput owner;
    MultiTapInput target;

    public ResetTask(MultiTapInput owner, MultiTapInput target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        owner.resetCycle();
        owner.getHandler().refresh();
        App.instance.requestRepaint();
        owner.cancelResetTimer();
    }
}
