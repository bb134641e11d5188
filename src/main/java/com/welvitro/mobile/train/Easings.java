package com.welvitro.mobile.train;

/**
 * The easing a new PropertyAnimation gets until setEasing replaces it.
 */
public final class Easings {
   public static Easing defaultEase = new QuadEaseInOut();
}
