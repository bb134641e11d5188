package com.welvitro.mobile.train;

class IndicatedToggleField extends ToggleField {
   private final Container container;
   Indicator indicator;

   IndicatedToggleField(Container container, String name, String text, int maxWidth, int maxHeight, TextWidget helper) {
      super(name, text, maxWidth, maxHeight, helper);
      this.container = container;
      indicator = new Indicator();
   }

   @Override
   public void paint(Graphics2 g, int x, int y, int width, int height, String str, int rowNum, boolean isSelected) {

      // The base class gets an empty string so it draws no text. The indicator shows the value
      // instead.
      super.paint(g, x, y, width, height, "", rowNum, isSelected);

      boolean switchedOff = false;
      if (str == null) switchedOff = true;
      // Null, blank, "0" and "f" (what ToggleField writes for off) all mean off. The null check
      // short-circuits before trim() is reached.
      if (switchedOff || (str.trim().length() == 0) || str.equals("0") || str.equals("f")) switchedOff = true;

      indicator.draw(g, x, y, width, height, !switchedOff, dirty);


   }

}
