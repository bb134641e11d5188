/*
 * Full-screen ad canvas that paints its image centred on black, or the word Ad when it has no
 * image, and returns to returnScreen when its close button is tapped. Any other tap stores a value
 * under adId in Settings, so needsAd then returns false, and passes a request to the platform.
 * Loading clears the key flags and starts a refresh thread; unloading releases the image and stops
 * the animation.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InterstitialAd extends BaseCanvas {
   String adId;
   private Thread refreshThread = null;
   Command3 repaintCommand = new Command3("repaint()");
   Image    adImage = null;
   Object   returnScreen = null;

   public InterstitialAd(Object returnScreen, String adId) {
      setName("ad");
      this.adId = adId;
      this.returnScreen = returnScreen;

      // The close button is a square whose side is read from the resource table under this key.
      int buttonHeight = (Integer) ImageLoader.instance.get(10400002);

      buttons.addElement(new CallbackButton(this, 0, 0, "",
          buttonHeight, buttonHeight, 0));
   }


   @Override
   protected void paint(Graphics2 g) {
      // Bounds and clip span the whole canvas, so the black fill covers all of it.
      g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));
      g.setClip(0, 0, this.getWidth(), this.getHeight());
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());

      if (adImage != null) {

         try {
            g.drawImage(adImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
         }
         catch (Exception e) {
            log("Y Null");
         }
      }
      else {
         g.setColor(0x00fefefe);
         g.drawString("Ad", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
      }


   }


   @Override
   protected boolean onPointerPressed(int x, int y) {

      int buttonHeight = ((Integer) ImageLoader.instance.get(10400002)).intValue();
      LayoutItem backItem = (LayoutItem) buttons.lastElement();

      // the close button is the last item added
      if (x < backItem.x + backItem.width) {
         if (y < backItem.y + backItem.height) {
            close();
            return true;
         }
      }

      // Any value under adId makes needsAd false from now on, because Settings saves it to the
      // record store.
      Settings.instance.put(adId, "ok");

      try {
         Init.activeMidlet.platformRequest("buy:org.pelbelix.android.com.welvitro.mobile.train.InitFree5");
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }

   @Override
   public void onUnload() {
      super.onUnload();
      if (adImage != null) {
         BaseCanvas.releaseImage(adImage);
         adImage = null;
      }
      stopAnimation();
   }

   public void close() {
      ScreenManager.replace(returnScreen);
   }

   public boolean needsAd() {
      if (Settings.instance.get(adId) == null) return true;
      else return false;
   }

   @Override
   public void onLoad() {
      super.onLoad();
      gameAPressed = false;
      gameCPressed = false;
      gameDPressed = false;
      upPressed = false;
      firePressed = false;
      downPressed = false;
      rightPressed = false;
      leftPressed = false;
      softKeyPressed = false;
      gameBPressed = false;

      // Every load restarts the refresh thread through startAnimation().
      startAnimation();

   }


   @Override
   public void startAnimation() {
      running = true;
      refreshThread = new AnimationThread(this);
      refreshThread.setPriority(Thread.MAX_PRIORITY);
      refreshThread.start();
   }
}// end  InterstitialAd
