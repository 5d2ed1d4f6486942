/*
 * Static date and time helpers with no fields: each call builds its own Calendar and
 * SimpleDateFormat, in the default time zone and, unless a locale is passed, the default locale,
 * so nothing carries over from one call to the next. Methods either read the system clock,
 * reformat strings between patterns, or do day, month and year arithmetic on Calendar.
 * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
 * Most parse failures are caught and turned into a fallback value (null, 0, false, 366, an empty
 * string or today), while compare and one roll overload let ParseException reach the caller. A few
 * methods build on others: getDateTimePartFromStr on changeStringFormat, two roll overloads on
 * getStringFromDate, and the string isSameMonth on getDateFromTimeStr.
 */
package cn.galdevia.poster.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期操作工具类
 */
public class DateTimeUtil {

    /**
     * 获得当前时间 Date类型
     * 
     * @return 当前Date
     */
    public static Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static String getCurrentDateStr(String type) {
        // The caller supplies the pattern, so an invalid pattern throws IllegalArgumentException
        // here; the default locale decides month and weekday names if the pattern asks for them.
        SimpleDateFormat m_sdfrmt = new SimpleDateFormat(type, Locale
                        .getDefault());
        return m_sdfrmt.format(getCurrentDate());
    }

    /**
     * 获得当前时间小时数 int类型
     * 
     * @return 当前时间小时数
     */
    public static int getCurrentTimeHH() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour value, 0 to 23, so 3 PM gives 15.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获得当前时间分钟数 int类型
     * 
     * @return 当前分钟数
     */
    public static int getCurrentTimeMM() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取当年所有日期(MM-ddEE)
     * 
     * @return
     */
    public static List<String> getCurYearDays() {
        List<String> dates = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Day 0 of January is resolved leniently to December 31 of the previous year; because the
        // loop adds a day before each format, the first entry is January 1 and the last is
        // December 31.
        calendar.set(year, Calendar.JANUARY, 0);
        // The loop count must match the year length so the walk stops exactly on December 31; 2024
        // gives 366 entries, 2023 gives 365.
        int days = (isLeap(year)) ? 366 : 365;

        for (int i = 0; i < days; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // EE is rendered with the Chinese locale, so the weekday name after the day number is
            // Chinese whatever the device language is.
            SimpleDateFormat formatter = new SimpleDateFormat(
                            "MM-ddEE", Locale.CHINESE);
            dates.add(formatter.format(calendar.getTime()));
        }

        return dates;
    }

    /**
     * 是否闰年
     * 
     * @param year
     * @return
     */
    private static boolean isLeap(int year) {
        Calendar calendar = Calendar.getInstance();
        // The cast depends on Calendar.getInstance() returning a GregorianCalendar for the default
        // locale; isLeapYear then applies the Gregorian rule, so 2024 and 2000 are leap years and
        // 1900 is not.
        GregorianCalendar c = (GregorianCalendar) calendar;
        return c.isLeapYear(year);
    }

    /**
     * 获得当前时间是当年的第几天
     * 
     * @return
     */
    public static int getNowDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获得输入时间是当年的第几天
     * 
     * @return
     */
    public static int getTargetDayOfYear(String targetDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            // The input must start with yyyy-MM-dd; "2024-03-01" gives day 61, which is 31 for
            // January plus 29 for February plus 1.
            date = sdf.parse(targetDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string silently yields today's day of the year rather than an error
            // value.
            return getNowDayOfYear();
        }
    }

    /**
     * 获得系统当前日期年份
     * 
     * @return
     */
    public static int getCurYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获得系统当前日期月份
     * 
     * @return
     */
    public static int getCurMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 获得系统当前日期天
     * 
     * @return
     */
    public static int getCurDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将日期字符串转化为日期。如果转化失败，返回null。
     * 
     * @param strDate
     *            日期字符串 ：2006-10-11
     * @return
     */
    public static Date converToDate(String strDate) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
            // Leniency rolls invalid fields forward, so "2006-13-01" becomes 2007-01-01, and text
            // after the date is ignored.
            return simpleDateFormat.parse(strDate);
        } catch (Exception e) {
            // Every exception, including the one from a null argument, collapses into null.
            return null;
        }
    }

    /**
     * 获取当前日期
     * 
     * @return
     */
    public static String getCurDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurDateYYYYMMDD() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurDate4() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期+中文描述
     * 
     * @return
     */
    public static String getCurDate2() {
        String date = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy年MM月dd日");
            date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            // If formatting throws, the raw millisecond count is returned as text, so callers may
            // get a number instead of the Chinese date form.
            date = System.currentTimeMillis() + "";
        }
        return date;
    }

    /**
     * 获取当前日期+中文描述(MM-DD)
     * 
     * @return 如 12月25日
     */
    public static String getCurDate3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期和时间
     * 
     * @return
     */
    public static String getCurDateYYMMDDHHMMSS() {
        String dateTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
            dateTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            // Same fallback as getCurDate2: on an exception the millisecond count is returned as
            // digits in place of yyyyMMddHHmmss.
            dateTime = System.currentTimeMillis() + "";
        }
        return dateTime;
    }

    /**
     * <p>
     * Title:getDayofWeek
     * </p>
     * <p>
     * Description:(根据日期获取当天为星期几)
     * </p>
     * 
     * @param date
     * @return
     */
    public static int getDayofWeek(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 规定日期格式
        Calendar c = Calendar.getInstance();
        Date testDate = null;
        try {
            // When parsing fails, c still holds the current instant, so the weekday of today is
            // returned.
            testDate = sdf.parse(date);
            c.setTime(testDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The value is a Calendar constant from 1 (Sunday) to 7 (Saturday); "2024-01-01" is a
        // Monday and gives 2.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据日期，获取等于该日期的后一天的日期
     * 
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Setting DATE to day + 1 relies on lenient carry into month and year: "2024-02-29"
        // becomes "2024-03-01" and "2023-12-31" becomes "2024-01-01".
        c.set(Calendar.DATE, day + 1);

        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 根据日期，获取等于该日期的后一天的日期
     * 
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayAfter2(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // With the yy pattern, a two-digit year is placed within a century window around now
            // ("24年03月01日" becomes 2024), and more digits are taken literally; the output always
            // has four year digits.
            date = new SimpleDateFormat("yy年MM月dd日").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy年MM月dd日").format(c
                        .getTime());
        return dayAfter;
    }

    /**
     * 根据日期，获取等于该日期的后一天的日期
     * 
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayAfter3(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // No year is parsed, so the date falls in 1970, which is not a leap year: "02月28日"
            // gives "03月01日", and "02月29日" first rolls to March 1 and then yields "03月02日".
            date = new SimpleDateFormat("MM月dd日").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);

        return new SimpleDateFormat("MM月dd日").format(c.getTime());
    }

    /**
     * <p>
     * Title:getDayofWeekFromDate
     * </p>
     * <p>
     * Description:(根据日期获取当天为星期几)
     * </p>
     * 
     * @param date
     * @return
     */
    public static String getDayofWeekFromDate(String date) {
        int dayOfWeek = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 规定日期格式
        Calendar c = Calendar.getInstance();
        Date testDate = null;
        try {
            testDate = sdf.parse(date);
            c.setTime(testDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // As in getDayofWeek, an unparseable date leaves c at today, so today's weekday name is
        // returned; DAY_OF_WEEK is always 1 to 7, so one of the seven cases matches.
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekName = "";
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                dayOfWeekName = "周一";
                break;
            case Calendar.TUESDAY:
                dayOfWeekName = "周二";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekName = "周三";
                break;
            case Calendar.THURSDAY:
                dayOfWeekName = "周四";
                break;
            case Calendar.FRIDAY:
                dayOfWeekName = "周五";
                break;
            case Calendar.SATURDAY:
                dayOfWeekName = "周六";
                break;
            case Calendar.SUNDAY:
                dayOfWeekName = "周日";
                break;
            default:
                break;
        }
        return dayOfWeekName;
    }

    /**
     * 通过年份获取某年二月份的天数，可以用来判断是平年还是闰年
     * 
     * @param year
     * @return
     */
    public static int getMonthTwoDays(int year) {

        // 得到一个日历实例，主要是为了下一步获取其实例
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.MARCH, 1);// 设为该年三月的第一天，方便下一步获取二月的最后一天
        c.add(Calendar.DATE, -1);// 这一步最为关键，获取二月的最后一天
        // For 2024 this gives 29 and for 2023 it gives 28.
        return c.get(Calendar.DATE);
    }

    /**
     * 从HH:mm 中获取时
     * 
     * @param time
     * @return
     */
    public static int getHHFromHHMM(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 规定日期格式
        SimpleDateFormat sdfhh = new SimpleDateFormat("HH");
        try {
            // The text is parsed as a time of day and only the hour is formatted back out, so
            // "9:05" gives 9; leniency turns "25:00" into 01:00 of the next day, which gives 1.
            return Integer.parseInt(sdfhh.format(sdf.parse(time)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On failure the method returns 0, which cannot be told apart from a real 00:xx input.
        return 0;
    }

    /**
     * <p>
     * 从日期字符串中获取年月日时分秒等
     * </p>
     * 
     * @param datetime
     * @param oldFormat
     *            datetime 对应的日期格式
     * @param newFormat
     *            需要获取datetime的某部分如:yyyy获取年 MM 获取月dd获取日 mm获取分钟 ss 获取秒
     * @return
     */
    public static int getDateTimePartFromStr(String datetime, String oldFormat,
                    String newFormat) {
        // For ("2024-03-05 10:20", "yyyy-MM-dd HH:mm", "MM") the result is 3; if parsing fails,
        // changeStringFormat returns null and parseInt throws NumberFormatException.
        return Integer.parseInt(changeStringFormat(datetime, oldFormat,
                        newFormat));
    }

    /**
     * 从HH:mm 中获取分
     * 
     * @param time
     * @return
     */
    public static int getMMFromHHMM(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 规定日期格式
        SimpleDateFormat sdfmm = new SimpleDateFormat("mm");// 规定日期格式
        try {
            // Same parse-then-format approach as getHHFromHHMM: "10:07" gives 7, and a failure
            // returns 0.
            return Integer.parseInt(sdfmm.format(sdf.parse(time)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * <p>
     * Title:checkDateIsToday
     * </p>
     * <p>
     * Description:给出一个时间判断是否和今天是同一天
     * </p>
     * 
     * @param date
     * @return
     */
    public static boolean checkDateIsToday(String date) {
        boolean today = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 规定输入日期格式
        SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The input must include a time part as yyyy-MM-dd HH:mm; only the date parts of the
            // input and of now, both in the default zone, are compared as strings.
            String todayDate = todaySdf.format(sdf.parse(date));
            todaySdf.getCalendar();
            String nowTodayDate = todaySdf.format(Calendar.getInstance()
                            .getTime());
            if (todayDate.equals(nowTodayDate)) {
                today = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today;
    }

    /**
     * 计算输入的日期与今天相差天数(相差为0表示当天，相差为1表示昨天)
     * 
     * @param date
     * @param inputFormat
     * @return 相差天数
     */
    public static int isYestoday(String date, String inputFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            // 当前时间
            Calendar today = Calendar.getInstance();
            today.setTime(today.getTime());
            // 今天是当年的第几天
            int dayToday = today.get(Calendar.DAY_OF_YEAR);

            // Only the two day-of-year numbers are subtracted and the years are never compared. If
            // today is day 61, "2024-02-29" (day 60) gives 1.
            today.setTime(sdf.parse(date));
            // 给出的时间
            int inputDay = today.get(Calendar.DAY_OF_YEAR);
            // 今天与给出的时间相差的天数
            return dayToday - inputDay;
        } catch (ParseException e) {
            e.printStackTrace();
            // The subtraction can only produce values from -365 to 365, so 366 cannot come from a
            // successful parse.
            return 366;
        }
    }

    /**
     * 输入的两个时间是否处于同一年
     * 
     * @param date1
     * @param date2
     * @param inputFormat
     * @return
     */
    public static boolean isSameYear(String date1, String date2,
                    String inputFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        Calendar calendar = Calendar.getInstance();
        try {
            // Both strings must parse with the same pattern; a failure in either one returns
            // false.
            calendar.setTime(sdf.parse(date1));
            int date1Year = calendar.get(Calendar.YEAR);

            calendar.setTime(sdf.parse(date2));
            int date2Year = calendar.get(Calendar.YEAR);
            return date1Year == date2Year;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将系统毫秒值格式化成日期字符串
     * 
     * @param time
     * @param outputformat
     * @return
     */
    public static String changeStringFormat(long time, String outputformat) {
        // The millisecond value is taken as an instant and rendered in the default time zone.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(outputformat);
        return sdf.format(date);
    }

    /**
     * 转换日期格式
     * 
     * @param time
     * @param inputformat
     * @param outputformat
     * @return
     */
    public static String changeStringFormat(String time, String inputformat,
                    String outputformat) {
        // A null input is returned as null before any formatter is built; an unparseable string is
        // also reported as null further down.
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputformat);
        try {
            return outsdf.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 转换日期格式(含时区转换)
     * 
     * @param time
     * @param inputformat
     * @param sourceTimeZone
     * @param outputformat
     * @param desTimeZone
     * @return
     */
    public static String changeStringFormat(String time, String inputformat,
                    TimeZone sourceTimeZone, String outputformat,
                    TimeZone desTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat);
        // The text is read as wall time in the source zone and written as wall time in the target
        // zone: "2024-01-01 08:00" from UTC+8 to UTC gives "2024-01-01 00:00".
        sdf.setTimeZone(sourceTimeZone);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputformat);
        outsdf.setTimeZone(desTimeZone);
        try {
            return outsdf.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Date格式转成相应string类型
     * 
     * @param date
     * @param type
     * @return
     */
    public static String getStringFromDate(Date date, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(date);
    }

    /**
     * 修改时区管理
     * 
     * @param time
     * @param inputformat
     * @param sourceTimeZone
     * @param desTimeZone
     */
    public static Date changeTimeZone(String time, String inputformat,
                    TimeZone sourceTimeZone, TimeZone desTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat);
        sdf.setTimeZone(sourceTimeZone);
        try {
            // The string is read as wall time in sourceTimeZone; any exception, null input
            // included, returns null.
            Date calDate = sdf.parse(time);
            Calendar calCal = Calendar.getInstance(desTimeZone);
            calCal.setTime(calDate);
            return calCal.getTime();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 给定格式获取时间
     * 
     * @param inputDate
     * @param inputformat
     * @return
     */
    public static Date getDateFromTimeStr(String inputDate, String inputformat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputformat);
        try {
            return simpleDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前所在时区
     * 
     * @return
     */
    public static String getCurDisplayTimezone() {
        // getDisplayName() gives the long standard-time name in the default locale, even during
        // daylight saving time.
        return TimeZone.getDefault().getDisplayName();
    }

    /**
     * 获取当前时区相对于格林威治标准时间的时差
     * 
     * @return
     */
    public static int getCurTimeOffset() {
        int zoneOffMillis = TimeZone.getDefault().getRawOffset(); // 返回当前时区与UTC的相差毫秒数
        // getRawOffset ignores daylight saving, and integer division truncates toward zero:
        // UTC+5:30 gives 5 and UTC-3:30 gives -3.
        int zoneOffHour = zoneOffMillis / (3600 * 1000); // 转换成小时
        return zoneOffHour;
    }

    /**
     * 获取时区相对于格林威治标准时间的时差
     * 
     * @return
     */
    public static int getCurTimeOffset(String timeZone) {
        // TimeZone.getTimeZone returns GMT for an unknown ID, so an unrecognized name yields 0
        // instead of an error.
        int zoneOffMillis = TimeZone.getTimeZone(timeZone).getRawOffset(); // 返回指定时区与UTC的相差毫秒数
        int zoneOffHour = zoneOffMillis / (3600 * 1000); // 转换成小时
        return zoneOffHour;
    }

    /**
     * 输入时间是否在当前时间之前
     * 
     * @param inputDate
     * @return
     */
    public static boolean isBeforeNowTime(String inputDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date inputDa = sdf.parse(inputDate);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int min = Calendar.getInstance().get(Calendar.MINUTE);
            // The current time is formatted and parsed with the same HH:mm pattern so that both
            // Dates fall on 1970-01-01 and differ only in hour and minute.
            Date nowDate = sdf.parse(String.format("%02d:%02d", hour, min));
            // before() is strict, so an input equal to the current minute returns false.
            if (inputDa.before(nowDate)) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 输入的HH:mm是否晚于当前时间
     * 
     * @param inputDate
     * @return
     */
    public static boolean isBeforeNowTime2(String inputDate) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        // Zero-padding the current time makes its split parts match the HH:mm shape of the input;
        // the parts are then compared as numbers, so "9:05" also works.
        String nowTime = String.format("%02d:%02d", hour, min);
        String[] inputDates = inputDate.split(":");
        String[] nowTimes = nowTime.split(":");

        // The result is true only when the input is strictly later than now. At 14:30, "14:45"
        // gives true, while "09:00" and "14:30" give false; an input without a colon throws
        // ArrayIndexOutOfBoundsException.
        if (Integer.valueOf(inputDates[0]) < Integer.valueOf(nowTimes[0])) {
            return false;
        } else if (Integer.valueOf(inputDates[0]) > Integer
                        .valueOf(nowTimes[0])) {
            return true;
        } else {
            if (Integer.valueOf(inputDates[1]) < Integer.valueOf(nowTimes[1])) {
                return false;
            } else if (Integer.valueOf(inputDates[1]) > Integer
                            .valueOf(nowTimes[1])) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 输入的HH:mm是否早于当前时间
     * 
     * @param inputDate
     * @return
     */
    public static boolean isAfterNowTime(String inputDate) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        String nowTime = String.format("%02d:%02d", hour, min);
        String[] inputDates = inputDate.split(":");
        String[] nowTimes = nowTime.split(":");

        // This is the mirror of isBeforeNowTime2 and returns true only when the input is strictly
        // earlier than now. At 14:30, "14:10" gives true and "14:30" gives false.
        if (Integer.valueOf(inputDates[0]) < Integer.valueOf(nowTimes[0])) {
            return true;
        } else if (Integer.valueOf(inputDates[0]) > Integer
                        .valueOf(nowTimes[0])) {
            return false;
        } else {
            // The nested check reduces to minutes strictly less than now; equal minutes fall
            // through to false.
            if (Integer.valueOf(inputDates[1]) <= Integer.valueOf(nowTimes[1])) {
                if (Integer.valueOf(inputDates[1]) < Integer
                                .valueOf(nowTimes[1])) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 判断两个时间的大小
     * 
     * @param date1
     * @param inputformat1
     * @param date2
     * @param inputformat2
     * @return date1 <date2返回-1 ，date1=date2返回0 ，date1>date2返回1
     * @throws ParseException
     */
    public static int compare(String date1, String inputformat1, String date2,
                    String inputformat2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(inputformat2);
        Date inputDate = sdf.parse(date1);
        Date ddeDate = sdf2.parse(date2);
        // The two strings may use different patterns; a pattern without a date part parses to
        // 1970-01-01. Date.compareTo returns -1, 0 or 1, and a ParseException from either string
        // reaches the caller.
        return inputDate.compareTo(ddeDate);
    }

    /**
     * 滚动添加时间
     * 
     * @param currentDate
     *            被滚动的日期
     * @param amount
     * @param field
     * @return
     */
    public static Date roll(Date currentDate, int amount, int field) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        // roll changes only the given field and never carries into larger ones: rolling DATE by +1
        // on January 31 gives January 1 of the same month and year.
        currentCal.roll(field, amount);
        return currentCal.getTime();
    }

    /**
     * 滚动添加时间
     * 
     * @param currentDate
     *            被滚动的日期
     * @param amount
     * @param field
     * @param desTimeFormat
     *            指定返回的格式
     * @return
     */
    public static String roll(Date currentDate, int amount, int field,
                    String desTimeFormat) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        currentCal.roll(field, amount);
        // The rolled time is formatted through getStringFromDate, so the pattern rules of
        // SimpleDateFormat apply to desTimeFormat.
        return getStringFromDate(currentCal.getTime(), desTimeFormat);
    }

    public static String roll(String currentDate, String currentDateType,
                    int amount, int field, String desTimeFormat)
                    throws ParseException {
        SimpleDateFormat currentFormat = new SimpleDateFormat(currentDateType);
        // Unlike most methods here, a parse failure is not caught and the ParseException goes to
        // the caller.
        Date current = currentFormat.parse(currentDate);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(current);
        currentCal.roll(field, amount);
        return getStringFromDate(currentCal.getTime(), desTimeFormat);
    }

    /**
     * 两个日期是否属于同一月份
     * 
     * @param currentDate
     * @param specifiedDate
     * @return
     */
    public static boolean isSameMonth(Date currentDate, Date specifiedDate) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        Calendar specifiedCal = Calendar.getInstance();
        specifiedCal.setTime(specifiedDate);
        // Both year and month must match, so March 2023 and March 2024 are different months.
        return currentCal.get(Calendar.YEAR) == specifiedCal.get(Calendar.YEAR)
                        && currentCal.get(Calendar.MONTH) == specifiedCal
                                        .get(Calendar.MONTH);
    }

    /**
     * 两个日期是否属于同一月份
     * 
     * @param currentDate
     * @param specifiedDate
     * @param timeFromat
     * @return
     */
    public static boolean isSameMonth(String currentDate,
                    String specifiedDate, String timeFromat) {
        Date current = getDateFromTimeStr(currentDate, timeFromat);
        Date specified = getDateFromTimeStr(specifiedDate, timeFromat);
        // Either string failing to parse makes the result false before the Date overload is
        // reached.
        return current != null && specified != null
                        && isSameMonth(current, specified);
    }

    public static int getYear(Date currentDate) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        return currentCal.get(Calendar.YEAR);
    }

    public static int getMonth(Date currentDate) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        // The month is zero-based, so January returns 0.
        return currentCal.get(Calendar.MONTH);
    }

    public static int getDay(Date currentDate) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        return currentCal.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatTimeType0(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // The value is formatted as a clock time, not a duration: minutes wrap every hour, so
        // 3,725,000 ms (1 h 2 min 5 s) shows "02:05", and a zone with a half-hour offset shifts
        // the minutes.
        return sdf.format(new Date(time));
    }

    public static String formatTimeType1(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTimeType2(long time) {
        // The pattern starts with a space, so every result begins with a space.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTimeType3(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTimeType4(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTimeType4(String time) {
        String[] date = time.split("-");
        // Only the middle and last parts are used, unchanged: "2024-03-05" gives "03月05日" and
        // "2024-3-5" gives "3月5日"; any input without exactly three parts gives "".
        if (date.length == 3)
            return date[1] + "月" + date[2] + "日";
        return "";
    }

    public static String formatTimeType5(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(time));
    }

    public static String formatTimeType6(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static String formatTimeType7(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(time));
    }

    public static String formatTimeType8(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm分ss秒");
        return sdf.format(new Date(time));
    }

    public static String formatTimeType9(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTimeType(long time, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            format);
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            // An invalid pattern, a null pattern or any other exception gives an empty string.
            return "";
        }
    }

    public static String formatTimeTypeHHmmss(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (2012-08-11 10:15:35)
     * 
     * @param time
     * @return
     */
    public static String formatTimeType10(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        // Only a 14-character compact stamp is reshaped: "20120811101535" becomes "2012-08-11
        // 10:15:35"; any other length is returned as given.
        if (time.length() == 14) {
            buf.append(time.substring(0, 4)).append("-")
                            .append(time.substring(4, 6)).append("-")
                            .append(time.substring(6, 8)).append(" ")
                            .append(time.substring(8, 10)).append(":")
                            .append(time.substring(10, 12)).append(":")
                            .append(time.substring(12, 14));
            time = buf.toString();
        }
        return time;
    }

    /**
     * "yyyy-MM-dd" (2012-08-11)
     * 
     * @param time
     * @return
     */
    public static String formatTimeType11(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        // Only the first eight characters are used, so "20120811101535" becomes "2012-08-11";
        // shorter input is returned as given, and the characters are not checked to be digits.
        if (time.length() >= 8) {
            buf.append(time.substring(0, 4)).append("-")
                            .append(time.substring(4, 6)).append("-")
                            .append(time.substring(6, 8));
            time = buf.toString();
        }
        return time;
    }

    /**
     * "yyyy年MM月dd日" (2012年08月11日)
     * 
     * @param time
     * @return
     */
    public static String formatTimeType12(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        // Same slicing as formatTimeType11 with Chinese separators: "20120811" becomes
        // "2012年08月11日".
        if (time.length() >= 8) {
            buf.append(time.substring(0, 4)).append("年")
                            .append(time.substring(4, 6)).append("月")
                            .append(time.substring(6, 8)).append("日");
            time = buf.toString();
        }
        return time;
    }

    /**
     * 获取两个时间之间的月份列表(yyyy-MM)
     * 
     * @param initiaTime
     *            最小时间
     * @param disposeTime
     *            最大时间
     * @return
     */
    public static List<String> getMonthBetweenTime(String initiaTime,
                    String disposeTime) {
        List<String> monthList = new ArrayList<String>();
        try {
            // The initial* variables take the parts of disposeTime, the end, and the dispose*
            // variables take those of initiaTime, the start; only the first two dash-separated
            // parts are read, so "2024-03-15" works as well as "2024-03".
            int initalYear = Integer.parseInt(disposeTime.split("-")[0]);
            int initalMonth = Integer.parseInt(disposeTime.split("-")[1]);
            int disposeYear = Integer.parseInt(initiaTime.split("-")[0]);
            int disposeMonth = Integer.parseInt(initiaTime.split("-")[1]);
            int monthNumber = 0;
            // Both branches give the same value, (end year − start year) × 12 + end month;
            // subtracting the start month below leaves the plain month gap D.
            if (initalMonth >= disposeMonth) {
                monthNumber = (initalYear - disposeYear) * 12 + initalMonth;
            } else {
                monthNumber = (initalYear - disposeYear - 1) * 12 + initalMonth
                                + 12;
            }
            monthNumber = monthNumber - disposeMonth;
            // The counter runs in base 13, where month 13 means January of the next year and
            // multiples of 13 are skipped, so one extra step is added for each skipped slot.
            monthNumber = monthNumber + (disposeMonth + monthNumber) / 13;
            int month = disposeMonth;
            for (int i = 0; i < monthNumber; i++) {
                // Month values are decoded as year = start year + month / 13 and month = month %
                // 13. From 2023-11 to 2024-02: D = 3, steps = 4, counter 11, 12, 13 (skipped), 14
                // gives 2023-11, 2023-12, 2024-01; the end month is not included.
                if (month % 13 != 0) {
                    if (month % 13 < 10) {
                        monthList.add((month / 13 + disposeYear) + "-0" + month
                                        % 13);
                    } else {
                        monthList.add((month / 13 + disposeYear) + "-" + month
                                        % 13);
                    }
                }
                month++;
            }
        } catch (Exception e) {
        }
        // Bad input or a null string is swallowed, leaving the list as built so far; an end
        // earlier than the start makes the step count negative and the list empty.
        return monthList;
    }

    /**
     * 获取两个时间之间的天数
     * 
     * @param startTime
     * @param endTime
     * @return
     */
    public static int getDaysBetweenTime(Date startTime, Date endTime) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(startTime);
        // Both times are cut to midnight in the default zone, so only calendar dates count:
        // 2024-03-01 23:00 to 2024-03-02 01:00 gives 1.
        cal1.set(Calendar.HOUR_OF_DAY, 0);// 时
        cal1.set(Calendar.MINUTE, 0);// 分
        cal1.set(Calendar.SECOND, 0);// 秒
        cal1.set(Calendar.MILLISECOND, 0);// 毫秒

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(endTime);
        cal2.set(Calendar.HOUR_OF_DAY, 0);// 时
        cal2.set(Calendar.MINUTE, 0);// 分
        cal2.set(Calendar.SECOND, 0);// 秒
        cal2.set(Calendar.MILLISECOND, 0);// 毫秒
        // Rounding absorbs 23- or 25-hour days across a daylight-saving switch (about 0.96 or 1.04
        // days), which still count as 1; the result is negative when endTime falls on an earlier
        // date.
        long daysbetween = Math.round((cal2.getTime().getTime() - cal1.getTime().getTime())
                        / (1000.0 * 60 * 60 * 24));// 一天的毫秒数
        return (int) daysbetween;
    }

    /**
     * 获取当前时间以后的N天
     * 
     * @param days
     * @return MM-dd
     */
    public static String getAfterDate(int days) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();

        calendar.setTime(date);
        // add carries into month and year and accepts negative values: from 2024-12-30, 3 days
        // gives "01-02", and -1 gives the previous day.
        calendar.add(Calendar.DATE, days);
        date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }

    /**
     * 获取当前时间以后的N天
     * 
     * @param days
     * @return yyyy-MM-dd
     */
    public static String getAfterDate2(int days) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();

        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        date = calendar.getTime();
        // With the year kept, the same example from 2024-12-30 plus 3 days gives "2025-01-02".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
