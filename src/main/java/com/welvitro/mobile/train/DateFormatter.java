/*
 * Formats numbers and dates from hand-parsed pattern strings and parses fixed-width dates.
 * formatNumber splits its pattern into a prefix, an integer run, an optional decimal run and a
 * suffix. formatDate groups runs of a repeated pattern letter into fields, and formatDateField
 * renders each one. padLeft and padRight do the zero padding for both. parseDate reads day, month,
 * year and optional time from fixed positions.
 */
package com.welvitro.mobile.train;

import java.util.Calendar;
import java.util.Date;

public class DateFormatter
{
	/**
	 * The empty entry at index 12 covers Calendar's thirteenth month value.
	 */
	static String[] monthNames =
	{ "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November",
			"December", "" };
	/**
	 * Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7.
	 */
	static String[] dayNames =
	{ "", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	public static String formatNumber(double num, String format)
	{
		// ##,###,###.00
		String numberFormat = "";
		String decimalFormat = "";
		String prefix = "";
		String suffix = "";
		// step tracks the part being read: 0 prefix, 1 integer run, 2 decimal run, 3 suffix.
		int step = 0;
		char decimalMarker = '.';
		boolean grouping = false;

		for (int i = 0; i < format.length(); i++)
		{
			char c = format.charAt(i);
			// The first '0', '9' or '#' starts the integer run, and only a repeat of that same
			// character extends it.
			if ((c == '0' || c == '9' || c == '#') && step == 0)
			{
				numberFormat = "" + c;
				step = 1;
			}
			else if (step == 2 && decimalFormat.length() == 0)
			{
				decimalFormat = "" + c;
			}
			else if (step == 2 && decimalFormat.length() > 0 && c == decimalFormat.charAt(0))
			{
				decimalFormat += c;
			}
			else if (step == 1 && c == numberFormat.charAt(0))
			{
				numberFormat += c;
			}
			else if (step == 1 && c == ',' && format.startsWith(numberFormat.substring(0, 1) + numberFormat.substring(0, 1) + numberFormat.substring(0, 1), i + 1)
					&& (i + 4 >= format.length() || format.charAt(i + 4) != numberFormat.charAt(0)))
			{
				// A ',' followed by exactly three run characters groups thousands, as in
				// "##,###,###.00"; any other ',' or '.' starts the decimal run.
				grouping = true;
			}
			else if (step == 1 && (c == '.' || c == ','))
			{
				step = 2;
				decimalMarker = c;
				continue;
			}
			else
			{
				// Any other character goes to the prefix before the run and to the suffix after
				// it. For example, "$#.00 kr" gives prefix "$" and suffix " kr".
				if (step == 1)
				{
					step = 3;
				}
				if (step == 2)
				{
					step = 3;
				}
				if (step == 0)
				{
					prefix += c;
				}
				if (step == 3)
				{
					suffix += c;
				}
			}
		}

		// The sign is kept apart from the digits and goes before them at the end, so -1.25 gives
		// "1" here and a fraction of 0.25 below.
		String sign = num < 0 ? "-" : "";
		num = Math.abs(num);
		String numPart = "" + (int) Math.floor(num);
		if (grouping)
		{
			// Inserts commas every three digits from the right, so "1234567" becomes "1234,567"
			// and then "1,234,567".
			for (int at = numPart.length() - 3; at > 0; at -= 3)
			{
				numPart = numPart.substring(0, at) + "," + numPart.substring(at);
			}
		}
		String decimalPart = "";
		if (numberFormat.startsWith("0"))
		{
			// A zero-led run pads the integer with zeros to the run length, so "000" with 7 gives
			// "007".
			numPart = padLeft(numPart, numberFormat.length());
		}

		double decimal = num - Math.floor(num);
		if (decimalFormat.length() > 0)
		{
			double roundNum = (int) MathUtil.pow(10.0, decimalFormat.length());
			// Truncates rather than rounds: 0.129 with "00" gives floor(12.9) / 100 = 0.12.
			decimal = Math.floor(decimal * roundNum) / roundNum;

			if (decimal > 0)
			{
				decimalPart = "" + decimal;
			}
			else
			{
				// A zero fraction leaves the digits empty. A zero-led decimal run then pads them
				// to "00", while a '#' run drops the fraction and its marker.
				decimalPart = "";
			}
			// These cut the double's string form after its separator, so 0.12 keeps "12".
			if (decimalPart.indexOf(",") >= 0)
			{
				decimalPart = decimalPart.substring(decimalPart.indexOf(",") + 1);
			}
			if (decimalPart.indexOf(".") >= 0)
			{
				decimalPart = decimalPart.substring(decimalPart.indexOf(".") + 1);
			}

			if (decimalFormat.charAt(0) == '0')
				decimalPart = padRight(decimalPart, decimalFormat.length());
			// The marker is added only when digits remain, so "#.##" with 3.0 gives "3".
			if (decimalPart.length() > 0)
				decimalPart = decimalMarker + decimalPart;
		}
		else
		{
			// With no decimal run, every fraction digit of the double's string form is kept, so
			// 2.5 gives "2.5".
			if (decimal > 0)
			{
				decimalPart = "" + decimal;
			}
			if (decimalPart.indexOf(",") >= 0)
			{
				decimalPart = decimalPart.substring(decimalPart.indexOf(",") + 1);
			}
			if (decimalPart.indexOf(".") >= 0)
			{
				decimalPart = decimalPart.substring(decimalPart.indexOf(".") + 1);
			}

			if (decimalPart.length() > 0)
				decimalPart = decimalMarker + decimalPart;
		}

		return prefix + sign + numPart + decimalPart + suffix;
	}

	// y yy yyy yyyy
	// M MM MMM MMMM MMMMM
	// d dd
	// a a
	// h hh
	// m mm
	// s ss
	// S SS
	// H HH
	// h hh
	// E 1 2 3 4
	private static String formatDateField(String field, Calendar date)
	{
		String fieldText = field;
		if (field.startsWith("y"))
		{
			fieldText = date.get(Calendar.YEAR) + "";
			if (field.length() < 4)
			{
				// Removes as many leading digits as the field has letters, so with a four-digit
				// year "yy" keeps the last two digits, "y" the last three and "yyy" the last one.
				fieldText = fieldText.substring(field.length());
			}
		}
		else if (field.startsWith("E"))
		{
			fieldText = dayNames[date.get(Calendar.DAY_OF_WEEK)];
			if (field.length() < 4)
			{
				// One to three 'E' letters give the first three letters of the day name. Four or
				// more give the full name.
				fieldText = fieldText.substring(0, 3);
			}
		}
		else if (field.startsWith("d"))
		{
			fieldText = padLeft("" + date.get(Calendar.DATE), field.length());
		}
		else if (field.startsWith("a"))
		{
			// Gives Calendar's AM_PM number, 0 or 1, not text.
			fieldText = date.get(Calendar.AM_PM) + "";
		}
		else if (field.startsWith("m"))
		{
			fieldText = padLeft("" + date.get(Calendar.MINUTE), field.length());
		}
		else if (field.startsWith("M"))
		{
			fieldText = date.get(Calendar.MONTH) + "";
			// One or two 'M' letters give the 1-based month number, zero padded. Three letters
			// give the short name, and four or more the full name.
			if (field.length() < 3)
			{
				fieldText = padLeft("" + (date.get(Calendar.MONTH) + 1), field.length());
			}
			else
			{
				fieldText = monthNames[date.get(Calendar.MONTH)];
				if (field.length() == 3)
				{
					fieldText = fieldText.substring(0, 3);
				}
			}
		}
		else if (field.startsWith("h"))
		{
			// Calendar.HOUR runs from 0 to 11.
			fieldText = padLeft("" + date.get(Calendar.HOUR), field.length());
		}
		else if (field.startsWith("H"))
		{
			fieldText = padLeft("" + date.get(Calendar.HOUR_OF_DAY), field.length());
		}
		else if (field.startsWith("s"))
		{
			fieldText = padLeft("" + date.get(Calendar.SECOND), field.length());
		}
		else if (field.startsWith("S"))
		{
			fieldText = padLeft("" + date.get(Calendar.MILLISECOND), field.length());
		}
		else
		{
			fieldText = field;
		}
		return fieldText;
	}

	public static String formatDate(java.util.Date date, String format)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String result = "";
		String tag = "";
		for (int i = 0; i < format.length(); i++)
		{
			char c = format.charAt(i);
			if (tag.length() > 0 && tag.charAt(0) == c)
			{
				tag = tag + c;
			}
			else
			{
				// The character that ends a run starts the next field or is copied, so "HHmm"
				// gives hours then minutes.
				if (tag.length() > 0)
				{
					result += formatDateField(tag, cal);
					tag = "";
				}
				if (c == 's' || c == 'S' || c == 'm' || c == 'M' || c == 'h' || c == 'H' || c == 'E' || c == 'y'
						|| c == 'a' || c == 'd')
				{
					tag = "" + c;
				}
				else
				{
					// Letters outside the set, and punctuation, are copied unchanged, so "dd/MM"
					// gives the day, a slash, then the month.
					result += c;
				}
			}
		}
		if (tag.length() > 0)
		{
			result += formatDateField(tag, cal);
		}
		return result;
	}

	public static Date parseDate(String dateStr) throws Exception
	{
		dateStr = dateStr.trim();
		if (dateStr.length() == 10 || dateStr.length() == 19)
		{
			// The separator positions are not checked, so "dd.mm.yyyy" and "dd/mm/yyyy" read the
			// same. A non-digit in a number slot throws NumberFormatException.
			int dd = Integer.parseInt(dateStr.substring(0, 2));
			int mm = Integer.parseInt(dateStr.substring(3, 5));
			int yyyy = Integer.parseInt(dateStr.substring(6, 10));

			int hour = 0;
			int minute = 0;
			int second = 0;

			// getInstance starts from the current time and is lenient by default, so an
			// out-of-range day rolls into the next month rather than failing.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, yyyy);
			// Calendar months are zero based
			cal.set(Calendar.MONTH, mm - 1);
			cal.set(Calendar.DATE, dd);
			if (dateStr.length() > 10)
			{
				hour = Integer.parseInt(dateStr.substring(11, 13));
				minute = Integer.parseInt(dateStr.substring(14, 16));
				second = Integer.parseInt(dateStr.substring(17, 19));
			}

			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, second);
			// Clearing the milliseconds makes two parses of the same string give equal Dates.
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTime();
		}
		else
		{
			throw new Exception("Date " + dateStr + " cannot be parsed, incorrect length " + dateStr.length());
		}
	}

	/**
	 * Strings already at or over size come back unchanged; "7" with size 2 gives "07".
	 */
	private static String padLeft(String str, int size)
	{
		String paddingStr = str;
		while (paddingStr.length() < size)
		{
			paddingStr = "0" + paddingStr;
		}
		return paddingStr;
	}

	private static String padRight(String str, int size)
	{
		String paddingStr = str;
		while (paddingStr.length() < size)
		{
			paddingStr = paddingStr + "0";
		}
		return paddingStr;
	}
}
