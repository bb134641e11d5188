package com.welvitro.mobile.train;

/**
 * Where a ContentLayout puts an item: its row and column, its share of the height among the rows
 * (rowWeight) and of the width among the items of its row (weight).
 */
public class CellInfo extends LayoutCell {
   public int row;
   public int column;
   public int rowWeight;
   public int weight;

   public CellInfo(int row, int column, int rowWeight, int weight) {
      this.row = row;
      this.column = column;
      this.rowWeight = rowWeight;
      this.weight = weight;
   }
}
