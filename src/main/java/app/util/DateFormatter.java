package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats and parses dates. Without a pattern, times are "HH:mm" and dates are "yyyy-MM-dd".
 * Parsing gives null for text that doesn't match.
 */
public class DateFormatter {

	private static final String TIME_PATTERN = "HH:mm";
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String LOCATION_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final List<Date> pool = new ArrayList<Date>();

	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call, because instances are not thread-safe.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String format(Date date) {
		return format(date, TIME_PATTERN);
	}

	public static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			// Parsing is lenient and reads only the leading text. "12:30abc" parses as 12:30, and
			// "25:70" rolls over to 02:10 the next day.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parse(String text) {
		return parse(text, TIME_PATTERN);
	}

	public static String formatDate(Date date) {
		return format(date, DATE_PATTERN);
	}

	public static String formatDate(Calendar calendar) {
		return formatDate(calendar.getTime());
	}

	public static Date parseDate(String text) {
		return parse(text, DATE_PATTERN);
	}

	/**
	 * A location fix time ("yyyy-MM-dd HH:mm:ss") as a Date taken from a pool; the current time when
	 * the text doesn't parse. Hand it back with recycle.
	 */
	public static Date toDate(String time) {
		Date parsed = parse(time, LOCATION_TIME_PATTERN);
		// Null or unparseable text gives the current time.
		long millis = parsed != null ? parsed.getTime() : System.currentTimeMillis();
		Date date;
		synchronized (pool) {
			// Reuses the last pooled Date, or makes one when the pool is empty. The pool has no
			// size limit.
			date = pool.isEmpty() ? new Date() : pool.remove(pool.size() - 1);
		}
		// Overwrites whatever time the recycled Date held.
		date.setTime(millis);
		return date;
	}

	public static void recycle(Date date) {
		// A recycled date must not be used again, because toDate hands it out to the next caller.
		// Null is ignored.
		if (date != null) {
			synchronized (pool) {
				pool.add(date);
			}
		}
	}
}
