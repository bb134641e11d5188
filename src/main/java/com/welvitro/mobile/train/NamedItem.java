package com.welvitro.mobile.train;

/**
 * An entry of a NamedItemList, found by its name and disposed when the list is cleared; every
 * UiElement is one (LineAnimator lists its TextLabels).
 */
public abstract class NamedItem {
   public String name;

   public abstract void dispose();
}
