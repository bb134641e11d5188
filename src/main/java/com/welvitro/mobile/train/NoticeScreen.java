package com.welvitro.mobile.train;

/**
 * A notice shown once on an InfoScreen: its text, and end() when the user closes it.
 */
public abstract class NoticeScreen implements ScreenTarget {
}
