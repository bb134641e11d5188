/*
 * Repaints the app canvas once per pass, with a 25 ms sleepYield between passes, until running is
 * set false, which stops the loop before the next pass.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class RepaintThread extends Thread {
    public boolean running = true;

    public void run() {
        while (running) {
            App.canvas.repaint();
            try {
                TFile.sleepYield(25);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
