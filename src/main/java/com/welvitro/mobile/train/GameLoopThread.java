/*
 * Runs the game's main loop on its own thread until game.running turns false. Each pass, holding
 * TFile's lock, it runs queued PendingActions, handles countdown events, steps physics and effects
 * at a fixed rate of defaultSpeed frames per second, hands step and repaint tasks to the display
 * thread, ticks body timers and checks for a solved level. Other threads feed it through
 * game.pendingEvents, whose monitor guards both the action list and the physics step.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class GameLoopThread extends Thread {
    private final BricksGame game;
    private long frameTimeMs;
    private long frameIntervalMs;
    private long lastTick;
    private long lastRenderTime;
	private long lastCheckTime;

	GameLoopThread(BricksGame game) {
		this.game = game;
        // Whole milliseconds per frame: a speed of 30 gives 1000 / 30 = 33 ms. defaultSpeed must
        // be at least 1, since a cast to 0 makes the division throw.
        frameTimeMs = 1000 / (int)this.game.defaultSpeed;
        frameIntervalMs = 1000 / (int)this.game.defaultSpeed;
        lastTick = 0;
        lastRenderTime = 0;
        lastCheckTime = 0;
	}
	
    static BricksGame getGame(GameLoopThread thread) {
        return thread.game;
    }
    
    public boolean processQueue() {
        boolean doRepaint = true;
        Object pending[] = null;
        // Copy and clear under the lock, then run outside it, so actions can queue further actions
        // without changing the list being walked; those run on the next pass.
        synchronized(game.pendingEvents) {
            pending = new Object[game.pendingEvents.size()];
            game.pendingEvents.copyInto(pending);
            game.pendingEvents.removeAllElements();
        }
        for(int i = 0; i < pending.length; i++) {
            ((PendingAction)pending[i]).execute();
        }

        // Only type 0 events are acted on: each one reposts itself with a count one lower until it
        // reaches 0. For a count of 7, the pass that sees 5 builds the world and draws the
        // background. Any pass holding such an event skips the repaint.
        if(game.eventQueue.size() > 0) {
            GameEvent eventList[] = game.takeEvents();
            for(int i = 0; i < eventList.length; i++) {
                if(eventList[i].type == 0) {
                    doRepaint = false;
                    Integer tickCount = (Integer)eventList[i].data;
                    if(tickCount.intValue() == 5) {
                        game.buildWorld(eventList[i].position.x, eventList[i].position.y);
                        game.renderBackground();
                    }
                    if(tickCount.intValue() > 0) {
                        Integer value = new Integer(tickCount.intValue() - 1);
                        game.postEvent(new GameEvent(0, value, eventList[i].position));
                    }
                }
            }

            
        }
        return doRepaint;
    }

    public void updateProgressTimers() {
        // Runs on every loop pass, not only on frame passes, so each tag's tick() is called as
        // often as the loop spins.
        for(int i = 0; i < game.brickBodies.size(); i++) {
            Contact bodyContact = (Contact)game.brickBodies.elementAt(i);
            RenderNode renderNode = bodyContact.getFirstFixture();
            if(renderNode != null) {
                BodyTag bodyInfo = (BodyTag)renderNode.getTag();
                if(bodyInfo != null) {
                    bodyInfo.tick();
                }
                // Every queued action here is type 1. An expired timer applies the force once and
                // clears timed. For example, delay 3 fires after 3000 ms.
                if(bodyInfo != null && bodyInfo.lifetime <= 0) {
                    PendingAction pendingAction = new PendingAction(game);
                    pendingAction.actionType = 1;
                    pendingAction.target = bodyContact;
                    synchronized(game.pendingEvents) {
                        game.pendingEvents.addElement(pendingAction);
                    }
                }
                if(bodyInfo != null && bodyInfo.timed
                        && bodyInfo.createdMs + bodyInfo.delay * 1000 < TFile.nanoTimeMs()) {
                    game.applyForce(bodyContact, 1200F);
                    bodyInfo.timed = false;
                    PendingAction pendingAction = new PendingAction(game);
                    pendingAction.actionType = 1;
                    pendingAction.target = bodyContact;
                    synchronized(game.pendingEvents) {
                        game.pendingEvents.addElement(pendingAction);
                    }
                }
            }
        }

    }

    @Override
    public void run() {
        while(game.running) {
            try {
                game.audioPlayer.tick();
                // Held for the whole pass and released in finally, so an exception anywhere still
                // unlocks it.
                TFile.lock();
                boolean doRepaint = processQueue();
                // Physics, effects and repaint run only when frameIntervalMs has passed since the
                // last frame; other passes only poll queues and timers.
                if(TFile.nanoTimeMs() - lastRenderTime >= frameIntervalMs) {
                    lastRenderTime = TFile.nanoTimeMs();
                    game.stepTask.start();
                    synchronized(game.pendingEvents) {
                        // Each frame advances the world by the fixed step 1 / defaultSpeed, not by
                        // the measured elapsed time.
                        game.physicsWorld.step(1.0F / game.defaultSpeed, 8, 5);
                        game.physicsWorld.commit();
                    }
                    // start() is called before callSerially hands the task to the display thread,
                    // which runs it later.
                    App.display.callSerially(game.stepTask);
                    game.effects.update(1.0F / game.defaultSpeed);
                    if(doRepaint) {
                        game.repaintTask.start();
                        game.repaint();
                        App.display.callSerially(game.repaintTask);
                    }
                }
                updateProgressTimers();
                
                // At most one check per 500 ms, and only while gameState is 2; loadingBlocks stops
                // a solved level from being recorded twice. A level solved 42000 ms after
                // startTimeMs stores "ok,42000" under the current block index, and the saved index
                // then moves up by one.
                if(TFile.nanoTimeMs() - lastCheckTime >= 500L && game.gameState == 2) {
					lastCheckTime = TFile.nanoTimeMs();
					if(game.checkSolved() && !game.loadingBlocks) {
						game.loadingBlocks = true;
						Settings.instance.put("VAR_BRICKS2_V1_"
                                + game.blockIndex, "ok,"
                                + (System.currentTimeMillis() - game.startTimeMs));
						game.blockIndex++;
						Settings.instance.put(Settings.KEY_BLOCK_INDEX, new Integer(
                                game.blockIndex));
						BaseCanvas.runTransition(new MatchAllTransition(this));
					}
				}
                
            }
            catch(Exception e) {
                // Errors are logged and the loop goes on with the next pass.
                game.log("NST " + e);
                e.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
        // Audio stops only once the loop has ended.
        game.audioPlayer.stop();
    }
}
