/*
 * The address screen reads getAddressListData after updateView. Deleting by id is answered by
 * updateItem and setting a default by updateDefaultItem, each with a success flag.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * The member's delivery addresses: listing, deleting, choosing the default.
 */
public class ManageAddressContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();

        /** Whether the address was deleted. */
        void updateItem(boolean isSuccess);

        /** Whether the address became the default. */
        void updateDefaultItem(boolean isSuccess);
    }

    public interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressListData();
        void requestDelAddress(int addressId);
        /**
         * Takes the whole address rather than only its id, unlike requestDelAddress.
         */
        void requestSetDefaultAddress(GetAddressDetailsResult detailsResult);
    }
}
