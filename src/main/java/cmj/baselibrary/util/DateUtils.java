/*
 * Parses server time strings by trying a fixed list of patterns, and formats the resulting Date
 * for display. parseDate is the common entry point: the format overloads, formatTime and
 * formatFriendly all call it. When no pattern fits, they return the original text, or an empty
 * string for null. formatTime and formatFriendly then choose a relative or absolute label from the
 * age of the date, using isThisYear, isToday and isYesterday.
 */
package cmj.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的解析和显示。服务器的时间是 "yyyy-MM-dd HH:mm:ss" 这样的字符串，也可能省略秒或时分。
 */
public class DateUtils {

    /**
     * Longer patterns come first because SimpleDateFormat.parse(String) stops at the end of a
     * match and ignores trailing text, so yyyy-MM-dd tried first would accept a full timestamp and
     * drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    /**
     * Durations in milliseconds, compared against the age of a date.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 解析服务器的时间，解析不了时为 null
     */
    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // A new formatter is made for each attempt because SimpleDateFormat is not
            // thread-safe; non-lenient parsing rejects values such as month 13 instead of rolling
            // them over.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(time.trim());
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 pattern 显示服务器的时间，解析不了时原样返回（null 时为 ""）
     */
    public static String format(String time, String pattern) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    /**
     * 同 format(String, String)
     */
    public static String formatDate(String time, String pattern) {
        return format(time, pattern);
    }

    /**
     * 同 format(String, String)
     */
    public static String formatTime(String time, String pattern) {
        return format(time, pattern);
    }

    /**
     * 列表中显示的发布时间：刚刚、N分钟前、N小时前，今年的显示月日，更早的显示年月日
     */
    public static String formatTime(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future gives a negative difference and so also shows as 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates: 59 min 59 s shows 59分钟前, and 90 min on the next branch
            // shows 1小时前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (isThisYear(date)) {
            return format(date, "MM-dd");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 评论中显示的时间：刚刚、N分钟前、N小时前、昨天 HH:mm，今年的显示月日时分，更早的显示年月日
     */
    public static String formatFriendly(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isToday(date)) {
            return diff / HOUR + "小时前";
        } else if (isYesterday(date)) {
            return "昨天 " + format(date, "HH:mm");
        } else if (isThisYear(date)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    private static boolean isThisYear(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    private static boolean isToday(Date date) {
        return format(date, "yyyy-MM-dd").equals(format(new Date(), "yyyy-MM-dd"));
    }

    private static boolean isYesterday(Date date) {
        // Yesterday is the calendar day of the moment 24 hours ago, compared as yyyy-MM-dd text.
        return format(date, "yyyy-MM-dd").equals(format(new Date(System.currentTimeMillis() - DAY), "yyyy-MM-dd"));
    }
}
