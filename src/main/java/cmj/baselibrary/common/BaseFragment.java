/*
 * Base fragment that drives a fixed order for subclasses. onAttach keeps the host activity,
 * onCreateView inflates getLayoutId into rootView and calls initView, and onViewCreated calls
 * initData with the arguments. An optional StatusLayoutManager switches between the loading,
 * content, empty and error layouts, and the four show methods do nothing until initStatusLayout
 * has been called. onResume compares the application's login state with the last value seen, so
 * subclasses learn about a login or logout done on another page.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

/**
 * Fragment 基类：onCreateView 中加载布局到 rootView 并调用 initView，
 * onViewCreated 中调用 initData，initData 收到的是 Fragment 的 arguments（没有时为 null）。
 */
public abstract class BaseFragment extends Fragment implements ContractImpl, LoadImpl {

    /**
     * Set by a cast in onAttach, so a host context that is not an Activity throws
     * ClassCastException there.
     */
    protected Activity activity;
    protected View rootView;
    private StatusLayoutManager statusLayoutManager;
    /**
     * 上次回到前台时是否已登录，第一次之前为 null
     */
    private Boolean wasLogin;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before rootView is returned, so if it wraps rootView through
        // initStatusLayout, the wrapper is the view that gets returned.
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The abstract parameter is named savedInstanceState, but the value passed here is always
        // getArguments(), which may be null.
        initData(getArguments());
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
     * 给内容布局加上状态布局，内容布局是 rootView 时 rootView 换成包着它的状态根布局
     *
     * @param contentView 内容布局
     * @param emptyImgRes 空数据时的图片，0 为不显示图片
     * @param emptyText   空数据时的文字
     */
    public void initStatusLayout(View contentView, int emptyImgRes, String emptyText, OnStatusChildClickListener listener) {
        // getStatueLayout is passed as a method reference, so a subclass override supplies the
        // custom state layouts.
        statusLayoutManager = new StatusLayoutManager(contentView, emptyImgRes, emptyText, listener, this::getStatueLayout);
        // Only when the content is the whole fragment view must rootView follow the wrapper, and
        // this has to happen inside initView for onCreateView to return it.
        if (contentView == rootView) {
            rootView = statusLayoutManager.getRootLayout();
        }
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
        ToastUtils.showToast(msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * 回到前台时登录状态和上次不同（在别的页面登录或退出了），调用 onLoginStateChanged
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = BaseApplication.getInstance().isLogin();
        // wasLogin is null on the first resume, so no callback fires then. Example: false last
        // time and true now calls onLoginStateChanged(true) once, and wasLogin then becomes true.
        if (wasLogin != null && wasLogin != isLogin) {
            onLoginStateChanged(isLogin);
        }
        wasLogin = isLogin;
    }

    /**
     * 登录状态变了，isLogin 为现在是否已登录
     */
    protected void onLoginStateChanged(boolean isLogin) {
    }
}
