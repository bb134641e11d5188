package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The rows of a PagedTable, one element a row; format gives the text of a cell. A model that
 * reads its rows in pages loads and releases them when the table pages.
 */
public abstract class TableModel extends Vector {
   public PagedTable table;

   public int getRowCount() {
      return size();
   }

   /**
    * Colours and span of one cell, or null to let the table decide.
    */
   public TableCell cellAt(int row, int column) {
      return null;
   }

   public abstract String format(Object row, int rowIndex, int column);

   /**
    * The text of the cell in the column named name.
    */
   public String format(Object row, int rowIndex, int column, String name) {
      return format(row, rowIndex, column);
   }

   /**
    * Writes a cell; a model whose rows can't be written leaves them.
    */
   public void setValue(Object row, int column, String value) {
   }

   public void loadRows(int first, int count) {
   }

   public void releaseRows(int first, int count) {
   }
}
