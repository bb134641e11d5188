/*
 * Shows a timed intro scene on the GameCanvas2 host. start disables the host, builds a Scene the
 * host's size and plays the matchedall sound when the sound setting is on. paint clips to the
 * whole host, then updates and draws the scene. isActive stays true for 3500 ms from startTime,
 * and end enables the host again.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

//~--- classes ----------------------------------------------------------------

class IntroScreen extends GameState {
    private final GameCanvas2 host;
    Scene scene;

    //~--- constructors -------------------------------------------------------

    IntroScreen(GameCanvas2 self) {
        host  = self;
        scene = null;
    }

    //~--- methods ------------------------------------------------------------

    @Override
    public boolean isActive() {
        return TFile.nanoTimeMs() - startTime < 3500;
    }

    @Override
    public void paint(Graphics2 g) {
        g.setClip(0, 0, host.getWidth(), host.getHeight());
        // scene is null until start runs, so paint depends on start having been called first.
        scene.update();
        scene.paint(g);
    }

    @Override
    public void end() {
        host.setEnabled(true);
    }

    @Override
    public void start() {
        host.setEnabled(false);
        scene = Scene.create(host.getWidth(), host.getHeight());

        if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
            host.audio.play(BaseCanvas.soundPrefix + "/matchedall" + BaseCanvas.soundExtension);
        }
    }
}
