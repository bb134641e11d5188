package com.welvitro.mobile.train;

/**
 * A titled page that edits one text field (input): reset brings the field back to its default,
 * submit hands its text on.
 */
public abstract class FormScreen extends ScreenCanvas {
   public EditField input;

   public FormScreen() {
      super(new TextLabel(""));
   }

   public void reset() {
      input.reset();
   }

   public abstract void submit(String text);
}
