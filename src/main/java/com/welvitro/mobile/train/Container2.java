package com.welvitro.mobile.train;

/**
 * The holder a button asks for its padding and for the background behind its label
 * (UiElement.parent).
 */
public interface Container2 {
   public LayoutConstraints getConstraints(UiElement element);

   public void paintBackground(Button button, Graphics2 g, int x, int y, int width, int height);
}
