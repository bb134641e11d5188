package com.welvitro.mobile.train;

/**
 * A key in a GridPanel row: its label and either the text it types (value) or the action code
 * it runs, drawn in style.
 */
public class ButtonCell extends RowElement {
   public String label;
   public String value;
   public int action;
   public TextWidget style;

   /**
    * A key that types value; the six arguments after it are not used.
    */
   public ButtonCell(int width, String label, String value, Object unused1, Object unused2, Object unused3,
         Object unused4, Object unused5, Object unused6, TextWidget style) {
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
