package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Shows a scene over the whole canvas for 3.5 seconds while input is disabled.
 */
class TimedTransition extends GameState {
    private final ConnectFourCanvas canvas;
    Scene scene;

    TimedTransition(ConnectFourCanvas canvas) {
        this.canvas = canvas;
        scene = null;
    }

    public boolean isActive() {
        // Active for 3500 ms from startTime, which this class never sets itself.
        return TFile.nanoTimeMs() - startTime < 3500;
    }

    public void paint(Graphics2 g) {
        // The clip is reset to the full canvas, so the scene covers it entirely.
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
        scene.update();
        scene.paint(g);
    }

    public void end() {
        canvas.setEnabled(true);
    }

    public void start() {
        // Input stays disabled until end() runs. The sound plays only when SOUND_ENABLED holds true.
        canvas.setEnabled(false);
        scene = Scene.create(canvas.getWidth(), canvas.getHeight());
        if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
            canvas.idleTimer.play(BaseCanvas.soundPrefix + "/matchedall" + BaseCanvas.soundExtension);
        }
    }
}
