/*
 * Starts activities from the application context or from a given activity, and keeps a static list
 * of activities that can be finished together. addActivity and finishAllActivities share that
 * list: each registered activity stays in it until finishAllActivities finishes those not already
 * finishing and empties it.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开页面，以及一组可以一起关闭的页面（如支付流程中的页面）
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    /**
     * 在新任务栈中打开页面，extras 为 null 时不带参数
     */
    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(BaseApplication.getInstance(), clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The intent starts from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Bundle extras, int requestCode, Class<? extends Activity> clz) {
        Intent intent = new Intent(activity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 记下页面，finishAllActivities 时关闭
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭 addActivity 记下的所有页面
     */
    public static void finishAllActivities() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
