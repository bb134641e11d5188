/*
 * Checks a PagedTable of 30 rows with a text column and an editable toggle column. It shows the
 * table through TextEntryTest's helpers, then drives it with key presses and taps at computed cell
 * points. Row positions come from `contentTop`, the header height and the row height, and column
 * positions from `columnEnds`. A layout listener counts how often the table reports a change.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TableTest {
   private PagedTable table;
   private ToggleField toggle;
   /**
    * Counted by the layout listener; fresh for each test because JUnit makes a new instance per
    * test.
    */
   private int selections;

   @BeforeClass
   public static void startEmulator() {
      // Reuses TextEntryTest's emulator setup.
      TextEntryTest.startEmulator();
   }

   @Before
   public void showTable() {
      table = new PagedTable();
      table.setName("shopping");
      table.addColumn(new TextItem("item", "Item", 10, 2));
      toggle = new ToggleField("bought", null, 10, 2, new ButtonPainter());
      // Without this, a tap would not flip the toggle.
      toggle.editable = true;
      table.addColumn(toggle);
      for (int i = 0; i < 30; i++) {
         // Each row holds three values; the toggle column holds "f" or "t".
         table.getModel().addElement(new Object[] { "Item " + i, "f", "" });
      }
      table.addLayoutListener(new Callback2() {
         public void accept(PagedTable source) {
            selections++;
         }
      });
      TextEntryTest.show(table);
      TextEntryTest.paint();
   }

   private void tapRow(int visibleRow, int column) {
      // Taps 2 px inside the column, which starts at 0 or at the end of the previous column.
      int x = (column == 0 ? 0 : table.columnEnds[column - 1]) + 2;
      // Vertical centre of the visible row below the header.
      int y = table.contentTop + table.getHeaderHeight() + visibleRow * table.getRowHeight() + table.getRowHeight() / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   @Test
   public void aToggleFlipsItsCell() {
      final EventData[] told = new EventData[1];
      toggle.addListener(new Callback() {
         public void onEvent(EventData event) {
            told[0] = event;
         }
      });
      // The first page is shown, so visible row 1 is model row 1.
      tapRow(1, 1);
      assertEquals("t", ((Object[]) table.getItem(1))[1]);
      assertSame(table, told[0].eventTarget);
      // The event names the table and the row that changed.
      assertEquals(1, told[0].eventRow);
      tapRow(1, 1);
      assertEquals("f", ((Object[]) table.getItem(1))[1]);
   }

   @Test
   public void aPagedTablePagesAndSelectsARow() {
      assertEquals("Column labels come from the text table under <page>.<table>.<column>",
            "null.shopping.item", ((TextItem) table.getColumns().elementAt(0)).getLabel());
      int pageSize = table.pageSize;
      assertTrue(pageSize > 0 && pageSize < 30);
      App.canvas.keyPressed('5');
      App.canvas.keyPressed(-2);
      assertEquals(0, table.getSelectedRow());
      App.canvas.keyPressed('6');
      // Key '6' moves to the next page and selects its first row.
      assertEquals(pageSize, table.firstRow);
      assertEquals(pageSize, table.getSelectedRow());
      tapRow(1, 0);
      assertEquals(pageSize + 1, table.getSelectedRow());
      // Key '3' goes back a page; the selection keeps its place within the page, 1.
      App.canvas.keyPressed('3');
      assertEquals(0, table.firstRow);
      assertEquals(1, table.getSelectedRow());
      // Each of these moves reports at least one layout change.
      assertTrue(selections >= 3);
   }

   @Test
   public void aTapHandsTheColumnItemItsPointWithinTheCell() {
      final int[] at = new int[1];
      table.addColumn(new TextItem("note", "Note", 10, 2) {
         protected boolean onClicked(int x, int y) {
            at[0] = y;
            return true;
         }
      });
      // Repaints so the added column gets its `columnEnds` entry.
      TextEntryTest.paint();
      tapRow(1, 2);
      // The y passed to the item is relative to the cell, half a row height.
      assertEquals(table.getRowHeight() / 2, at[0]);
   }

   @Test
   public void aTapAfterAGroupJumpSelectsTheRowPaintedThere() {
      table.useGroups = true;
      // A group starts at row 5, so the jump below shows row 5 first.
      table.groupRows.addElement(new Integer(5));
      App.canvas.keyPressed('5');
      App.canvas.keyPressed(-2);
      assertEquals(5, table.firstRow);
      tapRow(1, 0);
      // Visible row 1 is now model row 6.
      assertEquals(6, table.getSelectedRow());
   }
}
