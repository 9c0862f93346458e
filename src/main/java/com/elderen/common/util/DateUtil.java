/*
 * Converts between Date values and the server's date strings. parseDate and formatDate are the
 * base pair, and the string helpers build on them, returning their input unchanged when it does
 * not fit.
 */
package com.elderen.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类。服务端时间为 "yyyy-MM-dd HH:mm:ss" 或 "yyyyMMdd" 形式的字符串
 */
public class DateUtil {

    public static String getCurrentTime(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String date, String pattern) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. parse
            // reads only a leading match, so extra text after the pattern is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A null date gives "" instead of an exception.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDateAs(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * "yyyy-M-d" (zero-padded or not) in, last day of that month out as "yyyy-MM-dd".
     */
    public static String getLastDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        // parseDate returns null for text that does not parse, and a null Date cannot be set, so
        // the input must be a valid date. For February in a leap year, the day becomes 29.
        calendar.setTime(parseDate(date, "yyyy-M-d"));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> "HH:mm"; text in another form is returned as it is.
     */
    public static String getHourMinute(String datetime) {
        if (datetime == null) {
            return "";
        }
        // This shorter pattern reads just the leading part of "yyyy-MM-dd HH:mm:ss" text, so the
        // seconds are ignored; text with only a date fails and comes back unchanged.
        Date date = parseDate(datetime, "yyyy-MM-dd HH:mm");
        return date == null ? datetime : formatDate(date, "HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd HH:mm".
     */
    public static String trimSeconds(String datetime) {
        // Index 16 is where the seconds colon sits in "yyyy-MM-dd HH:mm:ss"; with length 19 or
        // more, the first 16 characters remain.
        if (datetime != null && datetime.length() >= 19 && datetime.charAt(16) == ':') {
            return datetime.substring(0, 16);
        }
        return datetime;
    }

    /**
     * Drops the part after the last ':' (the seconds), e.g. "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd HH:mm".
     * Text with fewer than two ':' is returned as it is.
     */
    public static String stripLastSegment(String datetime) {
        // First and last ':' differ only when there are at least two, so "HH:mm" stays whole while
        // "HH:mm:ss" loses ":ss".
        if (datetime != null && datetime.indexOf(':') != datetime.lastIndexOf(':')) {
            return datetime.substring(0, datetime.lastIndexOf(':'));
        }
        return datetime;
    }

    /**
     * "yyyyMMdd" -> "yyyy-MM-dd"; text in another form is returned as it is.
     */
    public static String formatCompactDate(String date) {
        // The length check keeps longer text such as "yyyy-MM-dd" out of the compact parse.
        if (date != null && date.length() == 8) {
            Date parsed = parseDate(date, "yyyyMMdd");
            if (parsed != null) {
                return formatDate(parsed, "yyyy-MM-dd");
            }
        }
        return date;
    }
}
