/*
 * Checks DateFormatter's pattern output for a date with a set time and for numbers, comparing each
 * result to a fixed string.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateFormatterTest {
   @Test
   public void formatsDates() {
      // Hour 14 and minute 7 are set on the helper's date so HH and mm have non-zero values to
      // print.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(TextEntryTest.date(2024, Calendar.JANUARY, 5));
      calendar.set(Calendar.HOUR_OF_DAY, 14);
      calendar.set(Calendar.MINUTE, 7);
      Date date = calendar.getTime();
      assertEquals("05 Jan 2024, Fri", DateFormatter.formatDate(date, "dd MMM yyyy, EEE"));
      // Fields right after one another.
      assertEquals("1407", DateFormatter.formatDate(date, "HHmm"));
      assertEquals("20240105", DateFormatter.formatDate(date, "yyyyMMdd"));
   }

   @Test
   public void formatsNumbers() {
      // Zeros pad to a digit count, # prints the value as given, commas group as the pattern
      // shows, trailing text like KB is kept, and in "0,0" the comma is the decimal mark.
      assertEquals("$01.50", DateFormatter.formatNumber(1.5, "$00.00"));
      assertEquals("$07.00", DateFormatter.formatNumber(7, "$00.00"));
      assertEquals("1.25", DateFormatter.formatNumber(1.25, "#"));
      assertEquals("1,234,567.50", DateFormatter.formatNumber(1234567.5, "##,###,###.00"));
      assertEquals("2,500 KB", DateFormatter.formatNumber(2500, "###,###,### KB"));
      assertEquals("3,5", DateFormatter.formatNumber(3.5, "0,0"));
      // A negative number keeps its digits and puts its sign before the padding.
      assertEquals("-1.25", DateFormatter.formatNumber(-1.25, "0.00"));
      assertEquals("-007", DateFormatter.formatNumber(-7, "000"));
   }
}
