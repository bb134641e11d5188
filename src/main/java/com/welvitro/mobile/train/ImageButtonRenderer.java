/*
 * Draws a button as a framed box: eight border images (corners at even slots, edges at odd) tiled
 * around a colour-filled centre, with overlay images added when selected. The picture is built
 * once into an off-screen image in the shared Strings.store cache, keyed by size, pressed and
 * selected state and the hash of the first frame image. Later calls with the same key only blit
 * the cached picture at x,y. drawContent reuses render with no button.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageButtonRenderer extends TextWidget {

    public Image[] normalImages; 
    public Image[] pressedImages;
    public Image[] overlayImages;
    public int normalColor, pressedColor;
	
	@Override
   	public void render(Button b, Graphics2 g, int x, int y, int width, int height, boolean pressed, boolean selected)
   	{
   		String key = "ImageButtonRenderer.paintButton, " + width + ", " + height + ", " + pressed + ", " + selected + ", "
   		+ (pressed ? pressedImages[0].hashCode() : normalImages[0].hashCode());
   		Image img = (Image)Strings.store.lookup(Strings.imagesKey, key);
   		
   		if (img != null)
   		{
   			g.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
   		}
   		else
   		{
			Logs.out.println(key);
   			// On a miss the picture is drawn into a new width by height image with its own origin
   			// at 0,0, and is placed at x,y only at the end.
   			img = Image.createImage(width, height);
   			Graphics2 g2 = new Graphics2(img.getGraphics());
   			g2.setColor(((Integer) ImageLoader.instance.get(1100)).intValue());
   			g2.fillRect(0, 0, width, height);
   			// The image is stored before any border is drawn on it; the lookup at the end draws
   			// whatever the store then returns for the key.
   			Strings.store.store(Strings.imagesKey, key, img);

   	// Slots run clockwise from the top-left corner: 0, 2, 4 and 6 are corners, 1 top, 3 right, 5
   	// bottom, 7 left. Every slot must end up non-null, from the image arrays or from b, since each
   	// one is read below.
   	Image[] images = new Image[8];
   		for (int i = 0; i < this.normalImages.length; i++)
   		{

   			images[i] = (pressed ? this.pressedImages[i] : this.normalImages[i]);
   		}
   		// use custom images if available
   		if (b != null)
   		{
   			// Button frames for the current pressed state replace the matching slots one by one; a
   			// null frame keeps the image already in the slot.
   			for (int i = 0; i < images.length; i++)
   			{
   				Image customFrame = b.getCustomImage((pressed ? 1 : 0), i);
   				if (customFrame != null)
   				{
   					images[i] = customFrame;
   				}
   			}
   		}
   		if (pressed)
		{
			g2.setColor(this.pressedColor);
		}
		else
		{
			g2.setColor(this.normalColor);
		}
		
		// inner area
		g2.fillRect(images[0].getWidth(), images[0].getHeight(), 
   		width - images[0].getWidth() - images[4].getWidth(), 
   		height - images[0].getHeight() - images[4].getHeight());
   		// Top
   		for (int i = images[0].getWidth(); i <= width - images[2].getWidth(); 
   		i += images[1].getWidth())
   		{
   			// Tiles step by the edge image's size and may run into the corner; e.g. width 40 with
   			// 8-wide corners and tiles draws at 8, 16, 24 and 32, the last covering 32 to 40, and
   			// the corners drawn afterwards paint over that overlap.
   			g2.drawImage(images[1], i, 0, Graphics.TOP | Graphics.LEFT);
   			if (selected)
   			{
   				// Each overlay tile is drawn at the same spot as the base tile it decorates.
   				g2.drawImage(overlayImages[1], i, 0, Graphics.TOP | Graphics.LEFT
   						);
   			}
   		}
   		// Bottom
   		for (int i = images[6].getWidth(); i <= width - images[4].getWidth(); 
   		i += images[5].getWidth())
   		{
   			g2.drawImage(images[5], i, height - images[5].getHeight(), 
   			Graphics.TOP | Graphics.LEFT);
   			if (selected)
   			{
   				g2.drawImage(overlayImages[5], i, 
   				height - images[5].getHeight(), 
   				Graphics.TOP | Graphics.LEFT);
   			}
   		}
   		// Left
   		for (int i = images[0].getHeight(); i <= height - 
   		images[6].getHeight(); 
   		i += images[7].getHeight())
   		{
   			g2.drawImage(images[7], 0, i, Graphics.TOP | Graphics.LEFT);
   			if (selected)
   			{
   				g2.drawImage(overlayImages[7], 0, i, Graphics.TOP | 
   				Graphics.LEFT);
   			}
   		}
   		// Right
   		for (int i = images[2].getHeight(); i <= height - 
   		images[4].getHeight(); 
   		i += images[3].getHeight())
   		{
   			g2.drawImage(images[3], width - images[3].getWidth(), i, 
   			Graphics.TOP 
   			| Graphics.LEFT);
   			if (selected)
   			{
				g2.drawImage(overlayImages[3], width - images[3].getWidth(),
   				i, Graphics.TOP | Graphics.LEFT);
  			}
   		}
   		// Top Left
   		g2.drawImage(images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
   		// Top Right
   		g2.drawImage(images[2], width - images[2].getWidth(), 0, 
   				Graphics.TOP | Graphics.LEFT);
   		// Bottom Right
   		g2.drawImage(images[4], width - images[4].getWidth(), 
   				height - images[4].getHeight(), 
   				Graphics.TOP | Graphics.LEFT);
   		// Bottom Left
   		g2.drawImage(images[6], 0, height - images[6].getHeight(), 
   				Graphics.TOP | Graphics.LEFT);
   		// Overlay corners go last so they sit on top of the base corners and all edge tiles.
   		if (selected)
   		{
   			// Top Left
	   		g2.drawImage(overlayImages[0], 0, 0, Graphics.TOP | Graphics.LEFT);
	   		// Top Right
	   		g2.drawImage(overlayImages[2], width - images[2].getWidth(), 0, 
	   				Graphics.TOP | Graphics.LEFT);
	   		// Bottom Right
	   		g2.drawImage(overlayImages[4], width - images[4].getWidth(), 
	   				height - images[4].getHeight(), 
	   				Graphics.TOP | Graphics.LEFT);
	   		// Bottom Left
	   		g2.drawImage(overlayImages[6], 0, height - images[6].getHeight(), 
	   				Graphics.TOP | Graphics.LEFT);
  		}

   		img = (Image)Strings.store.lookup(Strings.imagesKey, key);
		if (img != null)
		{
			g.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
		}
		}
   	}

	@Override
	public void drawContent(Graphics2 g, int x, int y, int width, int height,
			boolean selected, boolean hasFocus) 
	{
		// The selected flag becomes render's pressed argument and hasFocus its selected one; with
		// no button, no custom frames apply.
		render(null, g, x, y, width, height, selected, hasFocus);
	}
}
