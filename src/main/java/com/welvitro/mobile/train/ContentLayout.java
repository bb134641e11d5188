/*
 * Lays out a page's items in a weighted grid. apply, reached through arrange for a Container,
 * walks the rows from the lowest to the highest row number and gives each row a height. It then
 * splits the page width among that row's items column by column, writes their layout fields in
 * place and keeps the total size.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Places the items of a page in rows (CellInfo): each item of a row gets its weight's share of the
 * width; rows are as high as their tallest item or, with fillParent, share the page's height.
 */
public class ContentLayout implements Listener {
   public boolean fillParent;
   public boolean scrollable = true;
   /**
    * cells maps each element to its cell and items keeps insertion order, so putting one element
    * twice lists it twice while cells keeps only the last value.
    */
   private final Hashtable cells = new Hashtable();
   private final Vector items = new Vector();
   /**
    * Stays 0 by 0 until the first apply replaces it.
    */
   private Dimension2 root = new Dimension2(0, 0);

   public Object getItemCell(UiElement element) {
      return cells.get(element);
   }

   public void putItemCell(UiElement element, Object value) {
      cells.put(element, value);
      items.addElement(element);
   }

   public Dimension2 getLayoutSize() {
      return root;
   }

   public Vector getItems() {
      return items;
   }

   public Vector getVisibleItems() {
      Vector shown = new Vector();
      for (int i = 0; i < items.size(); i++) {
         if (((UiElement) items.elementAt(i)).isVisible()) {
            shown.addElement(items.elementAt(i));
         }
      }
      return shown;
   }

   public void arrange(Group group) {
      if (group instanceof Container) {
         apply((Container) group);
      }
   }

   public void apply(Container page) {
      // With no items firstRow stays above lastRow, both row loops are skipped and the layout size
      // becomes the page width by 0.
      int firstRow = Integer.MAX_VALUE, lastRow = Integer.MIN_VALUE;
      for (int i = 0; i < items.size(); i++) {
         CellInfo cell = (CellInfo) cells.get(items.elementAt(i));
         firstRow = Math.min(firstRow, cell.row);
         lastRow = Math.max(lastRow, cell.row);
      }
      int width = page.getWidth(), y = 0, rowWeights = 0;
      for (int row = firstRow; row <= lastRow; row++) {
         rowWeights += rowWeight(row);
      }
      // free is the height left for rows after the top offset, the bottom bar and any toolbar.
      int free = page.getHeight() - page.contentTop - page.bottomBarHeight
            - (page.toolbar == null ? 0 : page.toolbar.getHeight());
      for (int row = firstRow; row <= lastRow; row++) {
         int weights = 0, height = 0;
         for (int i = 0; i < items.size(); i++) {
            UiElement item = (UiElement) items.elementAt(i);
            CellInfo cell = (CellInfo) cells.get(item);
            if (cell.row == row) {
               weights += cell.weight;
               item.computeHeight();
               height = Math.max(height, item.getHeight());
            }
         }
         if (fillParent && rowWeights > 0) {
            // With free 400 and rows whose rowWeight is 1 and 3, the rows get 100 and 300; a row
            // with rowWeight 0 gets height 0.
            height = free * rowWeight(row) / rowWeights;
         }
         int x = 0, used = 0;
         for (int column = 0; weights > 0 && used < weights; column++) {
            for (int i = 0; i < items.size(); i++) {
               UiElement item = (UiElement) items.elementAt(i);
               CellInfo cell = (CellInfo) cells.get(item);
               if (cell.row == row && cell.column == column) {
                  used += cell.weight;
                  // Right edges come from the running weight total, so the last item ends exactly
                  // at width: width 300 with weights 1 and 2 gives edges 100 and 300, widths 100
                  // and 200, and percents 33 and 66.
                  int right = width * used / weights;
                  item.layoutX = x;
                  item.layoutY = y;
                  item.layoutWidth = right - x;
                  item.layoutHeight = height;
                  item.setWidth(right - x);
                  item.setHeight(height);
                  cell.used = right - x;
                  cell.percent = 100 * cell.weight / weights;
                  x = right;
               }
            }
         }
         y += height;
      }
      root = new Dimension2(width, y);
   }

   private int rowWeight(int row) {
      int weight = 0;
      for (int i = 0; i < items.size(); i++) {
         CellInfo cell = (CellInfo) cells.get(items.elementAt(i));
         if (cell.row == row) {
            weight = Math.max(weight, cell.rowWeight);
         }
      }
      return weight;
   }
}
