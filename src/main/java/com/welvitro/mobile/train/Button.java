package com.welvitro.mobile.train;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A named push button with a text and an optional icon, drawn by its style (a TextWidget). The
 * page's second tap on it, or the fire key while it has focus, tells its ClickListener.
 */
public class Button extends UiElement {
   public String text;
   public Image icon;
   public boolean truncateText;
   public boolean highlighted;

   public TextWidget style;
   private ClickListener listener;
   private Image[][] customImages = new Image[2][8];

   public Button(String name, String text, TextWidget style) {
      this.name = name;
      this.text = text;
      this.style = style;
   }

   public void setClickListener(ClickListener listener) {
      this.listener = listener;
   }

   public String getText() {
      return text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public Image getIcon() {
      return icon;
   }

   public int getMaxLines() {
      return 2;
   }

   public boolean isHighlighted() {
      return highlighted;
   }

   /**
    * The frame image for state (0 normal, 1 pressed) in one of the 8 border slots, or null to use
    * the style's own.
    */
   public Image getCustomImage(int state, int slot) {
      return customImages[state][slot];
   }

   public boolean isSelectable() {
      return true;
   }

   /**
    * Painted at the item's origin: by the style, or as plain centred text without one.
    */
   public void paintElement(Graphics2 g) {
      if (style != null) {
         style.paintLabel(g, this);
      } else {
         paintBackground(g);
         applyStyle(g);
         if (text != null) {
            g.drawString(text, getWidth() / 2, (getHeight() - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
         }
      }
   }

   /**
    * A click on the button; false when it is disabled or no one listens.
    */
   protected boolean onClicked(int x, int y) {
      if (!isEffectivelyEnabled() || listener == null) {
         return false;
      }
      listener.onClick(this);
      return true;
   }

   protected boolean onKeyPressed(int keyCode) {
      if (App.canvas.getGameAction(keyCode) == Canvas.FIRE) {
         return onClicked(0, 0);
      }
      return false;
   }
}
