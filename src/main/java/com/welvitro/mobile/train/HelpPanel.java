package com.welvitro.mobile.train;

/**
 * The keyboard's fourth panel.
 */
public class HelpPanel extends Panel {
}
