package com.welvitro.mobile.train;

/**
 * The keyboard's Latin letter panel, the first one in English (ModuleRegistry.getAltOrderPanels).
 */
public class GamePanel extends Panel {
}
