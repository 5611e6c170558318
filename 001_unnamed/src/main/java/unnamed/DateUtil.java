/*
 * Formats timestamps into display strings, using date patterns read from the application's string
 * resources and applied with Android's DateFormat. The relative formatters build a Time for the
 * timestamp and one for now, then choose a pattern by branch: different year, same day of year,
 * exactly one day earlier, or otherwise. date2String applies the pattern and turns any formatting
 * failure into an empty string, and formatWithPrefix and formatWithLabel wrap formatRelativeDate's
 * result in further resource strings.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
	public static final SimpleDateFormat DATE_ONLY_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_TIME_WEEK_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm E");
	public static long lastTickMillis = 0L;

	public static SimpleDateFormat customFormat = null;

	/**
	 * Takes seconds rather than milliseconds: zero or negative input returns null, and 1 second
	 * becomes 1000 ms before it is formatted with a fixed pattern.
	 */
	public static String formatOptionalTime(long seconds) {
		if (seconds <= 0)
			return null;
		long millis = seconds * 1000L;
		Time time = new Time();
		time.set(millis);
		Time now = new Time();
		now.setToNow();
		String pattern = PhoneBookUtils.APPLICATION_CONTEXT
				.getString(R.string.date_str_format1);
		return date2String(millis, pattern);
	}

	public static String formatRelativeDay(long millis) {
		Time time = new Time();
		time.set(millis);
		Time now = new Time();
		now.setToNow();
		String pattern;
		// Yesterday is only detected within one year: a timestamp on 31 December viewed on 1
		// January takes the different-year branch instead.
		if (now.year != time.year) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format5);
		} else if (now.yearDay == time.yearDay) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format2);
		} else if (now.yearDay - time.yearDay == 1) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format4);
		} else {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format3);
		}
		return date2String(millis, pattern);
	}

	public static String formatWithPrefix(long millis, String prefix) {
		String relative = formatRelativeDate(millis);
		// The relative date goes into the first format argument and the prefix into the second,
		// and the result is trimmed of surrounding whitespace.
		return PhoneBookUtils.APPLICATION_CONTEXT.getString(
				R.string.time_display_with_prefix, relative, prefix).trim();
	}

	public static String formatWithLabel(long millis) {
		String relative = formatRelativeDate(millis);
		return PhoneBookUtils.APPLICATION_CONTEXT
				.getString(R.string.time_display_with_title, relative);
	}

	/**
	 * Uses the same four-way choice as formatRelativeDay, but with a different set of pattern
	 * resources.
	 */
	public static String formatRelativeDate(long millis) {
		Time time = new Time();
		time.set(millis);
		Time now = new Time();
		now.setToNow();
		String pattern;
		if (now.year != time.year) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format7);
		} else if (now.yearDay == time.yearDay) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format2);
		} else if (now.yearDay - time.yearDay == 1) {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format6);
		} else {
			pattern = PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.date_display_format8);
		}
		return date2String(millis, pattern);
	}

	/**
	 * Builds a new SimpleDateFormat on each call rather than using the static instances. An
	 * invalid pattern throws from the constructor, while a null date or a formatting failure
	 * yields null.
	 */
	public static String formatDate(Date date, String pattern) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		String result = null;
		if (date != null) {
			try {
				result = format.format(date);
			} catch (Exception e) {
				Log.w("log", "ParseException");
				Log.w("log", e);
			}
		}
		return result;
	}

	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	public static long currentSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	private static String date2String(long millis, String pattern) {
		String result = "";
		try {
			result = DateFormat.format(pattern, millis).toString();
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Returns minutes since midnight from the hour and minute fields, e.g. 13:45 gives 13 * 60 +
	 * 45 = 825.
	 */
	public static int currentMinuteOfDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis());
		int minutesOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
				* 60 + Calendar.getInstance().get(Calendar.MINUTE);
		return minutesOfDay;
	}
}
