package com.welvitro.mobile.train;

/**
 * A keyboard key whose label and action depend on the keyboard it is pressed on.
 */
public abstract class LabelProvider {
   public abstract String labelFor(Item item);

   public abstract void applyLocale(Item item);
}
