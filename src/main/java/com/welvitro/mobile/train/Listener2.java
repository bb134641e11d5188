package com.welvitro.mobile.train;

/**
 * Callbacks from an ArrowSelector.
 */
public interface Listener2 {
    /**
     * Both callbacks get the selector that fired and a value.
     */
    void onSelect(ArrowSelector c,Object value);
    void onRelease(ArrowSelector c,Object value);

}
