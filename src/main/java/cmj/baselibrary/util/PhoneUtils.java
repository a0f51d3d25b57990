/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package cmj.baselibrary.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits: eleven digits starting 13 match, while
     * eleven digits starting 12, or ten digits, do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否 11 位大陆手机号
     */
    public static boolean isPhoneNumber(String number) {
        // null gives false rather than throwing.
        return number != null && PHONE.matcher(number).matches();
    }
}
