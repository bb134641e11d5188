/*
 * A menu button that switches the toddler lock through TFile and shows "Lock" or "Unlock" as its
 * text. A press while unlocked shows help through showInfoOnce with an UnlockHelp, and a press
 * while locked unlocks directly.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class ToddlerLockButton extends MenuButton {
    private final SplashScreen splash;

    ToddlerLockButton(SplashScreen splash, int x, int y, String name, int width, int height, int color, String labelKey) {
        super(splash, x, y, name, width, height, color, labelKey);
        this.splash = splash;
    }

    @Override
    public void updateLabel() {
        // no-op
    }

    /**
     * After either change, splash.updateLockState runs. A thrown exception skips it, and the
     * method still returns true.
     */
    public boolean toggleToddlerLock() {
        try {
            if (TFile.toddlerIsLocked()) {
                TFile.toddlerUnlock();
                text = "Lock";
            } else {
                // Locking passes promoSource while the edition is below 5, and promoCode otherwise.
                TFile.toddlerLock(BaseCanvas.edition < 5 ? SplashScreen.promoSource : SplashScreen.promoCode);
                text = "Unlock";
            }
            splash.updateLockState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onPress(int x, int y) {
        if (!TFile.toddlerIsLocked()) {
            AppController.showInfoOnce("lock-tag", "", "back.png", false, new UnlockHelp(this));
        } else {
            toggleToddlerLock();
        }
        return true;
    }
}
