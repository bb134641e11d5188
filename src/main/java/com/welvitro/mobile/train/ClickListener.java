package com.welvitro.mobile.train;

/**
 * Told when a Button is clicked.
 */
public interface ClickListener {
   public void onClick(Button button);
}
