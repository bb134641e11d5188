package com.welvitro.mobile.train;

/**
 * Base whose defaults return null graphics and zero size until a subclass overrides them.
 */
public abstract class Painter {

    /**
     * Returns the canvas graphics.
     */
    public Canvas2 getGraphics() {
        return null;
    }

    public void clearState() {
    }

    /**
     * Returns the canvas height.
     */
    public int getHeight() {
        return 0;
    }

    /**
     * Returns the canvas width.
     */
    public int getWidth() {
        return 0;
    }
}
