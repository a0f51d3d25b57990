/*
 * Holds a view and a province list for it. bindPresenter calls requestProvinceData, and
 * getProvinceListData returns the provinceList field as is.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ProvinceContract;

import java.util.List;

public class ProvincePresenter implements ProvinceContract.Presenter {

    private ProvinceContract.View view;

    private List<String> provinceList;

    public ProvincePresenter(ProvinceContract.View view) {
        // Unlike the other presenters in this package, this constructor does not call setPresenter
        // on the view.
        this.view = view;
    }

    @Override
    public void bindPresenter() {
        requestProvinceData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getProvinceListData() {
        return provinceList;
    }

    @Override
    public void requestProvinceData() {

    }
}
