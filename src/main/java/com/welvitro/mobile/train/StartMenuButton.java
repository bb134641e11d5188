/*
 * A start button whose label is always the "startmenu.start" resource. On press, if the full
 * version is shown, it first switches to edition 1 and marks a fixed list of titles as unlocked.
 * Edition 2 then opens the first page in AppController.pageList. Other editions follow the saved
 * menu mode: mode 0 sends command 0 with the owner's startPage to the controller. Any other mode
 * opens MenuScreen2, unless the owner shows an ad first.
 */
package com.welvitro.mobile.train;

class StartMenuButton extends MenuButton
   {
   /**
    * Kept here as well to reach startPage and showAdIfDue on the owning SplashScreen.
    */
   private final SplashScreen owner;

   StartMenuButton(SplashScreen owner, int x, int y, String name, int width, int height,
            int color, String labelKey)
      {
      super(owner, x, y, name, width, height, color, labelKey);
      this.owner = owner;
      }

   @Override
   public void updateLabel()
      {
      // labelKey is ignored, so this button's text does not depend on the key it was built with.
      text = Strings.resources.get ("startmenu.start");
      }

   // ////////////////////////////////////////////////////////////////////////////
   @Override
   public boolean onPress(int x, int y)
      {
      if(SplashScreen.showFullVersion)
         {         
         BaseCanvas.edition = 1;         
         // The title map is cleared first, so afterwards it holds only these 15 keys, each mapped
         // to BaseCanvas.unlocked.
         AppController.titles.clear();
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
         }

      // Because the full-version branch sets edition 1, this branch is taken only when that branch
      // did not run.
      if(BaseCanvas.edition == 2)
         {
         // menu 0
         ScreenManager.replace (AppController.createPage (((Screen) AppController.pageList.elementAt(0)).pageClass));
         }
      else
         {
         Integer menuMode = (Integer) Settings.instance.get (Settings.MENU_MODE);
         // A missing setting counts as mode 1, the MenuScreen2 path.
         menuMode = menuMode != null ? menuMode : new Integer (1);
   
         if (menuMode.intValue() == 0)
            {
            AppBase.controller.handleCommand (owner, 0, owner.startPage);
            }
         else
            {
            try
               {
               MenuScreen2 screen = (MenuScreen2) AppController.createPage (MenuScreen2.class);
               // When showAdIfDue returns true, the screen is not shown here and the back-button
               // hint is skipped.
               boolean b = owner.showAdIfDue (screen);
               if (!b)
                  {
                  ScreenManager.replace (screen);
                  }
               if(SplashScreen.soundEnabled && 
                  !b)
                  {
                  // The hint is shown once under the key "info-back-button-show", and only when
                  // sound is enabled and no ad was shown.
                  AppController.showInfoOnce ("info-back-button-show", "startup.text", "back.png", true, null);
                  }
               }
            catch (Exception ex)
               {
               // A failure while creating or showing the screen is only printed, and the press
               // still reports true.
               ex.printStackTrace();
               }
            }
         }
      return true;
      }
   }
