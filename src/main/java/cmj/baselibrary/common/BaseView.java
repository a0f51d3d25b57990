/*
 * Generic view contract through which a presenter of type T is handed to its view.
 */
package cmj.baselibrary.common;

/**
 * MVP 中 View 的基础接口：Presenter 创建时通过 setPresenter 把自己交给 View
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
