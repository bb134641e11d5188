package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * The heading label of a page (TextLabel.createLabel).
 */
public class TitleLabel extends TextLabel {
   public TitleLabel(String text, Font font, int style) {
      super(text, font, style);
   }
}
