/*
 * Runs a tracks screen with two levels, "ABC" and "abc", and keeps the chosen level in the shared
 * Settings under VAR_TRACKS_LEVEL_2 as 0 or 1. The constructor registers the four tasks, sizes and
 * rebuilds the track grid, seeds the random source and calls start. nextLevel flips the stored
 * value. start reads that value back, configures the generator with 1000 or 2000 and a card count
 * of 3 to 5 that depends on screen size, then begins a new round. refreshLabel maps the same value
 * to the label text.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Vector;

public class AbcTracksScreen extends MenuScreen {

    public AbcTracksScreen() {
        super();
        setName("tracks2");
        String title = Strings.resources.get("tracks.title") + " ABC";
        setTitle(title);
        commands.addElement(repaintTask);
        commands.addElement(stepTask);
        commands.addElement(updateTask);
        commands.addElement(paintTask);

        trackGrid.width = getWidth();
        trackGrid.height = getHeight();
        trackGrid.rebuild();
        setupScene();
        frameInterval = 20;
        random.setSeed(TFile.nanoTimeMs());
        // Screens of 96000 pixels or fewer in area, for example 320 by 300, run with animation
        // turned off.
        if (getWidth() * getHeight() <= 96000) {
            animated = false;
        }
        start();
    }

    @Override
    public void nextLevel() {
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_2");
        // A missing value acts as 0, so the next value is 1, which selects level 2 and stores 1. A
        // stored 1 becomes 2, which wraps back to level 1 and stores 0.
        Integer level = new Integer((var == null) ? 1 : (var.intValue() + 1));
        if (level.intValue() == 2) {
            resetLevel();
            level = new Integer(0);
        } else {
            this.level = 2;
            level = new Integer(1);
        }
        Settings.instance.put("VAR_TRACKS_LEVEL_2", level);
        refreshLabel();
        start();
    }

    private void resetLevel() {
        this.level = 1;
    }

    @Override
    public void refreshLabel() {
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_2");
        // A missing or 0 value shows "ABC", and any other value shows "abc".
        levelLabel = ((var == null) || (var.intValue() == 0)) ? "ABC" : "abc";
    }

    @Override
    public String[] getOptions() {
        return new String[] { "ABC", "abc" };
    }

    @Override
    public String getDescription() {
        String desc = Strings.resources.get("descriptions.tracks");
        desc += " (Abc)";
        return desc;
    }

    @Override
    public void start() {
        // lc starts at 3 and grows by one from 5 inches and again from 9 inches, so a 10-inch
        // screen gets 5.
        int lc = 3;
        DeviceMetrics m = TFile.getMetrics();
        if (m.inches >= 5)
            lc++;
        if (m.inches >= 9)
            lc++;
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_2");
        if ((var == null) || (var.intValue() == 0)) {
            level = 1;
            generator.configure(1000, 1, lc, true, (Vector) null);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        } else if (var.intValue() == 1) {
            level = 2;
            generator.configure(2000, 1, lc, true, (Vector) null);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        }
        refreshLabel();
        enableButton("more");
    }
}
