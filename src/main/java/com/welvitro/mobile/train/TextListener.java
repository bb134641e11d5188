package com.welvitro.mobile.train;

/**
 * Told after the text of an EditField changed.
 */
public interface TextListener {
   public void onTextChanged(EditField field);
}
