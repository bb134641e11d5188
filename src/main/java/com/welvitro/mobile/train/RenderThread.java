/*
 * Frame loop for a GameCanvas2 host that runs while host.running is true. Each pass takes the
 * TFile lock. Once frameInterval milliseconds have passed, the pass advances audio and animation,
 * steps the game, updates state and view, repaints and queues frameTask on the display. The lock
 * is released in finally even when a frame throws, and audio stops after the loop.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

//~--- classes ----------------------------------------------------------------

class RenderThread extends Thread {
    private final GameCanvas2 host;
    private long lastTickMs;
    private Long stuckSince;

    //~--- constructors -------------------------------------------------------

    RenderThread(GameCanvas2 self) {
        host       = self;
        lastTickMs = 0;
        stuckSince = null;
    }

    //~--- methods ------------------------------------------------------------

    @Override
    public void run() {
        while (host.running) {
            try {
                TFile.lock();

                // lastTickMs is set to the time the frame starts rather than advanced by the
                // interval, so a late frame pushes later ones back.
                if ((TFile.nanoTimeMs() - lastTickMs) >= host.frameInterval) {
                    lastTickMs = TFile.nanoTimeMs();
                    host.audio.tick();
                    // The animator gets the interval in seconds: a frameInterval of 40 passes
                    // 0.04.
                    host.animator.update(host.frameInterval / 1000f);
                    // step runs twice per frame. In mode 1 with subMode 1, playComputerTurn runs between
                    // the two.
                    GameCanvas2.step(host);

                    if ((host.mode == 1) && (host.subMode == 1)) {
                        GameCanvas2.playComputerTurn(host);
                    }

                    GameCanvas2.step(host);
                    host.updateState();
                    host.updateView();
                    host.frameTask.start();
                    host.repaint();
                    App.display.callSerially(host.frameTask);

                    // reset when stuck in state 9 for more than ten seconds
                    if (host.state == 9) {
                        // stuckSince marks when state 9 was first seen in consecutive frames. If
                        // it is first seen at t, reset runs on the first frame after t + 10000 ms,
                        // and any other state clears the mark.
                        if (stuckSince == null) {
                            stuckSince = new Long(System.currentTimeMillis());
                        } else {
                            if (System.currentTimeMillis() - stuckSince.longValue() > 10000) {
                                host.reset();
                            }
                        }
                    } else {
                        stuckSince = null;
                    }
                }
            } catch (Exception e) {
                host.log("NST " + e);
                e.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }

        host.audio.stop();
    }
}
