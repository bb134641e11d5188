package com.welvitro.mobile.train;

/**
 * A named, labelled column of a TableItem (TextItem).
 */
public interface TableColumn {
   public String getName();

   public void setLabel(String label);
}
