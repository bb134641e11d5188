/*
 * Runs a five-level number tracks screen whose level index, 0 to 4, is stored in Settings under
 * VAR_TRACKS_LEVEL_1. nextLevel advances the stored index by one and wraps after the last. start
 * reads the index back, configures the generator either with 10, 50 or 100 or with a fixed list of
 * even or odd numbers, then starts a new round. refreshLabel turns the same index into the label,
 * in the same order as getOptions. The constructor sets up the tasks, the grid, the scene and the
 * random seed before the first start.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Vector;

public class NumberTracksScreen extends MenuScreen {

    public NumberTracksScreen() {
        super();
        setName("tracks1");
        String title = Strings.resources.get("tracks.title") + " 123";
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
        // Screens of 96000 pixels or fewer in area run with animation turned off.
        if (getWidth() * getHeight() <= 96000) {
            animated = false;
        }
        start();
    }

    @Override
    public void nextLevel() {
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_1");
        // A missing value acts as 0, so the first call stores 1 and selects level 2. Each stored
        // index n gives level n+1, and a next index of 5 wraps to 0 and level 1. For example, a
        // stored 3 becomes 4, takes the else branch, and sets level 5.
        Integer level = (var != null) ? (new Integer(var.intValue() + 1)) : (new Integer(1));
        if (level.intValue() == 5) {
            this.level = 1;
            level = new Integer(0);
        } else if (level.intValue() == 1) {
            this.level = 2;
            level = new Integer(1);
        } else if (level.intValue() == 2) {
            this.level = 3;
            level = new Integer(2);
        } else if (level.intValue() == 3) {
            this.level = 4;
            level = new Integer(3);
        } else {
            this.level = 5;
            level = new Integer(4);
        }
        Settings.instance.put("VAR_TRACKS_LEVEL_1", level);
        refreshLabel();
        start();
    }

    @Override
    public void refreshLabel() {
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_1");
        // Index 0 or a missing value shows "10", then "50", "100" and "2,4,6" follow in order, and
        // any other value shows "1,3,5".
        levelLabel = ((var == null) || (var.intValue() == 0)) ? "10" : ((var.intValue() == 1) ? "50"
                : ((var.intValue() == 2) ? "100" : ((var.intValue() == 3) ? "2,4,6" : "1,3,5")));
    }

    @Override
    public String[] getOptions() {
        // The option order matches the stored index 0 to 4 that refreshLabel and start use.
        return new String[] { "10", "50", "100", "2,4,6", "1,3,5" };
    }

    @Override
    public String getDescription() {
        String desc = Strings.resources.get("descriptions.tracks");
        desc += " (123)";
        return desc;
    }

    @Override
    public void start() {
        // The card count is 3, 5 from 5 inches and 7 from 9 inches.
        int cardCount = 3;
        DeviceMetrics metrics = TFile.getMetrics();
        if (metrics.inches >= 5)
            cardCount = 5;
        if (metrics.inches >= 9)
            cardCount = 7;
        Integer var = (Integer) Settings.instance.get("VAR_TRACKS_LEVEL_1");
        if ((var == null) || (var.intValue() == 0)) {
            level = 1;
            generator.configure(10, 1, cardCount, true, (Vector) null);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        } else if (var.intValue() == 1) {
            level = 2;
            generator.configure(50, 1, cardCount, true, (Vector) null);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        } else if (var.intValue() == 2) {
            level = 3;
            generator.configure(100, 1, cardCount, true, (Vector) null);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        } else if (var.intValue() == 3) {
            level = 4;
            String[] values = new String[] { "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24",
                    "26", "28", "30", "32", "34", "36", "38", "40" };
            // Levels 4 and 5 pass a fixed list of twenty values, even numbers 2 to 40 here and odd
            // numbers 1 to 39 below, together with 3000 instead of the 10, 50 or 100 of the first
            // three levels.
            generator.configure(3000, 1, cardCount, true, values);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        } else {
            level = 5;
            String[] values = new String[] { "1", "3", "5", "7", "9", "11", "13", "15", "17", "19", "21", "23", "25",
                    "27", "29", "31", "33", "35", "37", "39" };
            generator.configure(3000, 1, cardCount, true, values);
            pickCount = 2;
            maxOccurs = 1;
            newRound();
        }
        refreshLabel();
        enableButton("more");
    }
}
