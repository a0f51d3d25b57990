/*
 * Maps an integer weather code to a drawable resource id. imgCode picks from the plain white icon
 * set and imgCodeS from the matching _s set. Both methods use the same case table, so a code
 * changed in one must be changed in the other to keep the two sets in step. Any code outside 0–47
 * falls to the default icon.
 */
package com.fenvatro.hbrb.tools;

import com.fenvatro.hbrb.R;

public class WeatherUtils {
    /**
     * Returns a resource id for codes 3 and above, but returns the input itself for 0–2. For
     * example, imgCode(9) gives R.drawable.weather_white_08 while imgCode(1) gives 1, so callers
     * must tell the two kinds of result apart.
     */
    public static int imgCode(int i) {
        switch (i) {
            // codes 0-2 are returned unchanged
            case 0:
            case 1:
            case 2:
                break;
            // Some icons are shared by codes that are not adjacent: weather_white_13 is returned
            // for 3, 4, 18 and 35.
            case 3:
            case 4:
                i = R.drawable.weather_white_13;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                i = R.drawable.weather_white_14;
                break;
            case 9:
            case 10:
                i = R.drawable.weather_white_08;
                break;
            // weather_white_18 is reached from 11, 12, 37–40, 45 and 47, so changing it here alone
            // leaves the other codes on the old icon.
            case 11:
            case 12:
                i = R.drawable.weather_white_18;
                break;
            case 13:
            case 14:
                i = R.drawable.weather_white_15;
                break;
            // weather_white_17 is also returned for 41 and 43, and weather_white_15 for 13, 14, 42
            // and 46.
            case 15:
            case 16:
            case 17:
                i = R.drawable.weather_white_17;
                break;
            case 18:
                i = R.drawable.weather_white_13;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                i = R.drawable.weather_white_04;
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                i = R.drawable.weather_white_03;
                break;
            case 27:
            case 28:
            case 29:
            case 30:
                i = R.drawable.weather_white_05;
                break;
            // Code 36 is grouped with 31 and 32 rather than sitting in numeric order, so it gets
            // weather_white_01 like them.
            case 31:
            case 32:
            case 36:
                i = R.drawable.weather_white_01;
                break;

            case 33:
            case 34:
                i = R.drawable.weather_white_06;
                break;
            case 35:
                i = R.drawable.weather_white_13;
                break;
            case 37:
            case 38:
            case 39:
            case 40:
                i = R.drawable.weather_white_18;
                break;
            case 41:
                i = R.drawable.weather_white_17;
                break;
            case 42:
                i = R.drawable.weather_white_15;
                break;
            case 43:
                i = R.drawable.weather_white_17;
                break;

            // Code 44 shares weather_white_05 with 27–30.
            case 44:
                i = R.drawable.weather_white_05;
                break;
            case 45:
                i = R.drawable.weather_white_18;
                break;
            case 46:
                i = R.drawable.weather_white_15;
                break;
            case 47:
                i = R.drawable.weather_white_18;
                break;
            // Negative codes and codes above 47 land here and get weather_white_01, the same icon
            // as 31, 32 and 36, so an unknown code still yields a real drawable id.
            default:
                i = R.drawable.weather_white_01;
                break;
        }
        return i;
    }

    /**
     * Uses the same table as imgCode, with each drawable swapped for its _s variant. For example,
     * imgCodeS(27) gives R.drawable.weather_white_05_s and imgCodeS(36) gives
     * R.drawable.weather_white_01_s.
     */
    public static int imgCodeS(int i) {
        switch (i) {
            // codes 0-2 are returned unchanged
            case 0:
            case 1:
            case 2:
                break;
            case 3:
            case 4:
                i = R.drawable.weather_white_13_s;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                i = R.drawable.weather_white_14_s;
                break;
            case 9:
            case 10:
                i = R.drawable.weather_white_08_s;
                break;
            case 11:
            case 12:
                i = R.drawable.weather_white_18_s;
                break;
            case 13:
            case 14:
                i = R.drawable.weather_white_15_s;
                break;
            case 15:
            case 16:
            case 17:
                i = R.drawable.weather_white_17_s;
                break;
            case 18:
                i = R.drawable.weather_white_13_s;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                i = R.drawable.weather_white_04_s;
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                i = R.drawable.weather_white_03_s;
                break;
            case 27:
            case 28:
            case 29:
            case 30:
                i = R.drawable.weather_white_05_s;
                break;
            // As in imgCode, 36 is placed out of order beside 31 and 32.
            case 31:
            case 32:
            case 36:
                i = R.drawable.weather_white_01_s;
                break;

            case 33:
            case 34:
                i = R.drawable.weather_white_06_s;
                break;
            case 35:
                i = R.drawable.weather_white_13_s;
                break;
            case 37:
            case 38:
            case 39:
            case 40:
                i = R.drawable.weather_white_18_s;
                break;
            case 41:
                i = R.drawable.weather_white_17_s;
                break;
            case 42:
                i = R.drawable.weather_white_15_s;
                break;
            case 43:
                i = R.drawable.weather_white_17_s;
                break;

            case 44:
                i = R.drawable.weather_white_05_s;
                break;
            case 45:
                i = R.drawable.weather_white_18_s;
                break;
            case 46:
                i = R.drawable.weather_white_15_s;
                break;
            case 47:
                i = R.drawable.weather_white_18_s;
                break;
            // Out-of-range codes fall back to weather_white_01_s, mirroring the default in
            // imgCode.
            default:
                i = R.drawable.weather_white_01_s;
                break;
        }
        return i;
    }
}
