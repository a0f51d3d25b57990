/*
 * Sets the top padding of the activity's content root to the status bar height, so content laid
 * out under a transparent status bar is not covered. The existing top padding is replaced, not
 * added to, so calling it twice gives the same result.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.view.View;

/**
 * 内容延伸到状态栏下面的页面，给内容留出状态栏的高度
 */
public class StatusBarPaddingUtil {

    /**
     * @param apply 为 false 时什么都不做
     */
    public static void apply(Activity activity, boolean apply) {
        if (!apply) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), FullScreenUtil.getStatusBarHeight(activity),
                content.getPaddingRight(), content.getPaddingBottom());
    }
}
