/*
 * Background thread that repaints the whole screen about every 100 ms for one second, then
 * repaints once more if the item's last repaint is older than 900 ms.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class DelayedRefresh
extends Thread {
    private final Item item;

    DelayedRefresh(Item item) {
        this.item = item;
    }

    @Override
    public void run() {
        long start = TFile.nanoTimeMs();
        while (TFile.nanoTimeMs() - start < 1000L) {
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException interruptedException) {
                // An interrupt only prints its trace; the loop keeps going until the second has
                // passed.
                interruptedException.printStackTrace();
            }
            App.screen.repaintAll();
        }
        if (TFile.nanoTimeMs() - this.item.lastRepaintMs > 900L) {
            App.screen.repaintAll();
        }
    }
}
