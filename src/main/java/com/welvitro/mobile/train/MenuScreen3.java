/*
 * Key handling tries three things in order: an item bound to the key code, then the focused item,
 * then ScreenCanvas.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;

public class MenuScreen3 extends ScreenCanvas
{
	public MenuScreen3()
	{
		super();
	}

	public MenuScreen3(TextLabel header)
	{
		super(header);
	}

	public MenuScreen3(TextLabel header, HeaderBar bar)
	{
		super(header, bar);
	}

	@Override
	public void keyPressed(int code)
    {
		int index = 0;
        // index follows enumeration order, so it matches the positions that focusIndex and
        // elementAt use. The first ValueSource whose getValue equals code wins.
        for (Enumeration enumer = items.elements(); enumer.hasMoreElements(); index++)
        {
            Object item = enumer.nextElement();
            if ((item instanceof ValueSource) && ((ValueSource)item).getValue() == code)
            {
                focusIndex(index);
                super.keyPressed(-7);
                return;
            }
        }

        // A key that the focused UiElement consumes only repaints the screen. With no valid focus,
        // the key goes to ScreenCanvas.
        if(focusIndex < 0 || focusIndex >= items.size() || !((UiElement)items.elementAt(focusIndex)).onKeyPressed(code))
        {
            super.keyPressed(code);
        }
	    else
        {
	    	repaint();
        }
    }
}
