/*
 * Converts dp to pixels through AppUtils.dip2px, rounding to the nearest pixel.
 */
package cmj.baselibrary.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return AppUtils.dip2px(context, dpValue);
    }
}
