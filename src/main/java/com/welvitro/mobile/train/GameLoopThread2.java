/*
 * Drives a BackgroundScreen while its running flag is true, doing each pass under TFile's lock. It
 * sends a "more" command every two minutes and, each frameInterval, advances the animator and
 * repaints. Exceptions are logged, and the lock is always released in finally.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class GameLoopThread2 extends Thread {

  private final BackgroundScreen game;
  private long lastUpdateTime, lastMoreTime;

  GameLoopThread2(BackgroundScreen game) {
    this.game = game;
    lastUpdateTime = 0;
    lastMoreTime = TFile.nanoTimeMs();
  }

  @Override
  public void run() {
    while (game.running) {
      try {
        TFile.lock();

        // lastMoreTime is set in the constructor, so the first "more" fires 120000 ms (2 * 60 *
        // 1000) after construction, not at start.
        if (TFile.nanoTimeMs() - lastMoreTime > 2 * 60 * 1000) {
          game.onCommand("more");
          lastMoreTime = TFile.nanoTimeMs();
        }
        // lastUpdateTime starts at 0, so an update is due on the first pass; later updates wait at
        // least frameInterval ms.
        if (TFile.nanoTimeMs() - lastUpdateTime >= game.frameInterval) {
          lastUpdateTime = TFile.nanoTimeMs();
          // frameInterval is in ms; dividing by 1000f hands the animator seconds, e.g. 40 ms
          // becomes 0.04.
          game.animator.update(game.frameInterval / 1000f);
          game.repaintCommand.start();
          game.repaint();
          App.display.callSerially(game.repaintCommand);
        }
      } catch (Exception e) {
        game.log("NST " + e);
        e.printStackTrace();
      } finally {
        TFile.unlock();
      }
    }
  }
}
