/*
 * Holds a selector, left and top offsets with the property names they apply to, a z-index and
 * extra properties; toString leaves out selector and zIndex.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ViewCss {

    public String selector;

    public int leftOffset = 0;

    public int topOffset = 0;

    public String leftProperty = "left";

    public String topProperty = "top";

    public int zIndex = 0;

    public Hashtable properties = new Hashtable();

    @Override
    public String toString() {
        return "[ViewCss " + leftOffset + "," + topOffset + "," + leftProperty + "," + topProperty + "," + properties +
               "]";
    }
}
