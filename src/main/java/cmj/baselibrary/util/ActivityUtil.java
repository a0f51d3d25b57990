/*
 * Forwards to ActivityUtils.startActivity, which opens the page in a new task from the application
 * context.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * 打开页面，同 ActivityUtils.startActivity
 */
public class ActivityUtil {

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        ActivityUtils.startActivity(extras, clz);
    }
}
