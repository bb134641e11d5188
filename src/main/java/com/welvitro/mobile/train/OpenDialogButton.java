/*
 * A menu button that, when pressed, opens a media list screen on the directory held in
 * Settings.mediaDirectory in place of the current screen. Any failure while creating or showing
 * that screen is printed, and the press still counts as handled.
 */
package com.welvitro.mobile.train;

class OpenDialogButton extends MenuButton {
    private final SplashScreen splash;

    OpenDialogButton(SplashScreen splash, int x, int y, String name, int width, int height, int color, String labelKey) {
        super(splash, x, y, name, width, height, color, labelKey);
        this.splash = splash;
    }

    @Override
    public boolean onPress(int x, int y) {
        try {
            MediaListScreen mediaScreen = (MediaListScreen) AppController.createPage(MediaListScreen.class);
            mediaScreen.setDirectory(Settings.instance.mediaDirectory);
            ScreenManager.replace(mediaScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
