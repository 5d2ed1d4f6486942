package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times as the app stores and shows them, in the device's time zone. The ids and file
 * names made of the time ("MMddHHmmss") fit in an int.
 */
public class TimeUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Date and time, e.g. "2024-05-01 13:45:10". */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** The date alone, e.g. "2024-05-01". */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    /** "yyyyMMdd", a folder per day. */
    public static String getDateStamp() {
        return format(System.currentTimeMillis(), "yyyyMMdd");
    }

    /** Digits of the time, for ids: "MMddHHmmss". */
    public static String formatMillis(long millis) {
        return format(millis, "MMddHHmmss");
    }

    public static int nextId() {
        return Integer.parseInt(formatMillis(System.currentTimeMillis()));
    }

    public static int currentSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** File names made of the time, "yyyyMMddHHmmssSSS". */
    public static String getTimeStamp() {
        return format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
    }

    public static Date getNow() {
        return new Date();
    }

    /** "yyyy-MM-dd" to a date; null when the text is no such date. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from start to end (negative when end comes first). */
    public static int daysBetween(Date start, Date end) {
        TimeZone tz = TimeZone.getDefault();
        long startLocal = start.getTime() + tz.getOffset(start.getTime());
        long endLocal = end.getTime() + tz.getOffset(end.getTime());
        return (int) ((endLocal - startLocal) / (24L * 60 * 60 * 1000));
    }
}
