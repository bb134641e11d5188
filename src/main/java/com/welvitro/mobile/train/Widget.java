/*
 * A scratch-off page. start loads a page image chosen by pageIndex and builds an offscreen buffer
 * of the same size, covered with a tinted colour and a staggered pattern of recoloured stamp
 * shapes. Pointer strokes go through moveStamp, which walks from each pointer's last buffer point
 * to the new one and copies patches of the page image into the buffer with revealPatch. paint
 * copies the buffer, centred, to the screen while holding bufferLock. onCommand steps pageIndex,
 * saves it in Settings and rebuilds through start. onLoad issues "more" and then starts a repaint
 * thread.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

///////////////////////////////////////////////////////////////////////////////
public class Widget extends BaseCanvas
   {
   /**
    * Page image names, loaded as name + ".jpg" when custom pages are off. In variants below 5,
    * start limits pageIndex to the first four entries.
    */
   public static String[] pageNames = {
   "wp1", "wp2", "wp3", "bg1", "wp4", "wp5", "wp6", "bg2", "wp7", "wp8", "wp9", "bg3", "wp10" };

   /**
    * stampFrame cycles from 1 to stampFrameMax, one step per start, and picks stamp<N>.png. With a
    * maximum of 1 it is always stamp1.png.
    */
   public static int stampFrameMax = 1;
   public static int stampFrame = 1;

   public static String defaultBackground = "wood.jpg";

   /**
    * The size of the page image and of the buffer, set in start. moveStamp and beginStroke use it
    * to offset screen points into the buffer.
    */
   private int canvasWidth;
   private int canvasHeight;
   private Image buffer; // Graphics offscreen image buffer
   private Image pageImage;
   /**
    * paint holds this lock while drawing the buffer to the screen.
    */
   ImageLock bufferLock = new ImageLock();
   private Thread repaintThread = null;
   Command3 repaintTask = new Command3 ("repaint()");
   private Point[] stamps = new Point[256]; // current stamps being dragged with pointer
   private BoundsRect clipRect = new BoundsRect();
   /**
    * Default page, replaced by the value saved under "scratch" in the constructor and again in
    * start.
    */
   private int pageIndex = 3;
   private int[] pixelBuffer = new int[0];

   Image stampImage = null;
   /**
    * Palette index for the cover colour. start reads it and then advances it with wrap-around, so
    * each rebuild uses the next colour.
    */
   private int colorIndex = 1;
   /**
    * Size of each revealed patch, and the centring offset applied to touch points.
    */
   int stampWidth = 20;
   int stampHeight = 20;

   // ///////////////////////////////////////////////////////////////////////
   public Widget()
      {
      setName ("scratch");
      useCustomPages = false;
      touchEnabled = true;
      commands.addElement (repaintTask);

      // Width and height are both a third of the integer ImageLoader holds under this key, so
      // patches are square.
      stampWidth = stampHeight = ((Integer) ImageLoader.instance.get (10400002)).intValue() / 3;

      setCategory ("scratch");

      // Restores the page the user last viewed.
      Integer index = (Integer) Settings.instance.get ("scratch");

      if (index != null)
         pageIndex = index.intValue();
      }

   /**
    * Copies a patch of pageImage into the buffer at the same coordinates, as five pieces: top row,
    * left column, centre block, right column and bottom row, which trims the corners. All five
    * pieces take their vertical size from w; h enters only the checks. With w = 20 at (5,5), the
    * pieces cover x 5..26 and y 5..24. The top and bottom rows run x 7..24 and the centre block
    * runs x 6..25, y 6..23.
    */
   private void revealPatch (int x, int y, int w, int h)
      {      
      // The position is clamped so the patch plus 2 px fits. On a page 240 wide, w = 20 and x =
      // 230 give 252 > 240, so x becomes 218.
      if (x <= 0)
         x = 0;
      
      if (y <= 0)
         y = 0;

      if (x+w+2 > pageImage.getWidth())
         x = pageImage.getWidth() - (w+2);
      
      if (y+h+2 > pageImage.getHeight())
         y = pageImage.getHeight() - (h+2);
      
      
      // A page or buffer smaller than the patch still fails after clamping, and the call then
      // draws nothing.
      if (x   < 0 || 
          y   < 0 || 
          x+w+0 > pageImage.getWidth() || 
          y+h+0 > pageImage.getHeight() ||            
          x+w+0 > buffer.getWidth() ||
          y+h+0 > buffer.getHeight())
         {
         return;
         }

      if (x+2+w-2 <= pageImage.getWidth() &&
          y+1 < pageImage.getHeight())
         {
         buffer.getGraphics().drawRegion (pageImage, x+2, y, w-2, 1, 
                                    Sprite.TRANS_NONE, x+2, y, Graphics.TOP | Graphics.LEFT);
         }
      
      if (x+1 <= pageImage.getWidth() &&
          y+1+w-2 < pageImage.getHeight())
         {
         buffer.getGraphics().drawRegion (pageImage, x, y+1, 1, w-2,
                                    Sprite.TRANS_NONE, x, y+1, Graphics.TOP | Graphics.LEFT); 
         }

      if (x+1+w <= pageImage.getWidth() && 
          y+1+w-2 < pageImage.getHeight())
         {
         buffer.getGraphics().drawRegion (pageImage, x+1, y+1, w, w-2, 
                                    Sprite.TRANS_NONE, x+1, y+1, Graphics.TOP | Graphics.LEFT);
         }

      if (x+w+1+1 <= pageImage.getWidth() && 
          y+1+w-2 < pageImage.getHeight())
         {
         buffer.getGraphics().drawRegion (pageImage, x+w+1, y+1, 1, w-2,
                                    Sprite.TRANS_NONE, x+w+1, y+1, Graphics.TOP | Graphics.LEFT);
         }

      if (x+2+w-2 <= pageImage.getWidth() && 
          y+w-1+1 < pageImage.getHeight())
         {
         buffer.getGraphics().drawRegion (pageImage, x+2, y+w-1, w-2, 1,
                                    Sprite.TRANS_NONE, x+2, y+w-1, Graphics.TOP | Graphics.LEFT);
         }      
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   protected void pointerDragged (int x, int y, int w, int h)
      {
      super.pointerDragged (x, y, w, h);
      }

   // ///////////////////////////////////////////////////////////////////////
   protected void strokeTo (int stampIndex, int x, int y)
      {
      // A stroke move passes no delta and does not force the move, so it respects drawingLocked.
      moveStamp (stampIndex, x, y, 0, 0, false);
      }

   // ///////////////////////////////////////////////////////////////////////
   protected void moveStamp (int stampIndex, int x, int y, int dx, int dy, boolean forceMove)
      {
      if (!drawingLocked || forceMove)
         {
         boolean cancel = false;
         // The buffer is drawn centred on screen, so a screen point maps to the buffer by adding
         // half the size difference and then centring the patch. A 480-wide page on a 320-wide
         // screen gives pageX 80, so a touch at x 100 becomes 80 + 100 - 10 = 170 with 20 px
         // stamps.
         int pageX = (canvasWidth - getWidth()) / 2;
         int pageY = (canvasHeight - getHeight()) / 2;
         x = pageX + x - stampWidth / 2;
         y = pageY + y - stampHeight / 2;
         
         //////////////////////////////////////////////////////////////
         // is this a new stamp (no previous stamp location stored)?
         if (stamps[stampIndex] == null)
            stamps[stampIndex] = new Point (x, y);

         // this is a change of less than 5 pixels
         if (Math.abs (stamps[stampIndex].x - x) < 5 && Math.abs (stamps[stampIndex].y - y) < 5)
            cancel = true;

         if (!cancel)
            {
            PathWalker walker = new PathWalker();
            int cx, cy;

            //////////////////////////////////////////////////////////////////////////////////////
            // short moves copy every fourth step of the path, longer moves every sixth
            walker.setLine (stamps[stampIndex].x, stamps[stampIndex].y, x, y);
            // The first step of the path is always revealed, even for a path too short for the
            // loops below.
            walker.step();
  
            cx = walker.getX();
            cy = walker.getY();
            revealPatch (cx, cy, stampWidth, stampHeight);
  
            // The Manhattan distance chooses the step rate. A move of (30,0) is under 40, so every
            // fourth point is revealed; a move of (60,0) reveals every sixth. A false from any
            // step call ends the loop by short-circuit.
            if (Math.abs (stamps[stampIndex].x - x) + Math.abs (stamps[stampIndex].y - y) < 40)
               {
               while (walker.step() && walker.step()
                      && walker.step()
                      && walker.step())
                  {
                  cx = walker.getX();
                  cy = walker.getY();
                  revealPatch (cx, cy, stampWidth, stampHeight);
                  }
               }
            else
               {
               while (walker.step() && walker.step()
                      && walker.step()
                      && walker.step()
                      && walker.step()
                      && walker.step())
                  {
                  cx = walker.getX();
                  cy = walker.getY();
                  revealPatch (cx, cy, stampWidth, stampHeight);
                  }
               }

            // The target itself is revealed last, as the loops may stop short of it.
            revealPatch (x, y, stampWidth, stampHeight);
                                
            // The stored point moves only after a move of 5 px or more, so small drifts add up
            // until they pass that threshold.
            stamps[stampIndex].x = x;
            stamps[stampIndex].y = y;
            }
         }
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   protected void paint (Graphics2 g)
      {
      // Bounds and clip cover the whole canvas before the wallpaper and buffer are drawn.
      g.setBounds (new BoundsRect (0, 0, getWidth(), getHeight()));
      g.setClip (0, 0, getWidth(), getHeight());
      
      if (backgroundDirty)
         {
         drawBackground (wallpaper, g);
         backgroundDirty = true;
         }

      try
        {
        bufferLock.lock(); // make sure the buffer data is not modified while copying to the canvas

        // A black frame is drawn onto the buffer itself on each paint, on the outer edge and just
        // inside it.
        buffer.getGraphics().setColor (0x000000);
        buffer.getGraphics().drawRect (0, 0, buffer.getWidth(), buffer.getHeight());
        buffer.getGraphics().drawRect (1, 1, buffer.getWidth()-2, buffer.getHeight()-2);
        buffer.getGraphics().drawRect (1, 1, buffer.getWidth()-3, buffer.getHeight()-3);

        // Centring here matches the pageX and pageY offsets used by the stroke code; a buffer
        // larger than the screen is cropped equally on both sides.
        g.drawImage (buffer, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        } 
      finally 
        {
        // Releasing the lock in finally keeps it from staying held if drawing throws.
        bufferLock.unlock();
        }
      
      }

   // ///////////////////////////////////////////////////////////////////////
   protected void beginStroke (int stampIndex, int x, int y)
      {
      // The finger-paint sound plays at most once per 2500 ms. A stroke begun 1000 ms after the
      // last sound stays silent.
      if (((Boolean) Settings.instance.get (Settings.SOUND_ENABLED)).booleanValue()
          && TFile.nanoTimeMs() - lastSoundTime > 2500)
         {
         new SoundService().play ((BaseCanvas.soundPrefix + "/" + "fingerpaint" + soundExtension), (BaseCanvas.soundPrefix + "/"
                  + "fingerpaint" + soundExtension), false);
         lastSoundTime = TFile.nanoTimeMs();
         }

      int pageX = (canvasWidth - getWidth()) / 2;
      int pageY = (canvasHeight - getHeight()) / 2;

      x = pageX + x - stampWidth / 2;
      y = pageY + y - stampHeight / 2;
      // The start point is only recorded, in buffer coordinates, and nothing is revealed until the
      // first move.
      stamps[stampIndex] = new Point (x, y);
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   protected boolean onPointerPressed (int x, int y)
      {
      // A stroke starts only when the base class did not handle the press. activePointer selects
      // which stamps slot is used.
      if (!super.onPointerPressed (x, y))
         {
         strokeTo (activePointer, x, y);
         }

      return true;
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void pointerDragged (int x, int y)
      {
      super.pointerDragged (x, y);
      // Every drag marks the background for redrawing on the next paint.
      backgroundDirty = true;
      }

   // ///////////////////////////////////////////////////////////////////////
   protected void onStrokeMove (int stampIndex, int x, int y)
      {
      // nop
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void onUnload()
      {
      // Each image is released in its own try block, so a failure on one is logged and the others
      // are still released and nulled.
      super.onUnload();
      stopAnimation();
      
      try 
        {
         BaseCanvas.releaseImage (buffer);
        }
      catch(Exception ex)
        {
        log ("Sa " + ex);
        }
      buffer = null;

      try 
        {
         BaseCanvas.releaseImage (stampImage);
        }
      catch(Exception ex)
        {
        log ("Sz " + ex);
        }
         
      stampImage = null;

      try 
        {
        BaseCanvas.releaseImage (pageImage);
        }
      catch(Exception ex)
        {
        log ("S2 " + ex);
        }
      
      pageImage = null;
      
      if(wallpaper != null)
         {
         try 
           {
            BaseCanvas.releaseImage (wallpaper);
           }
         catch(Exception ex)
           {
           log ("BS " + ex);
           }
         finally
           {
           wallpaper = null;
           }
         }
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void onLoad()
      {
      super.onLoad();
      showTitle = true;
      showBackButton = true;
      showClearButton = true;
      showNextButton = true;
      showPalette = false;
      backgroundDirty = true;
      // "more" advances the page and calls start, and startAnimation then starts a repaint thread.
      onCommand ("more");
      startAnimation();
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void onCommand (String command)
      {
      // start runs its intro sweep only while this count is at most 1.
      commandCount++;
      
      if ("clear".equals (command))
         {
         // "clear" rebuilds the same page; because colorIndex advances in start, the cover gets
         // the next colour.
         start();
         }
      else if ("less".equals (command))
         {
         onPageChange();
         // The new index may fall out of range here; start wraps it.
         pageIndex--;
         // The index is saved before start because start re-reads it from Settings.
         // Out-of-range values are wrapped there.
         Settings.instance.put("scratch", new Integer (pageIndex));
         start();
         }
      else if ("more".equals (command))
         {
         onPageChange();
         pageIndex++;
         Settings.instance.put("scratch", new Integer (pageIndex));
         start();
         }
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void stopAnimation()
      {
      // Only the flag is cleared; the thread is not joined or interrupted here.
      running = false;
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void startAnimation()
      {
      running = true;

      // Each call creates and starts a new AnimationThread at maximum priority.
      repaintThread = new AnimationThread (this);
      repaintThread.setPriority(Thread.MAX_PRIORITY);
      repaintThread.start();
      }

   // ///////////////////////////////////////////////////////////////////////
   @Override
   public void start()
      {
      int pixelIndex;
      
      try
         {
         // The index saved by onCommand wins over the field, so Settings holds the real current
         // page.
         Integer previousPage = (Integer) Settings.instance.get ("scratch");
         if(previousPage != null)
            pageIndex = previousPage.intValue();

         // Variants below 5 allow only pages 0 to 3. Index 4 wraps to 0, trial mode forces 0, and
         // an index below 0 becomes 3 (step 932).
         if(BaseCanvas.variant < 5)
            {
            if (pageIndex > 3)
               pageIndex = 0;
            
            if(isTrial())
               {
               pageIndex = 0;
               }
            }
         
         // Other variants wrap over the list in use. With 13 page names, 13 becomes 0 and -1
         // becomes 12.
         if (pageIndex >= (useCustomPages ? customPages.length : pageNames.length))
            pageIndex = 0;

         if (pageIndex < 0)
            {
            pageIndex = useCustomPages ? customPages.length-1 : pageNames.length - 1;
            
            if(BaseCanvas.variant < 5)
               {
               pageIndex = 3;
               }
            }
 
         // The wallpaper is loaded only if none is held, so it lasts across page changes until
         // onUnload.
         if (wallpaper == null)
            {
            try
               {
               wallpaper = loadImage (basePath() + gamePath + "/" + Widget.defaultBackground);
               }
            catch (Exception ex)
               {
               log ("BS " + ex);
               }
            }

         // The old stamp image is released and always reloaded, so a new stampFrame takes effect.
         if(stampImage != null)
            {
            try 
              {
              BaseCanvas.releaseImage(stampImage);
              }
            catch(Exception ex)
              {
              log ("Sz " + ex);
              }
            }
         
         stampImage = null;

         int[] stampRawPixels;

         if (stampImage == null)
            {
            try
               {            
               stampImage = Image.createImage (gamePath + "/stamp" + stampFrame + ".png");
               }
            catch (IOException ex)
               {
               ex.printStackTrace();
               }
            }

         // The frame advances after loading, so the next start uses the next stamp.
         stampFrame++;
         if (stampFrame > stampFrameMax)
            stampFrame = 1;

         // ///////////////////////////////////////////////////////////////
         // erase all running stamps
         for (pixelIndex = 0; pixelIndex < stamps.length; pixelIndex++)
            stamps[pixelIndex] = null;
         // ///////////////////////////////////////////////////////////////

         String platformPath = basePath();

         if (pageImage != null)
            {
            BaseCanvas.releaseImage (pageImage);
            }
            
         if (useCustomPages)
            {
            // Custom pages are read from a packed image at the origin customOrigin(0) returns.
            Point packedOrigin = customOrigin (0);
            pageImage = BaseCanvas.loadPackedImage (customPages[pageIndex].file.path, null, packedOrigin);
            }
         else
            {
            pageImage = loadImage (platformPath + gamePath + "/" + pageNames[pageIndex] + ".jpg");
            }
         
         
         // The buffer takes the page image's size, which later calls to revealPatch rely on.
         canvasWidth = pageImage.getWidth();
         canvasHeight = pageImage.getHeight();

         if (buffer != null)
            {
            BaseCanvas.releaseImage (buffer);
            }

         // The buffer is recreated to match the new page's size.
         buffer = Image.createImage (canvasWidth, canvasHeight);

         int[] colorChannels;
         int darkColor;
         int lightColor;
          
         // Both cover colours come from the palette entry. Channels 1 to 3 are raised by 20 for
         // the dark colour and by 40 for the light one, then clamped, and channel 0 is set to
         // 0xFF. Channels (100, 240, 30) give dark (120, 255, 50) and light (140, 255, 70).
         colorChannels = Colors.toChannels (palette[colorIndex]);

         int[] colorArray = new int[] { 0xFF, colorChannels[1] + 20, colorChannels[2] + 20, colorChannels[3] + 20 };
         colorArray[1] = colorArray[1] > 0xFF ? 0xFF : colorArray[1];
         colorArray[2] = colorArray[2] > 0xFF ? 0xFF : colorArray[2];
         colorArray[3] = colorArray[3] > 0xFF ? 0xFF : colorArray[3];

         darkColor = Colors.fromChannels (colorArray);

         colorArray[0] = 0xFF;
         colorArray[1] = colorChannels[1] + 40;
         colorArray[2] = colorChannels[2] + 40;
         colorArray[3] = colorChannels[3] + 40;
         colorArray[1] = colorArray[1] > 0xFF ? 0xFF : colorArray[1];
         colorArray[2] = colorArray[2] > 0xFF ? 0xFF : colorArray[2];
         colorArray[3] = colorArray[3] > 0xFF ? 0xFF : colorArray[3];
         colorArray[1] = colorArray[1] < 0 ? 0 : colorArray[1];
         colorArray[2] = colorArray[2] < 0 ? 0 : colorArray[2];
         colorArray[3] = colorArray[3] < 0 ? 0 : colorArray[3];

         lightColor = Colors.fromChannels (colorArray);
         
         stampRawPixels = new int[stampImage.getWidth() * stampImage.getHeight()];

         stampImage.getRGB (stampRawPixels, 0, stampImage.getWidth(), 0, 0, stampImage.getWidth(), stampImage.getHeight());

         // The top-left pixel is taken as the stamp's background. Every pixel with a different
         // value becomes darkColor, and background pixels keep their value.
         int borderColor = stampRawPixels[0];
         
         for(pixelIndex = 0; pixelIndex < stampRawPixels.length; pixelIndex++)
            if(stampRawPixels[pixelIndex] != borderColor)
               stampRawPixels[pixelIndex] = darkColor;
         
         colorIndex++;
         if (colorIndex >= palette.length)
            colorIndex = 0;

         
         Graphics bufferGraphics = buffer.getGraphics();

         // The light colour fills the cover, and the darker stamps are tiled over it.
         bufferGraphics.setColor (lightColor);
         bufferGraphics.fillRect (0, 0, buffer.getWidth(), buffer.getHeight());

         int rowIndex = 0;
         // Rows start one stamp height above the top and step by the height plus 10; odd rows
         // shift half a stamp for a staggered pattern. With 30 px stamps, rows sit at y -30, 10,
         // 50 and so on. Even rows start at x -30 and odd rows at x -15, both stepping by 40.
         for (int y = -stampImage.getHeight(); y < buffer.getHeight(); y += stampImage.getHeight()+10)
            {
            int xpos = rowIndex % 2 == 0 ? -stampImage.getWidth() : -stampImage.getWidth()/2;
            for (int x = xpos; x < buffer.getWidth(); x += stampImage.getWidth()+10)
               {
               bufferGraphics.drawRGB (stampRawPixels, 0, stampImage.getWidth(), x, y, stampImage.getWidth(), stampImage.getHeight(), true);
               }
               
            rowIndex++;
            }

          bufferGraphics.setColor (0x00000);
          bufferGraphics.drawRect (0, 0, buffer.getWidth(), buffer.getHeight());
          bufferGraphics.drawRect (1, 1, buffer.getWidth()-2, buffer.getHeight()-2);

         // On the first load, one diagonal stroke from a quarter to three quarters of the screen
         // is revealed. forceMove bypasses drawingLocked, and stamps is cleared afterwards so the
         // first real touch starts a new stroke.
         if(commandCount <= 1)
            {
            // animate stamp on load
            stamps[0] = new Point (getWidth()/4, getHeight()/4);

            moveStamp (0, getWidth() * 3/4, getHeight() * 3/4, 0, 0, true);
            
            // erase running
            for (pixelIndex = 0; pixelIndex < stamps.length; pixelIndex++)
               stamps[pixelIndex] = null;
            }
         }
      catch (Exception ex)
         {
         // Any failure while building the page is logged under "S3", and the buffer keeps whatever
         // was drawn before the failure.
         log ("S3 " + ex);
         }
      }
   }
