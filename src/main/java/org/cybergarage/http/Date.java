/*
 * Keeps the Calendar given to the constructor and reads its fields again on every call to
 * getDateString(), so changes made to that Calendar appear in the next string. The static helpers
 * turn Calendar's month and weekday numbers into English names and pad numbers to two digits, and
 * getDateString() joins them in header field order. The fields are read in whatever time zone the
 * Calendar itself carries.
 */
package org.cybergarage.http;

import java.util.Calendar;

/**
 * Formats a calendar as an HTTP date (RFC 822, updated by RFC 1123).
 */
public class Date
{
	////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////

	// 3-letter English abreviations of months.
	private static final String MONTH_STRING[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	// 3-letter English abreviations of days of week.
	private static final String WEEK_STRING[] = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	////////////////////////////////////////////////
	// Member variables
	////////////////////////////////////////////////

	private Calendar cal;
	
	////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////

	public Date(Calendar cal)
	{
		this.cal = cal;
	}

	////////////////////////////////////////////////
	// Calendar
	////////////////////////////////////////////////

	public Calendar getCalendar()
	{
		return cal;
	}

	////////////////////////////////////////////////
	// 
	// This method converts [month] to its [English] 3-letter abreviation.
	// 
	////////////////////////////////////////////////
	
	public final static String toMonthString(int month) 
	{
		// Calendar months start at JANUARY = 0, so month 2 gives index 2, "Mar". Any value outside
		// 0 to 11 returns "" instead of throwing.
		int monthIndex = month + Calendar.JANUARY;

		if ((monthIndex < Calendar.JANUARY) || (monthIndex > Calendar.DECEMBER))
			return "";
		return MONTH_STRING[monthIndex];
	}

	////////////////////////////////////////////////
	// This method converts [day] of week to its [English] 3-letter abreviation.
	////////////////////////////////////////////////

	public static final String toWeekString(int weekday) 
	{
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting SUNDAY gives 0 to 6.
		// Thursday, which is 5, gives index 4, "Thu".
		int weekdayIndex = weekday - Calendar.SUNDAY;

		if ((weekdayIndex < 0) || (weekdayIndex >= 7))
			return "";
		return WEEK_STRING[weekdayIndex];
	}

	////////////////////////////////////////////////
	// This method converts number as 2 digits
	////////////////////////////////////////////////
	
	public static final String toTimeString(int number) 
	{
		String buf = "";
		// Pads single digits only: 9 gives "09", while 27 stays "27".
		if (number < 10) {
			buf += "0";
		} 
		return buf + Integer.toString(number);
	}

	////////////////////////////////////////////////
	// RFC 822, updated by RFC 1123
	// ex) Thu, 27 Mar 2003 09:03:50 GMT
	////////////////////////////////////////////////

	public String getDateString()
	{
		// Uses HOUR_OF_DAY so that the time is on a 24-hour clock, as in 21:05:00.
		Calendar cal = getCalendar();
		String httpDate =
			toWeekString(cal.get(Calendar.DAY_OF_WEEK)) +
			", " +
			toTimeString(cal.get(Calendar.DAY_OF_MONTH))+
			" " +
			toMonthString(cal.get(Calendar.MONTH)) +
			" " +
			Integer.toString(cal.get(Calendar.YEAR)) +
			" " +
			toTimeString(cal.get(Calendar.HOUR_OF_DAY)) +
			":" +
			toTimeString(cal.get(Calendar.MINUTE)) +
			":" +
			toTimeString(cal.get(Calendar.SECOND)) +
			" GMT";
		return httpDate;
	}

}
