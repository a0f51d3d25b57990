package cmj.baselibrary.common;

/**
 * MVP 中 Presenter 的基础接口
 */
public interface BasePresenter {

    /**
     * View 拿到 Presenter 后调用，开始请求数据
     */
    void bindPresenter();

    /**
     * 页面销毁时调用，释放对 View 的引用
     */
    void onDetach();
}
