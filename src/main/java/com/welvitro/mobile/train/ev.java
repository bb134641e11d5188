package com.welvitro.mobile.train;

/**
 * A labelled input item (EditField); a page relabels it from the text table under
 * "<page>.<item>" when it is sticky.
 */
public interface ev {
   public String getLabel();

   public void setLabel(String label);

   public String getName();
}
