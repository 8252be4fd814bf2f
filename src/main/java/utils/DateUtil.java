package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers. Every long time given here may be epoch seconds (server times) or milliseconds
 * (local times): a value below 100 000 000 000 in size is taken as seconds.
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static long toMillis(long t) {
        return Math.abs(t) < 100000000000L ? t * 1000 : t;
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentDateString() {
        return dateToString(getCurrentDate());
    }

    /** yyyy-MM-dd HH:mm:ss (a String, despite the name). */
    public static String convertToDate(long t) {
        return convertToDate(t, FULL);
    }

    public static String convertToDate(long t, String pattern) {
        return DateToString(pattern, convertTimeToDate(t));
    }

    public static Date convertTimeToDate(long t) {
        return new Date(toMillis(t));
    }

    public static String formatDate(String pattern, long t) {
        return convertToDate(t, pattern);
    }

    public static String formatDate(String pattern, Date d) {
        return DateToString(pattern, d);
    }

    public static String DateToString(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    public static String dateToString(Date d) {
        return DateToString(FULL, d);
    }

    /** Parses "yyyy-M-d H:mm" with or without ":ss"; null when the text is not a date. */
    public static Date StringToDate(String s) {
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(s.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** Whole calendar days from old to now (0 = same day); both yyyy-MM-dd[ HH:mm:ss]. */
    public static long getDistanceDays(String now, String old) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return Math.round((f.parse(now).getTime() - f.parse(old).getTime()) / 86400000.0);
    }

    /** {days, hours, minutes, seconds} from from to to. */
    public static long[] getDistanceTimes(long from, long to) {
        long s = (toMillis(to) - toMillis(from)) / 1000;
        return new long[]{s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
    }

    /** n consecutive days starting with start. */
    public static List<Date> getDatesAfterDate(Date start, int n) {
        List<Date> dates = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        for (int i = 0; i < n; i++) {
            dates.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** Epoch seconds, the unit of the server's times. */
    public static long getTimeShort(Date d) {
        return d.getTime() / 1000;
    }

    /** True when now lies outside [begin, end]; when end is before begin the window runs over midnight. */
    public static boolean notInTimeSpace(Date now, Date begin, Date end) {
        boolean inside = end.before(begin) ? !now.before(begin) || !now.after(end)
                : !now.before(begin) && !now.after(end);
        return !inside;
    }
}
