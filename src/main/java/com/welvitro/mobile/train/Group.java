package com.welvitro.mobile.train;

/**
 * Something that holds items and moves focus among them: a page (ScreenCanvas) or a container
 * item (ListContainer). Items reach their holder through UiElement.parentGroup.
 */
public interface Group {

    public UiElement findItemByName(String name);

    public UiElement getFocusedItem();

    public int getWidth();

    public int getHeight();

    public int getOriginY();

    public boolean isShown();

    public boolean isEffectivelyEnabled();

    public void focusFirst();

    public void focusLast();

    public boolean focusIndex(int index);

    public boolean focusNext();

    public boolean focusPrevious();

    public int firstSelectable();

    public int lastSelectable();
}
