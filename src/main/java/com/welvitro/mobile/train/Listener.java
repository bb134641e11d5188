package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Contract for reading and storing per-element properties and for exposing the item list and the
 * selection.
 */
public interface Listener {

    public abstract Object getProperty(UiElement element);

    public abstract void setHandler(Group group);

    public abstract void putProperty(UiElement element, Object value);

    public abstract Dimension2 getRoot();

    public abstract Vector getItems();

    public abstract Vector getSelectedItems();
}
