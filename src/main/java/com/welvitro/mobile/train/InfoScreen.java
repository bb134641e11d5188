package com.welvitro.mobile.train;

import javax.microedition.lcdui.Canvas;

/**
 * A page with an image and a text: the notice's text, or without a notice the text under
 * titleKey. A tap or the fire key closes it, goes back to the page before and ends the notice.
 */
public class InfoScreen extends ScreenCanvas {
   private final ScreenTarget next;
   final TextLabel text;

   public InfoScreen(ScreenTarget next, String titleKey, String image) {
      this.next = next;
      addItem(new ImageTextItem("/" + image));
      text = new TextLabel("text", next != null ? next.getText() : Strings.resources.get(titleKey), 0);
      addItem(text);
   }

   protected boolean handleClick(int x, int y) {
      close();
      return true;
   }

   protected void keyPressed(int keyCode) {
      if (App.canvas.getGameAction(keyCode) == Canvas.FIRE) {
         close();
      } else {
         super.keyPressed(keyCode);
      }
   }

   private void close() {
      ScreenManager.back();
      if (next != null) {
         next.end();
      }
   }
}
