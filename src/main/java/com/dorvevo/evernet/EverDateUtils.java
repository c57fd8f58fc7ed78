package com.dorvevo.evernet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the API and of the app's date labels, and the day checks behind those labels.
 * The formats are shared instances: use them from the main thread.
 */
public final class EverDateUtils {

    /** The server's dates: UTC with a literal Z, e.g. 2016-04-01T12:30:00Z. */
    public static final SimpleDateFormat ISO_8601_DATE_FORMAT = utc("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /** Story dates that carry a numeric offset, e.g. 2016-04-01T12:30:00+0200. */
    public static final SimpleDateFormat NUX_STORY_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /** A capture time in the device's own time zone, without zone, e.g. 2016-04-01T14:30:00. */
    public static final SimpleDateFormat ISO_FORMAT_LOCAL =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat WEEKDAY_MONTH_DAY_FORMAT = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
    public static final SimpleDateFormat WEEKDAY_FULL_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault());

    private EverDateUtils() {
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String formatMonthYear(Date date) {
        return MONTH_YEAR_FORMAT.format(date);
    }

    /**
     * Epoch milliseconds of a server date (ISO 8601 with Z, or with a numeric offset); -1 when it
     * is null or matches neither.
     */
    public static long parseTimestamp(String date) {
        if (date == null) {
            return -1L;
        }
        try {
            return ISO_8601_DATE_FORMAT.parse(date).getTime();
        } catch (ParseException e) {
            try {
                return NUX_STORY_DATE_FORMAT.parse(date).getTime();
            } catch (ParseException e2) {
                return -1L;
            }
        }
    }

    /** The current user's created_at as epoch milliseconds, -1 when absent or unreadable. */
    public static long parseCurrentUserCreatedAt(String createdAt) {
        return parseTimestamp(createdAt);
    }

    public static boolean isToday(Date date) {
        return daysBeforeToday(date) == 0;
    }

    /** Yesterday: the calendar day before today. */
    public static boolean isRecent(Date date) {
        return daysBeforeToday(date) == 1;
    }

    public static boolean isThisYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Calendar days from the date's day to today: 0 today, 1 yesterday, 2 for any earlier day, -1 ahead. */
    private static long daysBeforeToday(Date date) {
        Calendar day = startOfDay(date);
        Calendar today = startOfDay(new Date());
        long count = 0;
        // Steps by calendar days, so a daylight-saving change does not shift the count.
        while (day.before(today) && count < 2) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            count++;
        }
        if (count == 0 && day.after(today)) {
            return -1;
        }
        return count;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
