/*
 * Drives one MenuScreen per pass while holding the TFile lock for the whole pass. Each pass first
 * updates the spawn layer, the page sound, the state and the step. Then, at most once per
 * frameInterval milliseconds, it processes spawners and requests a repaint. Spawners are read from
 * a copy taken under spawnerLock, so the loop can remove finished ones from the live list while it
 * iterates.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Frame loop for a MenuScreen. It runs until owner.running is cleared, and the pageSound is stopped
 * on exit.
 */
class RenderLoopThread extends Thread {
    private final MenuScreen owner;
    private long lastFrameTime;
    /**
     * Starts at 0, so the first pass runs the frame update once the clock reading is at least
     * frameInterval.
     */
    private long lastUpdateTime;

    RenderLoopThread(MenuScreen owner) {
        this.owner = owner;

        lastFrameTime = 0;
        lastUpdateTime = 0;
    }

    @Override
    public void run() {
        while (this.owner.running) {
            try {
                // Released in the finally block, so an exception in a pass never leaves the lock
                // held.
                TFile.lock();

                this.owner.spawnLayer.update();

                this.owner.pageSound.tick();
                this.owner.updateState();

                this.owner.stepTask.start();
                this.owner.step();
                this.owner.stepTask.run();

                // Frame work runs only when frameInterval milliseconds have passed since the last
                // frame update; the other passes only step the screen.
                if (TFile.nanoTimeMs() - lastUpdateTime >= this.owner.frameInterval) {
                    this.owner.repaintTask.start();
                    lastUpdateTime = TFile.nanoTimeMs();

                    this.owner.updateTask.start();

                    //----------------------------------------------------------------------------
                    // Copy the spawner list
                    //----------------------------------------------------------------------------

                    Spawner[] snapshot = null;

                    try {
                        this.owner.spawnerLock.lock();

                        // The copy lets the list change under spawnerLock while the loop below
                        // iterates without holding it.
                        snapshot = new Spawner[this.owner.spawners.size()];
                        this.owner.spawners.copyInto(snapshot);
                    } finally {
                        this.owner.spawnerLock.unlock();
                    }

                    for (int i = 0; i < snapshot.length; i++) {
                        Spawner spawner = snapshot[i];

                        if (spawner.shareItems) {
                            //----------------------------------------------------------------------------
                            // Pass the items of all spawners to this one
                            //----------------------------------------------------------------------------

                            ItemBuffer sharedItems = new ItemBuffer(snapshot.length * 2);

                            for (int j = 0; j < snapshot.length; j++) {
                                Spawner itemSource = snapshot[j];

                                for (int k = 0; k < itemSource.items.length; k++) {
                                    sharedItems.add(itemSource.items[k]);
                                }
                            }

                            spawner.receive(sharedItems);
                        }

                        // A finished spawner is removed from the spawner list and its node from
                        // the spawn layer. Each step holds its own lock, and the two locks are
                        // never held at the same time.
                        if (spawner.isDone()) {
                            //----------------------------------------------------------------------------
                            // Clean up finished spawners
                            //----------------------------------------------------------------------------

                            try {
                                this.owner.spawnerLock.lock();

                                this.owner.spawners.removeElement(spawner);
                            } finally {
                                this.owner.spawnerLock.unlock();
                            }

                            try {
                                this.owner.spawnLayer.guard.lock();

                                this.owner.spawnLayer.items.removeElement(spawner.node);
                                // Called under the layer's guard, right after the node is removed.
                                this.owner.spawnLayer.refresh();
                            } finally {
                                this.owner.spawnLayer.guard.unlock();
                            }
                        }
                    }

                    this.owner.updateTask.run();

                    // Requests a repaint, then queues repaintTask to run serially on the display.
                    this.owner.repaint();

                    App.display.callSerially(this.owner.repaintTask);
                }
            } catch (Exception ex) {
                // The exception is logged and the loop keeps going, so one failed pass does not
                // end the render loop.
                this.owner.log("NST " + ex);
                ex.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }

        // Runs once running is cleared and the loop has ended.
        this.owner.pageSound.stop();
    }
}
