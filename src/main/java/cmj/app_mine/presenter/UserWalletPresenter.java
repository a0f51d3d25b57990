/*
 * Only links itself to the wallet view at construction and drops the view in onDetach;
 * bindPresenter is empty, so no data is loaded.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserWalletContract;

public class UserWalletPresenter implements UserWalletContract.Presenter {

    private UserWalletContract.View view;

    /**
     * 构造函数
     *
     * @param view 实现view的View
     */
    public UserWalletPresenter(UserWalletContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * A second call finds view already null and does nothing.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
