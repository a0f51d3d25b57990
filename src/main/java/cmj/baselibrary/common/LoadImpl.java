/*
 * The four page states a view switches between while loading data.
 */
package cmj.baselibrary.common;

/**
 * View 的加载状态：加载中、内容、空数据、出错
 */
public interface LoadImpl {

    void showLoadingState();

    void showSuccessLayout();

    void showEmptyState();

    void showErrorState();
}
