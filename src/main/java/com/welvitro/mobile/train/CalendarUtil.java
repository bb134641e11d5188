package com.welvitro.mobile.train;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Month and weekday names (DateFormatter's) and day arithmetic for the DatePicker.
 */
public class CalendarUtil {
   private static final long DAY_MS = 24L * 60 * 60 * 1000;

   public static String getMonthName(int month) {
      return DateFormatter.monthNames[month];
   }

   /**
    * The first three letters of the weekday (Calendar.SUNDAY .. SATURDAY).
    */
   public static String getWeekdayName(int dayOfWeek) {
      return DateFormatter.dayNames[dayOfWeek].substring(0, 3);
   }

   public static int daysInMonth(int year, int month) {
      if (month == Calendar.FEBRUARY) {
         return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
      }
      return month == Calendar.APRIL || month == Calendar.JUNE || month == Calendar.SEPTEMBER
            || month == Calendar.NOVEMBER ? 30 : 31;
   }

   /**
    * One Calendar for each day of the month that calendar is in, from the 1st.
    */
   public static Vector getMonthDays(Calendar calendar) {
      int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH);
      Vector days = new Vector();
      for (int day = 1; day <= daysInMonth(year, month); day++) {
         Calendar c = Calendar.getInstance();
         c.setTime(calendar.getTime());
         c.set(Calendar.DATE, day);
         days.addElement(c);
      }
      return days;
   }

   public static Calendar previousDay(Calendar calendar) {
      return shift(calendar, -1);
   }

   public static Calendar nextDay(Calendar calendar) {
      return shift(calendar, 1);
   }

   private static Calendar shift(Calendar calendar, int days) {
      Calendar c = Calendar.getInstance();
      c.setTime(new Date(calendar.getTime().getTime() + days * DAY_MS));
      return c;
   }
}
