/*
 * Activity base for pages that host fragments under a transparent status bar, repeating
 * BaseActivity's startup order without extending it. onCreate makes the bar transparent before
 * setContentView, calls Router.injectParams, then calls initView and initData with the launch
 * extras. Back presses go first to an optional listener that a hosted fragment can register.
 */
package cmj.baselibrary.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cmj.baselibrary.util.ToastUtils;

import com.luojilab.component.componentlib.router.Router;

/**
 * 放多个 Fragment 的透明状态栏页面基类（如首页）：内容延伸到状态栏下面，由各个 Fragment 自己留出状态栏高度。
 * 和 BaseActivity 一样在 onCreate 中依次设置布局、注入路由参数、initView、initData(启动 Intent 的 extras)。
 */
public abstract class BaseTranslucentFragmentActivity extends AppCompatActivity implements ContractImpl {

    private BaseActivity.OnBackListener onBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. LAYOUT_FULLSCREEN with LAYOUT_STABLE lets
        // content start at the top of the screen, beneath the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getLayoutId());
        // Runs after setContentView and before initView and initData, so both see whatever it
        // sets.
        Router.injectParams(this);
        initView();
        // getExtras is null when the activity was started without extras.
        initData(getIntent().getExtras());
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 返回键拦截，供里面的 Fragment 使用（如退出全屏视频）
     */
    public void setOnBackListener(BaseActivity.OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        // A listener returning true consumes the press and the activity stays open. Only one
        // listener is held, so a later set replaces the earlier one, and null restores normal back
        // handling.
        if (onBackListener != null && onBackListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showToastTips(String msg) {
        showToastTips(msg, true);
    }

    @Override
    public void showToastTips(String msg, boolean isShort) {
        ToastUtils.showToast(msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
