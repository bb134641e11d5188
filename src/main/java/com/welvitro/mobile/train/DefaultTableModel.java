package com.welvitro.mobile.train;

/**
 * Rows held as arrays, one value a column, printed as they are (null as empty).
 */
public class DefaultTableModel extends TableModel {
   public String format(Object row, int rowIndex, int column) {
      Object value = ((Object[]) row)[column];
      return value == null ? "" : value.toString();
   }

   public void setValue(Object row, int column, String value) {
      ((Object[]) row)[column] = value;
   }
}
