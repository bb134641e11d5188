/*
 * A tile that starts a scrolling animation when held and, if sound is enabled, plays a sound named
 * after its text. paint draws a rounded frame and loads and rotates the tile image on first use.
 * While the tile is animating, paint slides the image sideways and wraps it around. It stops the
 * animation once more than 5000 ms have passed and the image is back near the centre. The tile's
 * state is shared across calls: the inherited animating flag, startTime, scrollX and
 * animationDone.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//////////////////////////////////////////////////////////////
public class AnimatedTile extends LayoutItem
   {
   /**
    * Horizontal offset of the image from the tile centre, in pixels. paint adds 2 to it on each
    * frame while animating, wraps it around, and resets it to 0 when the animation ends.
    */
   int scrollX;

   /**
    * Time in ms at which the hold started the animation. paint uses it for the 5000 ms check.
    */
   private long startTime;
   Image image;
   /**
    * Set by paint when the stop condition is met, and cleared again in the same paint call when
    * the animation is reset.
    */
   private boolean animationDone;
   private final BackgroundScreen display;

   public AnimatedTile (BackgroundScreen display, int x, int y, String name, int width, int height, int color)
      {
      super (x, y, name, width, height, color);
      this.display = display;

      scrollX = 0;
      startTime = 0;
      animationDone = false;
      }

   // /////////////////////////////////////////////////////////////////////

   @Override
   public boolean onPointerHold(int pressX, int pressY)
      {
      // A hold during a running animation does nothing, so startTime is not restarted. The event
      // is still consumed by returning true.
      if (!animating)
         {
         setAnimating (true);

         startTime = TFile.nanoTimeMs();
  
         if(((Boolean) Settings.instance.get (Settings.SOUND_ENABLED)).booleanValue())
            {
            new SoundService().play ((BaseCanvas.soundPrefix + "/" + text + BaseCanvas.soundExtension), (BaseCanvas.soundPrefix + "/" + text + BaseCanvas.soundExtension), false);
            }
         }

      return true;
      }

   // ////////////////////////////////////////////////////////////////////
   @Override
   public void paint (Graphics2 g)
      {         
      // The clip reaches 3 px beyond the tile so that the wider animating border is not cut off.
      g.setClip (x-3, y-3, width+6, height+6);

      if (!animating)
         {
         g.setColor (0x000000);
         // The idle border sticks out 2 px on each side and the animating border 3 px. For a width
         // of 60 the border is 64 px wide idle and 66 px wide while animating.
         g.fillRoundRect (x-2, y-2, width+4, height+4, (width+4)/3, (height+4)/3);
         }
      else
         {
         g.setColor (0x000000);
         g.fillRoundRect (x-3, y-3, width+6, height+6, (width+4)/3, (height+4)/3);
         }

      if (!animating)
         {
         g.setColor (0xdd, 0xd4, 0x86);
         }
      else
         {
         g.setColor (0xFEFEFE);
         }

      // Screens with fewer than 400*960 = 384000 pixels get a 1 px inset for the inner face;
      // larger screens get a 3 px inset.
      if (display.getWidth() * display.getHeight() < 400*960)   
         g.fillRoundRect (x+1, y+1, width-2, height-2, (width-2)/3, (height-2)/3);
      else
         g.fillRoundRect (x+3, y+3, width-6, height-6, (width-6)/3, (height-6)/3);
      
      if (image == null)
         {
         try
            {
            // The image is loaded once and cached in the field. It is requested at two thirds of
            // the tile size and rotated by 90 degrees.
            image = BaseCanvas.rotateImage (BaseCanvas.loadImage(BaseCanvas.sizedPath (width*2/3, height*2/3) + BaseCanvas.gamePath + "/" + text + ".png"), 90.0);
            }
         catch (Exception ex)
            {
            ex.printStackTrace();

            try
               {
               // If loading fails, a blank image of the same size is used, so the drawing below
               // still has an image.
               image = Image.createImage (width*2/3, height*2/3);
               image.getGraphics().setColor (0xFEFEFE);
               image.getGraphics().fillRect (0, 0, image.getWidth(), image.getHeight());
               }
            catch (Exception e)
               {
               e.printStackTrace();
               }
            }
         }

      try
         {
         if (animating)
            {
            // In compact mode scrollX never advances, so the image stays still while the timer
            // runs.
            if (!BaseCanvas.compactMode)
               scrollX += 2;
            
            if (display.getWidth() * display.getHeight() < 400*960)   
               g.setClip (x+1, y+1, width-2, height-2);
            else
               g.setClip (x+3, y+3, width-6, height-6);
            
            g.drawImage (image, x + width/2 + scrollX, y + height/2, Graphics.VCENTER | Graphics.HCENTER);

            // Wrap example: with width 60 and an image 40 wide, the limit is 30 + 13 = 43. Once
            // scrollX passes 43 it jumps to -43 and the image comes back in from the left.
            if (scrollX > width/2 + image.getWidth()/3)
               scrollX = -width/2 - image.getWidth()/3;
            }
         else
            {
            g.setClip (x+3, y+3, width-6, height-6);
            g.drawImage (image, x+width/2 + scrollX, y + height/2, Graphics.VCENTER | Graphics.HCENTER);
            }
         }
      catch (Exception ex)
         {
         }
      
      if (animating)
         {
         long nowTime = TFile.nanoTimeMs();

         // Both conditions must hold, so the animation ends only near the centre. With the numbers
         // above, scrollX runs -43, -41, …, -1, 1, and both -1 and 1 satisfy the ±2 test.
         if (nowTime - startTime > 5000 && scrollX >= -2 &&  scrollX <= 2)
            animationDone = true;
         }

      // The reset happens inside the same paint call, so the next frame draws the idle look with
      // scrollX at 0.
      if (animating && animationDone)
         {
         animating = false;
         animationDone = false;
         scrollX = 0;
         }
      
      }

   /**
    * Static accessors let other classes in the package read and replace a tile's image and offset.
    */
   static Image getImage (AnimatedTile tile)
      {
      return tile.image;
      }

   static void setImage (AnimatedTile tile, Image image)
      {
      tile.image = image;
      }

   static void setScrollX (AnimatedTile tile, int scrollX)
      {
      tile.scrollX = scrollX;
      }

   /**
    * Clearing animationDone here means a fresh start is not ended at once by a leftover flag.
    */
   public void setAnimating (boolean animating)
      {
      this.animating = animating;
      this.animationDone = false;
      }
   }
