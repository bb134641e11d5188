package com.welvitro.mobile.train;

/**
 * An item painted over every page, last (ScreenCanvas.overlay).
 */
public class OverlayItem extends UiElement {
}
