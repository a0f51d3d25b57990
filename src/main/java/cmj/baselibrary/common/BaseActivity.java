/*
 * Base for the app's pages. onCreate styles the status bar before setting the layout, then injects
 * router parameters, so fields are filled before initView and initData run. It also routes back
 * presses through an optional listener and switches night mode for the whole app. It forwards
 * loading, empty, error and success states to a StatusLayoutManager, which a page must create with
 * initStatusLayout; until then those calls do nothing. Toasts go through ToastUtils and are short
 * by default.
 */
package cmj.baselibrary.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

import com.luojilab.component.componentlib.router.Router;

/**
 * 页面基类：onCreate 中依次设置布局、注入路由参数、initView、initData。
 * initData 收到的是启动页面的 Intent 里的 extras（没有时为 null）。
 */
public abstract class BaseActivity extends AppCompatActivity implements ContractImpl, LoadImpl {

    /**
     * 返回键拦截：返回 true 表示已处理，页面不再后退
     */
    public interface OnBackListener {
        boolean onBackPressed();
    }

    /**
     * Only one listener is kept: setting another replaces it, and null restores the normal back
     * behaviour.
     */
    private OnBackListener onBackListener;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(getLayoutId());
        // Injected after the layout and before initView, so route parameters are already in fields
        // when the subclass builds its views.
        Router.injectParams(this);
        initView();
        // Hands over the intent extras, not the saved instance state, so a recreated page reads
        // the same extras as a new one.
        initData(getIntent().getExtras());
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 自定义的状态布局（见 StatusLayoutManager 的 STATUS_ 常量），返回 null 时用默认布局
     */
    public View getStatueLayout(int status) {
        return null;
    }

    /**
     * 设置状态栏，在设置布局之前调用：白底状态栏配深色图标
     */
    protected void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 传 false 时撤销基类对状态栏的设置（黑底浅色图标），由页面自己处理状态栏，如全屏页面
     */
    public void setStatusBarEnabled(boolean enabled) {
        if (enabled) {
            initStatusBar();
        } else {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 内容是否要给状态栏留出上边距：基类的状态栏不透明，内容在它下面，不用留
     */
    public boolean shouldApplyStatusBarPadding() {
        return false;
    }

    /**
     * 打开夜间模式，所有页面按夜间主题重建
     */
    public void enableNightMode() {
        // The flag is stored in the application before the mode changes, so pages rebuilt by the
        // change can read it.
        BaseApplication.getInstance().setNightMode(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * 关闭夜间模式
     */
    public void disableNightMode() {
        BaseApplication.getInstance().setNightMode(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        // The listener runs first, and the normal back step happens only when it returns false.
        if (onBackListener != null && onBackListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 给内容布局加上状态布局
     *
     * @param contentView 内容布局
     * @param emptyImgRes 空数据时的图片，0 为不显示图片
     * @param emptyText   空数据时的文字
     */
    public void initStatusLayout(View contentView, int emptyImgRes, String emptyText, OnStatusChildClickListener listener) {
        // getStatueLayout is passed as a method reference, so a subclass override supplies custom
        // status views.
        statusLayoutManager = new StatusLayoutManager(contentView, emptyImgRes, emptyText, listener, this::getStatueLayout);
    }

    @Override
    public void showLoadingState() {
        if (statusLayoutManager != null) statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void showSuccessLayout() {
        if (statusLayoutManager != null) statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void showEmptyState() {
        if (statusLayoutManager != null) statusLayoutManager.showEmptyLayout();
    }

    @Override
    public void showErrorState() {
        if (statusLayoutManager != null) statusLayoutManager.showErrorLayout();
    }

    @Override
    public void showToastTips(String msg) {
        showToastTips(msg, true);
    }

    @Override
    public void showToastTips(String msg, boolean isShort) {
        // isShort true maps to Toast.LENGTH_SHORT, false to LENGTH_LONG.
        ToastUtils.showToast(msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
