/*
 * Both interfaces are empty, so the wallet screen gets only what BaseView, ContractImpl, LoadImpl
 * and BasePresenter define.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * The member's wallet.
 */
public class UserWalletContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
    }

    public interface Presenter extends BasePresenter {
    }
}
