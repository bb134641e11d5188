package com.welvitro.mobile.train;

import java.util.Calendar;
import java.util.Date;

/**
 * A date typed as year (4 digits), month and day (2 digits each) or picked on a DatePicker.
 * order gives the order on screen: 1 year-month-day, 2 day-month-year, 3 month-day-year.
 */
public class DateField extends EditField {
   public int order = 1;

   public DateField() {
      super(-1, 1);
   }

   protected void createBuffer(int size) {
      super.createBuffer(size);
      buffer = new SplitFieldEditor(this, new EditField2[] {
            new Editor((byte) 1, 4, '0', 0, 9999), new Editor((byte) 1, 2, '0', 0, 12),
            new Editor((byte) 1, 2, '0', 0, 31) });
   }

   private Editor part(int index) {
      return (Editor) ((CompoundField) buffer).fields[index];
   }

   /**
    * Null while a part is still empty or zero.
    */
   public Date getDate() {
      long year = part(0).getNumber(), month = part(1).getNumber(), day = part(2).getNumber();
      if (year == 0 || month == 0 || day == 0) {
         return null;
      }
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(0));
      calendar.set(Calendar.YEAR, (int) year);
      calendar.set(Calendar.MONTH, (int) month - 1);
      calendar.set(Calendar.DATE, (int) day);
      return calendar.getTime();
   }

   public void setDate(Date date) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      part(0).setNumber(calendar.get(Calendar.YEAR));
      part(1).setText(twoDigits(calendar.get(Calendar.MONTH) + 1));
      part(2).setText(twoDigits(calendar.get(Calendar.DATE)));
      notifyListeners();
   }

   private static String twoDigits(int value) {
      return value < 10 ? "0" + value : "" + value;
   }

   /**
    * The parts in the order shown.
    */
   protected char[] getDisplayChars(boolean updateCaret) {
      char[] chars = getChars(updateCaret, false);
      if (order == 1) {
         return chars;
      }
      String[] parts = { part(0).paddedText(), part(1).paddedText(), part(2).paddedText() };
      String shown = order == 2 ? parts[2] + parts[1] + parts[0] : parts[1] + parts[2] + parts[0];
      return shown.toCharArray();
   }
}
