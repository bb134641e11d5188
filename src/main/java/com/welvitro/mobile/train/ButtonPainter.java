/*
 * Paints a button's face. The button's name picks one of five groups, and each group has a fill
 * colour for enabled and one for disabled. The label is then drawn in a theme colour, as one
 * centred line or the first two lines. A line on the right edge follows in a darker shade of the
 * fill, and the icon goes on top. A name outside every group gets no fill, and the yellow set
 * beforehand stays the current colour and becomes the base of the border shade.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ButtonPainter extends TextWidget
{

    /**
     * Empty: all painting done by this painter happens in paintLabel.
     */
    @Override
    public void drawContent(Graphics2 g, int x, int y, int width, int height, boolean focused,
            boolean pressed)
    {
    }

    @Override
    public void paintLabel(Graphics2 g, Button b)
    {
        g.setFont(b.getFont());
        int width = b.getWidth();
        int height = b.getHeight();

        // All drawing below uses coordinates from 0,0 to the button's own width and height, so the
        // graphics is expected to be placed at the button's origin.
        g.setClip(0, 0, width, height);
        String text = b.getText();

        // Both text colours come from the theme store; if a key is absent the cast yields null and
        // the later intValue call throws a NullPointerException.
        Integer disabledFontColor = (Integer) ImageLoader.instance.get(10500002);
        Integer enabledFontColor = (Integer) ImageLoader.instance
            .get(10500001);
        ((Integer) ImageLoader.instance.get(10500003)).intValue();
        // This yellow stays the current colour when the name matches no group, so it is what
        // getColor later reads to build the border shade.
        g.setColor(Colors.rgb(255, 230, 121));

        // The button must have a name, since every group test calls equals on getName.
        if (b.getName().equals("next") || b.getName().equals("previous"))
        {
            if (b.isEffectivelyEnabled())
                g.setColor(24, 73, 189);
            else
                g.setColor(4, 23, 49);
            g.fillRect(0, 0, width, height);
        }
        else if (b.getName().equals("save") || b.getName().equals("ok")
            || b.getName().equals("accept"))
        {
            if (b.isEffectivelyEnabled())
                g.setColor(Colors.rgb(112, 176, 1));
            else
                g.setColor(Colors.rgb(35, 60, 0));
            g.fillRect(0, 0, width, height);
        }
        else if (b.getName().equals("back") || b.getName().equals("quit")
            || b.getName().equals("cancel"))
        {
            if (b.isEffectivelyEnabled())
                g.setColor(Colors.rgb(255, 55, 56));
            else
                g.setColor(Colors.rgb(50, 10, 10));
            g.fillRect(0, 0, width, height);
        }

        else if (b.getName().equals("view") || b.getName().equals("process")
            || b.getName().equals("modify") || b.getName().equals("modifyclose"))
        {
            if (b.isEffectivelyEnabled())
                g.setColor(Colors.rgb(112, 176, 1));
            else
                g.setColor(Colors.rgb(35, 60, 0));
            g.fillRect(0, 0, width, height);
        }
        else if (b.getName().equals("clearall"))
        {
            if (b.isEffectivelyEnabled())
                g.setColor(0xFF);
            else
                g.setColor(Colors.DARK_BLUE);
            g.fillRect(0, 0, width, height);
        }

        // border color derived from the fill color
        int fillShade = g.getColor();
        int borderShade = Colors.darken(fillShade);

        if (b.isEffectivelyEnabled())
            g.setColor(enabledFontColor.intValue());
        else
            g.setColor(disabledFontColor.intValue());

        int centerX = width / 2;
        // The single line's top sits half a font height above the middle: height 40 and font
        // height 16 give 20 - 8 = 12, so the text spans 12 to 28.
        int centerY = height / 2 - b.getFont().getHeight() / 2;

        Vector sl = TextWidget.splitLines(text, "\n");

        // Only the first two lines are drawn, one above and one starting at the middle, each
        // centred on centerX.
        if (sl.size() > 1)
        {
            // With height 40 and font height 16 the first line's top is at 4 and the second's at
            // 20, so the pair straddles the middle.
            int centerY2 = height / 2 - b.getFont().getHeight();
            g.drawString((String) sl.elementAt(0), centerX, centerY2, Graphics.TOP | Graphics.HCENTER);

            int centerY3 = height / 2;
            g.drawString((String) sl.elementAt(1), centerX, centerY3, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            g.drawString(text, centerX, centerY, Graphics.TOP | Graphics.HCENTER);
        }

        // draw border
        g.setStrokeStyle(Graphics.SOLID);
        g.setColor(borderShade);
        // The only border drawn is this vertical line in the last pixel column.
        g.drawLine(width - 1, 0, width - 1, height);
        if(b.getIcon() != null)
        {
            // The icon is centred on the button and drawn after the text, so it covers whatever
            // text lies beneath it.
            g.drawImage(b.getIcon(), width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
