/*
 * Turns DataRecord fields into table cell text: a Calendar becomes day/month/year with a 1-based
 * month, null becomes an empty string, and anything else its String.valueOf form; the overload
 * without a field name yields a fixed placeholder.
 */
package com.welvitro.mobile.train;

import java.util.Calendar;

class RecordFormatter extends TableModel {
   private final Container table;

   RecordFormatter(Container table) {
      this.table = table;
   }

   @Override
   public String format(Object row, int rowIndex, int columnIndex) {
      return "<Error>";
   }

   @Override
   public String format(Object row, int rowIndex, int columnIndex, String field) {
      Object value = ((DataRecord)row).getValue(field);
      if (value != null && value instanceof Calendar) {
         Calendar calendar = (Calendar)value;
         value = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
      }

      return value == null ? "" : String.valueOf(value);
   }
}
