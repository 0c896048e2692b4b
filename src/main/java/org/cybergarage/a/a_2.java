/*
 * Keeps the Calendar given to the constructor and reads its fields again on every call to b(), so
 * changes made to that Calendar appear in the next string. The static helpers turn Calendar's
 * month and weekday numbers into English names and pad numbers to two digits, and b() joins them
 * in header field order. The fields are read in whatever time zone the Calendar itself carries.
 */
package org.cybergarage.a;

import java.util.Calendar;

/**
 * Formats a calendar as an HTTP date (RFC 822, updated by RFC 1123).
 */
public class a_2
{
	////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////

	// 3-letter English abreviations of months.
	private static final String b[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	// 3-letter English abreviations of days of week.
	private static final String c[] = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	////////////////////////////////////////////////
	// Member variables
	////////////////////////////////////////////////

	private Calendar a;
	
	////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////

	public a_2(Calendar cal)
	{
		a = cal;
	}

	////////////////////////////////////////////////
	// Calendar
	////////////////////////////////////////////////

	public Calendar a()
	{
		return a;
	}

	////////////////////////////////////////////////
	// 
	// This method converts [month] to its [English] 3-letter abreviation.
	// 
	////////////////////////////////////////////////
	
	public final static String a(int month) 
	{
		// Calendar months start at JANUARY = 0, so month 2 gives index 2, "Mar". Any value outside
		// 0 to 11 returns "" instead of throwing.
		int monthIndex = month + Calendar.JANUARY;

		if ((monthIndex < Calendar.JANUARY) || (monthIndex > Calendar.DECEMBER))
			return "";
		return b[monthIndex];
	}

	////////////////////////////////////////////////
	// This method converts [day] of week to its [English] 3-letter abreviation.
	////////////////////////////////////////////////

	public static final String b(int weekday) 
	{
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting SUNDAY gives 0 to 6.
		// Thursday, which is 5, gives index 4, "Thu".
		int weekdayIndex = weekday - Calendar.SUNDAY;

		if ((weekdayIndex < 0) || (weekdayIndex >= 7))
			return "";
		return c[weekdayIndex];
	}

	////////////////////////////////////////////////
	// This method converts number as 2 digits
	////////////////////////////////////////////////
	
	public static final String c(int number) 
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

	public String b()
	{
		// Uses HOUR_OF_DAY so that the time is on a 24-hour clock, as in 21:05:00.
		Calendar cal = a();
		String httpDate =
			b(cal.get(Calendar.DAY_OF_WEEK)) +
			", " +
			c(cal.get(Calendar.DAY_OF_MONTH))+
			" " +
			a(cal.get(Calendar.MONTH)) +
			" " +
			Integer.toString(cal.get(Calendar.YEAR)) +
			" " +
			c(cal.get(Calendar.HOUR_OF_DAY)) +
			":" +
			c(cal.get(Calendar.MINUTE)) +
			":" +
			c(cal.get(Calendar.SECOND)) +
			" GMT";
		return httpDate;
	}

}
