package com.welvitro.mobile.train;

/**
 * A page with a title, a message and optional ok and cancel buttons; cancel goes back to the page
 * before.
 */
public class DialogScreen extends ScreenCanvas {
   /**
    * When set, subclasses fill their background before the dialog is painted.
    */
   public boolean tiledBackground;

   public DialogScreen() {
      super(new TextLabel(""));
   }

   /**
    * Shows title and message; the kind of dialog (type) does not change how it looks.
    */
   public void setDialog(int type, String title, String message, Button ok, Button cancel) {
      setTitle(title);
      addItem(new TextLabel("message", message, 0));
      if (ok != null) {
         addItem(ok);
      }
      if (cancel != null) {
         cancel.setClickListener(new ButtonClickListener(this));
         addItem(cancel);
      }
   }

   public void onCancelPressed() {
      ScreenManager.back();
   }
}
