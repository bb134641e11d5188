/*
 * Maps Canvas2 drawing calls onto a LWUIT Graphics that is passed in as an Object, and converts
 * this program's font, color and image wrappers to LWUIT types. drawLine is the only drawing call
 * that applies stroke width and style: solid lines go to drawThickLine, and other styles go to
 * drawStyledLine, which cuts the line into dashes. Each dash is then drawn thick. Fills are
 * wrapped in the beginBatch and endBatch hooks, which are empty here.
 */
package com.welvitro.mobile.train;

import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;

public class PortableGraphics extends Canvas2 {

   private Graphics graphics;

  
    /**
     * The argument must be a LWUIT Graphics; anything else fails the cast with ClassCastException.
     */
    public PortableGraphics(Object obj) 
    {
        graphics = (Graphics)obj;
    }

    public void setStrokeWidth(int i)
     {
        super.setStrokeWidth(i);
    }

    protected void beginBatch() 
    {
    }

    public void setStrokeStyle(int i)
     {
        super.setStrokeStyle(i);
    }

    protected void beginDraw() 
    {
    }

    public int getStringWidth(TokenKinds font, String s)
     {
        // A null string measures as empty. If neither the caller nor the graphics supplies a font,
        // a plain System font of size 8 is created; a font that is present is measured directly,
        // and otherwise the graphics font is used.
        if(s == null)
            s = "";
        if(font == null && graphics.getFont() == null)
            font = Impl.createFont("System", TokenKinds.PLAIN, 8);
        if(font != null)
            return ((NativeFont)font).getFont().stringWidth(s);
        
        return graphics.getFont().stringWidth(s);
    }

    public void drawImage(Painter painter, int x, int y)
     {
        // A null painter, or one holding no image, draws nothing.
        if(painter != null && ((ImageHolder)painter).getImage() != null)
            graphics.drawImage(((ImageHolder)painter).getImage(), x, y);
    }

    public void drawRotatedImage(Painter painter, int mode, int x, int y, int anchor)
     {
        Image im1 = ((ImageHolder)painter).getImage().rotate(mode);
        graphics.drawImage(im1, x, y);
    }


    public void drawImageRegion(Painter image, int x, int y, int x2, int y2, int srcx1, int srcy1, int srcx2, int srcy2)
     {
        ImageHolder img = (ImageHolder)image;
        if(img != null && img.getImage() != null)
         {
            // The source rectangle is cut out and stretched to the destination size: source
            // corners 10,10 and 30,20 give a 20x10 piece, which is scaled to |x2-x| by |y2-y| and
            // drawn with its top-left at x,y.
            Image im1 = img.getImage().subImage(srcx1, srcy1, srcx2 - srcx1, srcy2 - srcy1, false);
            im1 = im1.scaled(Math.abs(x2 - x), Math.abs(y2 - y));
            graphics.drawImage(im1, x, y);
        }
        
    }
    public void setFont(TokenKinds font) {
        
        // The font must be a NativeFont; its LWUIT font is set on the graphics.
        graphics.setFont(((NativeFont)font).getFont());
    }

    public void setColor(Color2 penColor)
     {
        // The color must be an RgbColor2; its packed RGB value is set on the graphics.
        graphics.setColor(((RgbColor2)penColor).getRgb());
    }

    public void fillRectPaint(Color2 startColor, Color2 endColor, int x, int y, int width, int height, boolean verticalorientation, boolean stretchtofill)
     {
        graphics.fillRect(x, y, width, height);
    }
    
    public boolean drawRotatedText(EventSource attr, TokenKinds font, Color2 penColor, String s, int angle, int x, int y, boolean isfilled) 
    {

        // Prefixes the text with an inline tag that requests a 90-degree turn about the left-top
        // corner, then lays it out and draws it through RichText on this canvas. Color and font
        // are set first, so the layout measures with them.
        s = "@rotation value='90' center='LEFTTOP'@" + s;
        RichText richtext = new RichText(s, "", false, false);
        setColor(penColor);
        setFont(font);
        richtext.layout(this, attr);
        richtext.draw(this, x, y, 0, 0);
        return true;
        
    }

    

    public Color2 getCurrentColor()
     {
        int color = graphics.getColor();
        // Each channel is shifted down to 0..255: 0x123456 gives 0x12, 0x34 and 0x56.
        return new RgbColor2((color >> 16) & 255, (color >> 8) & 255, color & 255);
    }

    public TokenKinds getCurrentFont()
     {
        return new NativeFont( graphics.getFont());
    }
    
    public int getFontHeight(TokenKinds font)
     {
        // A null font means the graphics' current font.
        if(font != null)
            return ((NativeFont)font).getFont().getHeight();
        
        return graphics.getFont().getHeight();
    }

    public void fillPolygon(int[] x, int[] y, int c)
     {
        beginBatch();
        
        // Copies exactly c points into new arrays, because PolygonPainter.fill receives no count
        // and the array length carries it.
        int[] xx = new int[c];
        int[] yy = new int[c];
        for(int i = 0; i < c; i++)
         {
            xx[i] = x[i];
            yy[i] = y[i];
        }
        
        PolygonPainter.fill(graphics, xx, yy);
        
        endBatch();
    }

    public void drawString(String str, int x, int y) 
    {
        Font font = graphics.getFont();
        if(font != null)
         {
            // The graphics draws from the text's top, so moving up by one font height makes y the
            // text's bottom edge; with no font, y is used as given.
            graphics.drawString(str, x, y - font.getHeight());
        } else
         {
            graphics.drawString(str, x, y);
        }
    }

    

    protected void endBatch() 
    {
    }

    public void drawArc(int x, int y, int width, int height, int arc1, int arc2)
     {
        graphics.drawArc(x, y, width, height, arc1, arc2);
    }


    public void drawLine(int x1, int y1, int x2, int y2)
     {
        // Solid lines still go through drawThickLine, so stroke width applies to them as well.
        if(strokeStyle != Canvas2.STYLE_SOLID)
            drawStyledLine(x1, y1, x2, y2);
        else
            drawThickLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height)
     {
        beginDraw();
        graphics.drawRect(x, y, width, height);
    }

    protected void drawThickLine(int x1, int y1, int x2, int y2)
     {
        // A width below 1 acts as 1, and width 1 draws only the base line.
        int strokewidth = strokeWidth;
        if(strokewidth < 1)
            strokewidth = 1;

        graphics.drawLine(x1, y1, x2, y2);

        if(strokewidth == 1)
            return;
        if(strokewidth <= 1)
            return;
        int h = Math.abs(y2 - y1);
        int w = Math.abs(x2 - x1);
        double l = Math.sqrt(h * h + w * w);
        double sin30 = Math.cos(1.0471666666666668D);
        double cos30 = Math.cos(0.5235833333333334D);
        double cos = w / l;
        int dx = 1;
        int dy = 0;
        // Lines nearer to horizontal than about 60 degrees (cosine above 0.5) get their extra
        // strokes offset vertically; steeper lines get them offset horizontally.
        if(cos > sin30)
         {
            dx = 0;
            dy = 1;
        }
        if(cos > cos30)
         {
            dx = 0;
            dy = 1;
        }
        int dir = 1;
        int incr = 0;
        // Extra strokes alternate sides of the base line: width 4 draws offsets 0, +1, -1 and +2.
        for(int i = 2; i <= strokewidth; i++)
         {
            if(dir == 1)
                incr++;
            graphics.drawLine(dx * dir * incr + x1, dy * dir * incr + y1, dx * dir * incr + x2, dy * dir * incr + y2);
            dir *= -1;
        }
    }

    public void drawStyledLine(int ix1, int iy1, int ix2, int iy2)
     {
        if(strokeStyle == Canvas2.STYLE_THICK)
         {
            drawThickLine(ix1, iy1, ix2, iy2);
            return;
        }
        // Dashes are 10 pixels of ink with 10-pixel gaps; dotted lines are 1 pixel of ink with
        // 5-pixel gaps.
        int iInk = 10;
        int iSpace = 10;
        if(strokeStyle == Canvas2.STYLE_DOTTED)
         {
            iInk = 1;
            iSpace = 5;
        }
        int difY = Math.abs(iy2 - iy1);
        int difX = Math.abs(ix2 - ix1);
        // A zero-length line draws nothing, which also keeps len nonzero for the divisions below.
        if(difY == 0 && difX == 0)
            return;
        double len = Math.sqrt(difY * difY + difX * difX);
        double cosx = difX / len;
        double cosy = difY / len;
        int neg = 1;
        if(ix2 < ix1)
            neg = -1;
        int delta = 1;
        if(iy2 < iy1)
            delta = -1;
        
        // distance along the line where the current dash starts
        int offset = 0;
        do
         {
            // Dash ends are measured along the line from the start, using the direction cosines
            // and signs. A dash that runs past the end is cut there, and the loop stops once a
            // dash would start past it: a horizontal line from 0 to 25 draws 0 to 10, then 20 to
            // 25, then stops at 40.
            int ix2a = ((int)((offset + iInk) * cosx)) * neg;
            int iy2a = ((int)((offset + iInk) * cosy)) * delta;
            int iy1a = ((int)(offset * cosy)) * delta;
            int ix1a = ((int)(offset * cosx)) * neg;
            if(difX < Math.abs(ix1a) || difY < Math.abs(iy1a))
                return;
           
            if(difX < Math.abs(ix2a))
                ix2a = difX * neg; 
            if(difY < Math.abs(iy2a))
                iy2a = difY * delta;
            
            // Each dash goes through drawThickLine, so stroke width applies to it.
            drawThickLine(ix1a + ix1, iy1a + iy1, ix2a + ix1, iy2a + iy1);
            offset = offset + iInk + iSpace;
        } while(true);
        
    }

    public void drawRoundRect(int x, int y, int width, int height)
     {
        beginDraw();
        // Corner arcs have a fixed width and height of 10.
        graphics.drawRoundRect(x, y, width, height, 10, 10);
    }

    public Object createSnapshot()
     {
        return new Object();
    }

    public void restoreSnapshot(Object obj)
     {
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
     {
        beginBatch();
        graphics.fillArc(x, y, width, height, startAngle, arcAngle);
        endBatch();
    }

    public void fillRect(int x, int y, int width, int height)
     {
        beginBatch();
        graphics.fillRect(x, y, width, height);
        endBatch();
    }

    public void fillRoundRect(int x, int y, int width, int height)
     {
        beginBatch();
        graphics.fillRoundRect(x, y, width, height, 10, 10);
        endBatch();
    }

    public void setScale(float f)
     {
    }

}
