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
      // Calendar values print as day/month/year without padding. MONTH is zero-based, hence the
      // +1. Null becomes an empty string.
      if (value != null && value instanceof Calendar) {
         Calendar calendar = (Calendar)value;
         value = (new StringBuffer()).append("").append(calendar.get(5)).append("/").append(calendar.get(2) + 1).append("/").append(calendar.get(1)).toString();
      }

      return value == null ? "" : String.valueOf(value);
   }
}
