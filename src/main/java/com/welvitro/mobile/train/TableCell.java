package com.welvitro.mobile.train;

/**
 * How one cell of a PagedTable is drawn: its colours, bold text and how many columns it spans.
 * row or column -1 stands for every row or column.
 */
public class TableCell {
   public int row;
   public int column;
   public int span = 1;
   public int background;
   public int textColor;
   public int selectedText;
   public int focusedSelectedText;
   public boolean bold;
}
