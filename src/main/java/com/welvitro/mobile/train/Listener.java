package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The layout of a page's items (ScreenCanvas.setLayout): it keeps a cell for each item, places
 * the items on the page (arrange), and gives the size they take and the items shown.
 */
public interface Listener {

    public abstract Object getItemCell(UiElement element);

    public abstract void arrange(Group group);

    public abstract void putItemCell(UiElement element, Object value);

    public abstract Dimension2 getLayoutSize();

    public abstract Vector getItems();

    public abstract Vector getVisibleItems();
}
