package com.welvitro.mobile.train;

/**
 * Told by ScreenManager.broadcast of each screen event, such as "init"/"pause" or a page's
 * "show" and "hide".
 */
public interface ScreenEventListener {
   public void onScreenEvent(String source, String action);
}
