/*
 * Toast capability shared by activities and fragments, so presenters can report messages through
 * their view.
 */
package cmj.baselibrary.common;

/**
 * View 的提示能力：请求出错或需要告知用户时弹出提示
 */
public interface ContractImpl {

    void showToastTips(String msg);

    /**
     * @param isShort true 为短时提示，false 为长时提示
     */
    void showToastTips(String msg, boolean isShort);
}
