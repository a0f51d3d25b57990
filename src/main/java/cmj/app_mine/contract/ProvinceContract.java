/*
 * requestProvinceData loads the provinces, and getProvinceListData returns them as plain names.
 * The view interface adds nothing, so the screen gets no update callback from this contract.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

import java.util.List;

/**
 * The provinces an address can be in.
 */
public class ProvinceContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
    }

    public interface Presenter extends BasePresenter {
        List<String> getProvinceListData();
        void requestProvinceData();
    }
}
