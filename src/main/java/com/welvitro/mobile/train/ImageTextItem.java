/*
 * Draws a themed UI element made of an image loaded from a resource path, optionally followed by
 * text lines to its right. On devices without pointer input it also draws a dotted focus frame.
 * The constructor applies the theme first so that colours and font are set, then sizes the element
 * from the image height plus padding on both sides. If loading fails, the height falls back to 20
 * pixels.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image with optional multi-line text lines.
 */
public class ImageTextItem extends UiElement {

    private Image image = null;
    private int padding = 2;

    public String[] lines = null;
    private int textColor = 0;
    private int focusTextColor = 0;
    private int bgColor = 0;
    private int focusBgColor = 0;

    private int borderColor = 0;

    protected int focusBorderColor = 0xFEFEFE;

    public ImageTextItem(String imgFilePath ) {
        super();
        applyTheme();

        horizontalAlign = 1; // centered
        try {
            image = Image.createImage(imgFilePath);
        } catch(Exception ex) {
            System.out.println("IMAGE NOT FOUND AT "+imgFilePath);
            ex.printStackTrace();
        }
        computeHeight();
    }

    @Override
    public void computeHeight() {
        if (image!=null) {
            height = image.getHeight()+(padding*2);
        } else {
            height = 20;
        }
    }


    @Override
    public void paintElement(Graphics2 g) {
        // Without an image only the focus frame can be drawn, even when lines are set.
        if (image != null) {
            TextPainter t = new TextPainter();
            t.attach(g);
            t.setFont(getFont());

            Image img = image;

            // horizontalAlign 1 centres the image, 0 places it 2px from the left edge, and any other value
            // places it 2px from the right edge.
            int x = (horizontalAlign==1 ? getWidth()/2 :  (horizontalAlign==0 ? 2 : getWidth()-2));
            int y = 0;

            int anchor = (horizontalAlign==1 ? Graphics.HCENTER : (horizontalAlign==0 ? Graphics.LEFT : Graphics.RIGHT));
            anchor |= Graphics.TOP;
            g.drawImage(img,x,y+padding,anchor);

            if (lines != null) {
                t.setColor(isFocused() ? focusTextColor : textColor);
                saveClip(g);
                // Clips text to the area right of the image, starting 4px past the image width and
                // 2px below the top padding, so long lines are cut 2px short of the element's
                // right edge.
                g.setClip(image.getWidth()+4,padding+2,getWidth()-(image.getWidth()+6),getHeight()-2);
                for (int i = 0 ; i < lines.length ; i ++) {
                    // The text column starts at image width plus 4 whatever horizontalAlign is,
                    // and each line sits one font height below the previous one; with a 12px font
                    // the third line is drawn at padding+2+24.
                    t.drawString(lines[i],image.getWidth()+4,padding+2+(getFont().getHeight()*i),
                            Graphics.LEFT | Graphics.TOP);
                }
                restoreClip(g);
            }
        }

        if (isFocused() && !ImageLoader.instance.hasPointerEvents()) {
            g.setColor(((Integer)ImageLoader.instance.get(1003)).intValue());
            g.setStrokeStyle(Graphics.DOTTED);
            g.drawRect(0,0,getWidth()-1,getHeight()-1);
            g.setStrokeStyle(Graphics.SOLID);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Colours and font are looked up by numeric keys in the ImageLoader table and cast to
        // Integer or Font.
        textColor       = ((Integer)ImageLoader.instance.get(1016)).intValue();
        focusTextColor  = ((Integer)ImageLoader.instance.get(1018)).intValue();
        bgColor       = ((Integer)ImageLoader.instance.get(1015)).intValue();
        focusBgColor  = ((Integer)ImageLoader.instance.get(1017)).intValue();
        borderColor     = ((Integer)ImageLoader.instance.get(1019)).intValue();
        setFont((Font)ImageLoader.instance.get(10001));
        focusBorderColor     = ((Integer)ImageLoader.instance.get(1003)).intValue();
    }
}
