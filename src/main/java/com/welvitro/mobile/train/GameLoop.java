package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class GameLoop extends Thread {
    private final ConnectFourCanvas canvas;
    private long lastFrame;
    private long lastStatus;
    private Long stuckSince;

    GameLoop(ConnectFourCanvas canvas) {
        this.canvas = canvas;
        this.lastFrame = 0;
        this.lastStatus = 0;
        this.stuckSince = null;
    }

    public void run() {

        // Each pass holds the TFile lock, and finally releases it even when a step throws.
        while (canvas.running) {
            try {
                TFile.lock();
                // Frame work runs only after frameInterval ms since the last frame. Other passes just
                // take and release the lock.
                if (TFile.nanoTimeMs() - lastFrame >= canvas.frameInterval) {
                    lastFrame = TFile.nanoTimeMs();
                    canvas.idleTimer.tick();
                    canvas.animations.update(canvas.frameInterval / 1000f);
                    ConnectFourCanvas.doLayout(canvas, canvas.layout);
                    canvas.buildBoard();
                    canvas.drawAnimFrame();
                    canvas.startGameOver();
                    // The AI thread is started at most once per 500 ms.
                    if (System.currentTimeMillis() - lastStatus > 500) {
                        lastStatus = System.currentTimeMillis();
                        canvas.startAiThread();
                    }

                    canvas.repaintTask.start();
                    canvas.repaint();
                    App.display.callSerially(canvas.repaintTask);
                    // state 9 lasting more than ten seconds is ended
                    if (canvas.getState() == 9) {
                        // Marks the first frame seen in state 9. Once ten seconds have passed,
                        // a new game starts.
                        if (stuckSince == null)
                            stuckSince = new Long(System.currentTimeMillis());
                        else if (System.currentTimeMillis() - stuckSince > 10000) {
                            canvas.game.startGame(7);
                        }
                    } else {
                        stuckSince = null;
                    }
                }
            } catch (Exception e) {
                // Errors are logged with the "NST" prefix, and the loop keeps running.
                canvas.log("NST " + e);
                e.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
        // The idle timer stops only after running turns false.
        canvas.idleTimer.stop();
    }
}
