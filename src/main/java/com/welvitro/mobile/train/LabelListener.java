package com.welvitro.mobile.train;

/**
 * Told when a TextLabel it was added to (TextLabel.addListener) fires.
 */
public interface LabelListener {
   public void labelFired(TextLabel label);
}
