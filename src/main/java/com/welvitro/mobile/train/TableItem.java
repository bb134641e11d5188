package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * An item made of named columns (PagedTable); a page relabels each column from the text table
 * under "<page>.<item>.<column>".
 */
public interface TableItem {
   public Vector getColumns();
}
