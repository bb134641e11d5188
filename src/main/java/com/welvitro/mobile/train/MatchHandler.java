/*
 * Reacts to points checked on a menu screen's card layout. A point lying within half the screen's
 * width and height of a card, whose name cards.matches accepts, triggers a flash and an optional
 * sound. Once all cards are matched, each later check advances a countdown of flashes across the
 * screen. onSetOff plays a sound named after the vehicle when sound is enabled.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

class MatchHandler extends Host {
    private final MenuScreen owner;
    /**
     * Counts all-matched steps down from 10; once it reaches 0, later checks add no more flashes.
     */
    private int remaining = 10;

    MatchHandler(MenuScreen owner, StrokeRecorder r) {
        super(owner, r);
        this.owner = owner;
    }

    @Override
    public void onSetOff() {
        if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
            owner.pageSound.play(BaseCanvas.soundPrefix + "/" + vehicleName + BaseCanvas.soundExtension);
        }

    }

    @Override
    public void checkMatch(int x, int y) {
        // Nothing happens while matchCount is zero or below.
        if (owner.matchCount > 0) {
            Vector v = owner.cards.positions();
            int w = owner.getWidth()/2;
            int h = owner.getHeight()/2;
            for (int i = 0 ; i < v.size() ; i ++) {
                NamedPosition p = (NamedPosition)v.elementAt(i);
                // The hit area is large: on a 240x320 screen a point counts when it is under 120px
                // across and under 160px down from a card, so one point can hit several cards.
                boolean within = Math.abs(p.x-x) < w && Math.abs(p.y-y) < h;
                if (within) {
                    if (owner.cards.matches(p.name)) {
                        owner.flash(p.x,p.y,System.currentTimeMillis()+2500,false);
                        if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
                            owner.pageSound.play(BaseCanvas.soundPrefix + "/matched" + BaseCanvas.soundExtension);
                        }
                    }
                }
            }
            if (remaining>0) {
                if (owner.cards.allMatched()) {
                    if (((Boolean) Settings.instance.get(Settings.SOUND_ENABLED)).booleanValue()) {
                        // "matchedall" is played only on the first all-matched check, while
                        // remaining is still 10.
                        if (remaining==10) {
                            owner.pageSound.play(BaseCanvas.soundPrefix + "/matchedall" + BaseCanvas.soundExtension);
                        }
                    }
                    remaining--;
                    // flashIndex runs from 1 to 10 and spreads the flashes across the width;
                    // remaining 7 gives flashIndex 3, so x is 3/10 of the width.
                    int flashIndex = 10-remaining;
                    owner.flash(flashIndex*owner.getWidth()/10,owner.getHeight()/2,System.currentTimeMillis()+5000,false);
                    // On the ninth step, when remaining drops to 1, an extra flash with true as
                    // its last argument is shown five sixths across the screen.
                    if ((remaining)==1) {
                        owner.flash(owner.getWidth()*5/6,owner.getHeight()/2,System.currentTimeMillis()+5000,true);
                    }
                }
            }
        }
    }

}
