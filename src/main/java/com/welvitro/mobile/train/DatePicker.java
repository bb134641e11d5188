/*
 * Month-calendar screen laid out as a grid: an optional title row with previous/next month buttons
 * and the date, optional weekday headers, and 6 x 7 day buttons named "day-<week>-<column>" and
 * chained through "previous" and "next" properties. showCalendar fills the cells for calendar's
 * month with weeks starting on Monday, then follows the chain to fill the leading and trailing
 * cells with days of the adjacent months. Month buttons, swipes and day taps change calendar
 * through moveTo or by setting it directly, and select or a day tap writes it to dateTarget.
 * buildLayout must run before showCalendar, which looks cells up by name.
 */
package com.welvitro.mobile.train;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class DatePicker extends Container
{
	public DateField dateTarget;

	public TextWidget defaultStyle = CellStyles.dayStyle;
	public TextWidget monthStyle = CellStyles.monthDayStyle;
	public TextWidget todayStyle = CellStyles.todayStyle;

	public boolean showTitleBar = true;
	public boolean showDayHeaders = true;
	public boolean closeOnSelect = true;

	/**
	 * The same object the caller passed to showCalendar, not a copy. moveTo and day taps change it
	 * in place. It stays null until showCalendar runs, so onSwipe and the month, select and day
	 * actions need that call first.
	 */
	private Calendar calendar;

	public DatePicker()
	{
		super();
		setName("datepicker");
	}

	@Override
	public void buildLayout()
	{
		ContentLayout layout = new ContentLayout();
		layout.fillParent = true;
		layout.scrollable = false;
		setLayout(layout);

		if (showTitleBar)
		{
			TextLabel dateTextLabel = new TextLabel("dd MMMMMMM yyyy", 1);
			dateTextLabel.included = false;
			dateTextLabel.setName("date");
			add(new Button("month_previous", "month_previous", new ImageItem("spinner_focused_left.png")),
					new CellInfo(1, 0, 1, 2));
			add(dateTextLabel, new CellInfo(1, 1, 1, 3));
			add(new Button("month_next", "month_next", new ImageItem("spinner_focused_right.png")), new CellInfo(1,
					2, 1, 2));
		}

		if (showDayHeaders)
		{
			for (int i = 0; i < 7; i++)
			{
				TextLabel dayHeader = new TextLabel("", 1);
				dayHeader.setName("dayheader-" + i);
				add(dayHeader, new CellInfo(2, i, 1, 1));
			}
		}

		Button lastCell = null;
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 7; j++)
			{
				String name = "day-" + i + "-" + j;
				Button cell = new Button(name, "", defaultStyle);
				// Day rows start at row 3, so rows 1 and 2 stay reserved for the title and headers
				// even when those are hidden.
				add(cell, new CellInfo(i + 3, j, 1, 1));

				// The chain crosses row ends and runs from day-0-0 to day-5-6, so following it
				// reaches every cell before or after the month.
				if (lastCell != null)
				{
					cell.setProperty("previous", lastCell);
					lastCell.setProperty("next", cell);
				}
				lastCell = cell;
			}
		}

		// back and select are the names that onItemAction matches.
		runScript("ToolBar toolbar; add button back, select;");
		layout.apply(this);
	}

	@Override
	public void onSwipe(int startX, int startY, int endX, int endY)
	{
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		// Direction 2 moves a month back and 3 a month forward. The drag must cover more than half
		// the width or more than 100 px, so on a 240 px screen a 130 px swipe counts.
		int direction = getDragDirection(startX, startY, endX, endY);
		if (direction == 2 || direction == 3)
		{
			int movement = Math.abs(startX - endX);
			if (movement > (this.getWidth() / 2) || movement > 100)
			{
				if (direction == 2)
				{
					month--;
					// Going back from January gives December of the year before.
					if (month < 0)
					{
						year--;
						month = 11;
					}
					moveTo(year, month);
				}
				else
				{
					month++;
					if (month > 11)
					{
						year++;
						month = 0;
					}
					moveTo(year, month);
				}
			}
		}

		// Runs whether or not the month changed.
		markAllDirty();
		repaint();
	}

	public void showCalendar(Calendar calendar)
	{
		this.calendar = calendar;

		if (showTitleBar)
		{
			TextLabel dateCompo = (TextLabel) findItemByName("date");
			dateCompo.setText(calendar.get(Calendar.DATE) + " " + CalendarUtil.getMonthName(calendar.get(Calendar.MONTH))
					+ " " + calendar.get(Calendar.YEAR));
		}
		// Column order, Monday first. A day's column is the index of its DAY_OF_WEEK here.
		int[] days =
		{ Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
				Calendar.SUNDAY };

		if (showDayHeaders)
		{
			for (int i = 0; i < days.length; i++)
			{
				String dayName = CalendarUtil.getWeekdayName(days[i]);
				TextLabel headerCompo = (TextLabel) findItemByName("dayheader-" + i);
				if (headerCompo != null)
					headerCompo.setText(dayName);
			}
		}

		// reset styles and get rid of any "date" properties
		Vector comps = findItems("day-*");
		for (int i = 0; i < comps.size(); i++)
		{
			Button compo = (Button) comps.elementAt(i);
			compo.style = defaultStyle;
			compo.removeProperty("date");
		}

		Calendar today = Calendar.getInstance();
		Vector monthDays = CalendarUtil.getMonthDays(calendar);

		// day is -1 until the first entry's column is found. After that it advances by one and
		// wraps to 0 on a new week.
		int day = -1;
		int week = 0;
		String firstComp = null;
		String lastComp = null;
		for (int i = 0; i < monthDays.size(); i++)
		{
			boolean isToday = false;
			Calendar current = (Calendar) monthDays.elementAt(i);
			if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& current.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& current.get(Calendar.DATE) == today.get(Calendar.DATE))
			{
				isToday = true;
			}

			if (day == -1)
			{
				int compareDay = current.get(Calendar.DAY_OF_WEEK);
				day = -1;
				for (int j = 0; j < days.length; j++)
				{
					if (compareDay == days[j])
					{
						day = j;
						// A month starting on Monday begins in week 1, so row 0 is left for the
						// previous month's days. Example: a month starting on Wednesday fills
						// day-0-2 first and reaches day-1-0 on the following Monday.
						if (j == 0)
							week = 1;
						break;
					}
				}
			}
			else if (day == 6)
			{
				day = 0;
				week++;
			}
			else
			{
				day++;
			}

			String name = "day-" + week + "-" + day;
			if (i == 0)
			{
				firstComp = name;
			}
			else if (i == monthDays.size() - 1)
			{
				lastComp = name;
			}

			Button cell = (Button) findItemByName(name);
			if (cell != null)
			{
				int currentDay = current.get(Calendar.DATE);
				int currentMonth = current.get(Calendar.MONTH);

				cell.style = monthStyle;
				if (isToday == true)
				{
					cell.style = todayStyle;
				}

				cell.setProperty("date", new int[]
				{ currentDay, currentMonth });
				cell.setText(currentDay < 10 ? ("0" + currentDay) : ("" + currentDay));
				// Focuses the cell whose day number matches calendar's day.
				if (this.calendar.get(Calendar.DATE) == currentDay)
				{
					focusItem(cell, false);
				}
			}
		}

		// fill the cells before the first and after the last day of the month
		// with the days of the adjacent months
		Button compo = (Button) findItemByName(firstComp);
		Calendar compoDate = (Calendar) monthDays.elementAt(0);
		do
		{
			compo = (Button) compo.getProperty("previous");
			if (compo != null)
			{
				compoDate = CalendarUtil.previousDay(compoDate);
				int currentDay = compoDate.get(Calendar.DATE);
				int currentMonth = compoDate.get(Calendar.MONTH);
				compo.setProperty("date", new int[]
				{ currentDay, currentMonth });
				compo.setText(currentDay < 10 ? ("0" + currentDay) : ("" + currentDay));
			}
			else
			{
				break;
			}
		}
		while (true);

		// Likewise walks forward from the month's last cell to the end of the chain, counting days
		// up.
		compo = (Button) findItemByName(lastComp);
		compoDate = (Calendar) monthDays.elementAt(monthDays.size() - 1);
		do
		{
			compo = (Button) compo.getProperty("next");
			if (compo != null)
			{
				compoDate = CalendarUtil.nextDay(compoDate);
				int currentDay = compoDate.get(Calendar.DATE);
				int currentMonth = compoDate.get(Calendar.MONTH);
				compo.setProperty("date", new int[]
				{ currentDay, currentMonth });
				compo.setText(currentDay < 10 ? ("0" + currentDay) : ("" + currentDay));
			}
			else
			{
				break;
			}
		}
		while (true);
	}

	/**
	 * Shows the month, keeping the day when the month has it and its last day otherwise.
	 */
	private void moveTo(int year, int month)
	{
		// Example: on the 31st, moving to April (month 3) gives min(31, 30) = 30.
		int day = Math.min(calendar.get(Calendar.DATE), CalendarUtil.daysInMonth(year, month));
		// Setting day 1 before the year and month means the month change is made with a day that
		// every month has.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		showCalendar(calendar);
	}

	public void showDate(Date date)
	{
		// Wraps the Date in a fresh Calendar, which showCalendar keeps as its own.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		showCalendar(calendar);
	}

	@Override
	public void onItemAction(Button comp)
	{
		if ("select".equals(comp.getName()))
		{
			// dateTarget must be set before a select or a day tap with closeOnSelect.
			dateTarget.setDate(calendar.getTime());
			ScreenManager.back();
		}
		else if ("back".equals(comp.getName()))
		{
			ScreenManager.back();
		}
		else if ("month_previous".equals(comp.getName()))
		{
			int month = calendar.get(Calendar.MONTH);
			if (month == 0)
			{
				moveTo(calendar.get(Calendar.YEAR) - 1, 11);
			}
			else
			{
				moveTo(calendar.get(Calendar.YEAR), month - 1);
			}
		}
		else if ("month_next".equals(comp.getName()))
		{
			int month = calendar.get(Calendar.MONTH);
			if (month == 11)
			{
				moveTo(calendar.get(Calendar.YEAR) + 1, 0);
			}
			else
			{
				moveTo(calendar.get(Calendar.YEAR), month + 1);
			}
		}
		else if (comp.getName().startsWith("day-"))
		{
			// selecting a day essentially triggers a select action
			int[] date = (int[]) comp.getProperty("date");
			// The stored pair holds day and month only: a December day on a January page is of the
			// year before, a January day on a December page of the year after.
			int shown = calendar.get(Calendar.MONTH);
			int year = calendar.get(Calendar.YEAR) + (shown == 0 && date[1] == 11 ? -1 : shown == 11 && date[1] == 0 ? 1 : 0);
			// Day 1 first, for the same reason as in moveTo. Example: a cell {31, 11} tapped on a
			// January page sets the 31st of December of the year before.
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, date[1]);
			calendar.set(Calendar.DATE, date[0]);
			if (closeOnSelect)
			{
				dateTarget.setDate(calendar.getTime());
				ScreenManager.back();
			}
		}
	}

	@Override
	public void onShow()
	{
		super.onShow();
	}

	@Override
	public void setValue(Object obj)
	{
		// null or any non-Date shows the current date.
		if (obj == null || !(obj instanceof Date))
		{
			showCalendar(Calendar.getInstance());
		}
		else
		{
			showDate((Date) obj);
		}
	}
}
