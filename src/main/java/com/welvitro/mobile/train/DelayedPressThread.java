/*
 * Runs a menu button's press on its own thread after a 50 ms pause, then shows the owner's menu
 * again and restores the button's color, even if the press throws.
 */
package com.welvitro.mobile.train;

class DelayedPressThread extends Thread {
   private final MenuButton button;
   private final int        x;
   private final int        y;

   DelayedPressThread(MenuButton button, int x, int y) {
      this.button = button;
      this.x = x;
      this.y = y;
   }

   @Override
   public void run() {
      try {
         sleep(50l);
      }
      catch (InterruptedException e) {
         e.printStackTrace();
      }

      try {
         button.onPress(x, y);
      }
      finally {
         MenuButton.getOwner(button).menuVisible = true;
         button.color = button.savedColor;
      }

   }
}
