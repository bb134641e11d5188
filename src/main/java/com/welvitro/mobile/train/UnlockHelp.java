/*
 * A notice screen with unlock instructions; when it ends, it toggles the button's toddler lock and
 * sets the button text.
 */
package com.welvitro.mobile.train;

class UnlockHelp extends NoticeScreen {
    private final ToddlerLockButton screen;

    UnlockHelp(ToddlerLockButton button) {
    	screen = button;
    }

    @Override
    public void end() {
        screen.toggleToddlerLock();
        screen.text = "> Unlock <";
    }

    @Override
    public String getText() {
        return "To unlock the app, use your device's back button to come to this menu and tap on Unlock."
                + " On some devices the lock will not work for all buttons / programs.";
    }
}
