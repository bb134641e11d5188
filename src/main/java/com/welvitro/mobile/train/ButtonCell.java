package com.welvitro.mobile.train;

/**
 * A key of a GridPanel row: its label and the text it types (value), or the action it stands
 * for, drawn with style.
 */
public class ButtonCell extends RowElement {
   public String label;
   public String value;
   public int action = -1;
   public TextWidget style;

   /**
    * The six objects after value are not used by a typing key.
    */
   public ButtonCell(int width, String label, String value, Object a, Object b, Object c, Object d,
         Object e, Object f, TextWidget style) {
      this.width = width;
      this.label = label;
      this.value = value;
      this.style = style;
   }

   public ButtonCell(int width, String label, int action, TextWidget style) {
      this.width = width;
      this.label = label;
      this.action = action;
      this.style = style;
   }
}
