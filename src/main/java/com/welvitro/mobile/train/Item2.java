package com.welvitro.mobile.train;

/**
 * A chart item that paints itself on a Canvas2.
 */
public abstract class Item2 {

    protected abstract void paintItem(Canvas2 gc);
}
