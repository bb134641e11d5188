/*
 * A menu button owned by a SplashScreen. It is drawn as the banner image that
 * SplashScreen.bannerImages holds for its labelKey, or, if there is none, as a pill in its colour
 * with a white edge. Its localized text is then drawn on top with a 1 px shadow. Holding an
 * enabled button while the owner's menu is visible focuses it, dims it to 0x444444, hides the menu
 * and passes the press to a DelayedPressThread. onPress is a hook that subclasses override.
 * savedColor keeps the colour that setEnabled(true) restores.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Graphics;

public class MenuButton extends LayoutItem
   {
   private final SplashScreen owner;
   /**
    * Key used both for the label text in Strings.resources and for the banner lookup in
    * SplashScreen.bannerImages.
    */
   public String labelKey;

   public MenuButton(SplashScreen owner, int x, int y, String name, int width, int height, int color,
            String labelKey)
      {
      super(x, y, name, width, height, color);
      this.owner = owner;
      this.labelKey = labelKey;
      // Starting savedColor at the constructor colour lets setEnabled(true) restore it even if the
      // button was never pressed.
      savedColor = color;
      }

   static SplashScreen getOwner(MenuButton button)
      {
      return button.owner;
      }

   public void updateLabel()
      {
      // The text is looked up again on each call rather than kept from construction.
      text = Strings.resources.get (labelKey);
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void paint(Graphics2 g)
      {
      int offset;
      
      // The button face is drawn first, so the text below lands on top of it.
      drawButton (g);
      
      if(text != null && text.length() > 0)
         {
         // The text offset is a quarter of the height, capped at the font height. For example, a
         // height of 60 with a 12 px font gives 12.
         offset = height / 4;
         if (offset > owner.menuFont.getHeight())
            offset = owner.menuFont.getHeight();
   
         // A shadow is drawn 1 px above the text. Banner buttons dimmed to 0x444444 use greys
         // instead of black and white.
         if (SplashScreen.bannerImages.containsKey (labelKey) && this.color == 0x444444)
            {
            g.setColor (0x888888);
            g.drawString (text, x + width / 2, y - 1 + offset, Graphics.TOP | Graphics.HCENTER);
   
            g.setColor (0xcccccc);
            g.drawString (text, x + width / 2, offset + y, Graphics.TOP | Graphics.HCENTER);
            }
         else
            {
            g.setColor (0x000000);
            g.drawString (text, x + width / 2, y - 1 + offset, Graphics.TOP | Graphics.HCENTER);
   
            g.setColor (0xFEFEFE);
            g.drawString (text, x + width / 2, offset + y, Graphics.TOP | Graphics.HCENTER);
            }
         }
      }

   // ///////////////////////////////////////////////////////////////////////
   public void drawButton(Graphics2 g)
      {
      g.setClip (x - 3, y - 3, width + 6, height + 6);

      if (SplashScreen.bannerImages.containsKey (labelKey))
         {
         // The loaded image is stored in the shared ImageRef. Every button with the same key
         // therefore loads it only once, on its first paint.
         ImageRef button = (ImageRef) SplashScreen.bannerImages.get (labelKey);

         if (button.image == null)
            {
            if (BaseCanvas.compactMode)
               {
               try
                  {
                  button.image = BaseCanvas.loadImage (BaseCanvas.gamePath + "/" + button.path);
                  // resize image to font
                  float scale;

                  // The scale maps the image height to twice the font height. For example, a 14 px
                  // font and a 56 px image give 28 / 56 = 0.5, and the target size passed on is
                  // half of each side.
                  scale = (float) (owner.menuFont.getHeight() * 2) / button.image.getHeight();
                  TFile.scale (button.image, (int) (button.image.getWidth() * scale),
                           (int) (scale * button.image.getHeight()));
                  }
               catch (Exception ex)
                  {
                  BaseCanvas.releaseImage (button.image);
                  }
               }
            else
               {
               try
                  {
                  // Outside compact mode the image is requested at a quarter wider than the
                  // button. A 160x40 button asks for 200x40.
                  button.image = BaseCanvas.loadImage (BaseCanvas.sizedPath (width + width/4, height) + BaseCanvas.gamePath + "/"
                           + button.path);
                  }
               catch (Exception ex)
                  {
                  BaseCanvas.releaseImage (button.image);
                  }
               }
            }

         if (button.image != null)
            {
            int offset = height / 4;
            if (offset > owner.menuFont.getHeight())
               offset = owner.menuFont.getHeight();

            // The clip is narrowed to the image's own centred bounds before it is drawn.
            g.setClip (x + width / 2 - button.image.getWidth()/2, y + height / 2
                     - button.image.getHeight()/2, button.image.getWidth(), button.image.getHeight());
            g.drawImage (button.image, x + width / 2, y + height / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
         }
      else
         {
         g.setColor (0xFEFEFE);

         // A white rim 1 px outside the button. Corner radii of half the height give the pill
         // shape.
         g.fillRoundRect (x - 1, y - 1, width + 2, height + 2, (height + 2) / 2, (height + 2) / 2);
         g.setColor (color);

         // Screens up to 256*600 = 153600 pixels get a 1 px coloured inset; larger ones get 3 px.
         int borderWidth = (App.canvas.getWidth() * App.canvas.getHeight() <= 256*600) ? 1 : 3;
         
         g.fillRoundRect (x + borderWidth, y + borderWidth, width - borderWidth*2, height - borderWidth*2, 
                          (height - borderWidth*2) / 2, (height - borderWidth*2) / 2);
         }
      }

   // ///////////////////////////////////////////////////////////////////////
   public boolean onPress(int x, int y)
      {
      return true;
      }

   // ////////////////////////////////////////////////////////////////////////////
   @Override
   public boolean onPointerHold(int x, int y)
      {
      // A disabled button returns false, so the event is not consumed. An enabled button while the
      // menu is hidden consumes the event without acting, which swallows repeat presses.
      boolean b = false;

      if (enabled)
         {
         if (owner.menuVisible == false)
            {
            b = true;
            }
         else
            {
            owner.focusedItem = this;
            owner.pressPending = true;
            savedColor = color;
            // savedColor is taken just before the dimming, so setEnabled(true) can undo it.
            color = 0x444444;

            // Hiding the menu makes any further hold take the branch above until the menu is
            // visible again.
            owner.menuVisible = false;

            // The press action does not run here; it is handed to a DelayedPressThread with this
            // button and the hold point.
            new DelayedPressThread(this, x, y).start();

            b = true;
            }
         }
      return b;
      }

   // //////////////////////////////////////////////////////////////////////
   public void setEnabled(boolean enabled)
      {
      // Disabling uses the same 0x444444 as the pressed look, which paint also tests for to switch
      // the banner text to greys.
      if (enabled)
         {
         color = savedColor;
         }
      else
         {
         color = 0x444444;
         }
      this.enabled = enabled;
      }
   }
