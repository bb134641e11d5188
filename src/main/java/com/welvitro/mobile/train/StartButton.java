/*
 * A start button whose label is the "startmenu.start" string plus a fixed suffix. Pressing it
 * turns ads on and, in the free version, loads three ads. It then sets the edition to 9 and maps
 * twenty title keys to BaseCanvas.unlocked. After a three-second pause in the free version, the
 * stored run count decides the next screen: the controller either gets the start page, or
 * MenuScreen2 is shown with a tip.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class StartButton extends MenuButton {
    private final SplashScreen splash;
    private final String suffix;

    StartButton(SplashScreen splash, int x, int y, String name, int width, int height, int color, String labelKey, String suffix) {
        super(splash, x, y, name, width, height, color, labelKey);
        this.splash = splash;
        this.suffix = suffix;
    }

    @Override
    public void updateLabel() {
        text = Strings.resources.get("startmenu.start") + suffix;
    }

    @Override
    public boolean onPress(int x, int y) {
        // Ads are enabled on every press, paid or not; only loading them is limited to the free
        // version.
        Init.hasAds = true;
        TFile.setAdsEnabled(true);
        if (!SplashScreen.paidVersion) {
            // Each ad load has its own try, so one failing load does not stop the other two.
            try {
                TFile.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                TFile.loadAd2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                TFile.loadAd3();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BaseCanvas.edition = 9;
        // Every listed title key gets the same BaseCanvas.unlocked value.
        AppController.titles.put("tracks", BaseCanvas.unlocked);
        AppController.titles.put("guess", BaseCanvas.unlocked);
        AppController.titles.put("puzzle", BaseCanvas.unlocked);
        AppController.titles.put("chalk", BaseCanvas.unlocked);
        AppController.titles.put("finger", BaseCanvas.unlocked);
        AppController.titles.put("dots", BaseCanvas.unlocked);
        AppController.titles.put("music", BaseCanvas.unlocked);
        AppController.titles.put("scratch", BaseCanvas.unlocked);
        AppController.titles.put("paint", BaseCanvas.unlocked);
        AppController.titles.put("bricks", BaseCanvas.unlocked);
        AppController.titles.put("maze", BaseCanvas.unlocked);
        AppController.titles.put("math", BaseCanvas.unlocked);
        AppController.titles.put("cust.scratch", BaseCanvas.unlocked);
        AppController.titles.put("cust.puzzle", BaseCanvas.unlocked);
        AppController.titles.put("cust.paint", BaseCanvas.unlocked);
        AppController.titles.put("bricks2", BaseCanvas.unlocked);
        AppController.titles.put("reversi", BaseCanvas.unlocked);
        AppController.titles.put("fourinarow", BaseCanvas.unlocked);
        AppController.titles.put("tictactoe", BaseCanvas.unlocked);
        AppController.titles.put("slidepuzzle", BaseCanvas.unlocked);

        try {
            // In the free version the thread that handled the press blocks here for three seconds
            // before the next screen is chosen.
            if (!SplashScreen.paidVersion)
                Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BaseCanvas.edition == 2) {
            ScreenManager.replace(AppController.createPage(((Screen) AppController.pageList.elementAt(0)).pageClass));
        } else {
            Integer value = (Integer) Settings.instance.get(Settings.RUN_COUNT_KEY);
            // A missing run count counts as 1, so only a stored 0 opens the start page through
            // the controller.
            int runs = value == null ? 1 : value.intValue();
            if (runs == 0) {
                AppBase.controller.handleCommand(splash, 0, splash.startPage);
            } else {
                try {
                    MenuScreen2 screen = (MenuScreen2) AppController.createPage(MenuScreen2.class);
                    // When showAdIfDue returns true, the screen is not made current here and the
                    // tip is not offered.
                    if (!splash.showAdIfDue(screen)) {
                        ScreenManager.replace(screen);
                        AppController.showInfoOnce("tips-tag", "", "question.png", false, new TipMessage(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The press is reported as handled even when creating or showing the next screen fails.
        return true;
    }
}
