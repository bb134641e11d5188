/*
 * Game state that freezes input, runs a scene sized to the game for 3.5 seconds from the inherited
 * startTime, then resets the board. start disables the game, builds the scene and may play a
 * sound. paint clips to the game bounds, then advances and draws the scene each frame. end
 * releases any grabbed body, sends the "clear" command, reloads the block level and shows the
 * preview. start must run before paint, since scene stays null until then.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class MatchAllTransition extends GameState {
    private final GameLoopThread view;
    Scene scene;

    MatchAllTransition(GameLoopThread view) {
        this.view = view;
        scene = null;
    }

    @Override
    public boolean isActive() {
        // Elapsed milliseconds decide activity: 3499 ms after startTime keeps it running, while
        // 3500 ms ends it.
        return TFile.nanoTimeMs() - startTime < 3500;
    }

    @Override
    public void paint(Graphics2 graphics) {
        // match-all animation
        graphics.setClip(0, 0, GameLoopThread.getGame(view).getWidth(), GameLoopThread
                .getGame(view).getHeight());
        scene.update();
        scene.paint(graphics);
    }

    @Override
    public void end() {
        // After match-all animation
            try {
                // The finally block always re-enables input and clears loadingBlocks, even if a clearing
                // step throws.
                GameLoopThread.getGame(view).loadingBlocks = true;

                // drop the brick the finger holds
                if (GameLoopThread.getGame(view).activePointer > -1
                        && GameLoopThread.getGame(view).activePointer < GameLoopThread.getGame(view).grabbedBodies.length) {
                    // The range check skips a negative or too-large activePointer instead of
                    // throwing.
                    GameLoopThread.getGame(view).grabbedBodies[GameLoopThread.getGame(view).activePointer] = null;
                }
                GameLoopThread.getGame(view).onCommand("clear");
                GameLoopThread.getGame(view).loadingBlocks = false;
                GameLoopThread.getGame(view).loadBlockLevel();
                GameLoopThread.getGame(view).previewVisible = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after a caught failure, so the game never stays disabled by start.
                GameLoopThread.getGame(view).setEnabled(true);
                GameLoopThread.getGame(view).loadingBlocks = false;
            }
    }

    @Override
    public void start() {
        GameLoopThread.getGame(view).setEnabled(false);
        scene = Scene.create(GameLoopThread.getGame(view).getWidth(), GameLoopThread
                .getGame(view).getHeight());
        // play the matched-all sound if sound is enabled
        if ((Boolean) Settings.instance.get(Settings.SOUND_ENABLED) == true) {
            GameLoopThread
            .getGame(view)
            .audioPlayer
            .play(
                        BaseCanvas.soundPrefix + "/" + "matchedall"
                                + BaseCanvas.soundExtension);
        }
    }
}
