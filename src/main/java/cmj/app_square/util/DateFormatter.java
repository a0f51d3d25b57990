/*
 * Wraps DateUtils.format with the two patterns this module uses for prize times: a date alone, or
 * a date with hours and minutes.
 */
package cmj.app_square.util;

import cmj.baselibrary.util.DateUtils;

/**
 * Shows the server's times of prizes.
 */
public class DateFormatter {

    /**
     * The time as "yyyy-MM-dd", or with its hour and minute when dateOnly is false; a time that
     * cannot be read is given back as it is.
     */
    public static String format(String time, boolean dateOnly) {
        return DateUtils.format(time, dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
    }
}
