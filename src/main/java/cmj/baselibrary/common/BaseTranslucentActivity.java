/*
 * Activity base that draws its layout under a transparent status bar by overriding BaseActivity's
 * initStatusBar hook.
 */
package cmj.baselibrary.common;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 透明状态栏的页面基类：内容从屏幕顶部开始，延伸到状态栏下面，需要时页面自己留出状态栏高度
 */
public abstract class BaseTranslucentActivity extends BaseActivity {

    @Override
    protected void initStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public boolean shouldApplyStatusBarPadding() {
        return true;
    }
}
