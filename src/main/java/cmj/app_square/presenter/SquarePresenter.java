/*
 * Loads the square screen's two data sets in bindPresenter: a grouped recommendation news list and
 * the service categories. Each callback stores its result in a field and then asks the view to
 * refresh that section. getRecommentData and getServiceData return null until the matching
 * response has arrived. onDetach clears the view so that later responses only update the fields.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceBean;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SquarePresenter implements SquareContract.Presenter {

    private SquareContract.View view;
    private ArrayList<GetServiceBean> services;
    private List<ArrayList<GetNewsListResult>> recommends;

    public SquarePresenter(SquareContract.View view) {
        this.view=view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGetPlaceList list=new ReqGetPlaceList();
        list.setCateid(0);
        // The request asks for category 0 with topnum "5-0". The response type is a list of lists
        // and is stored as-is for getRecommentData.
        list.setTopnum("5-0");
        ApiClient.getApiClientInstance().getPlaceList(list,
                new SimpleArrayCallBack<ArrayList<GetNewsListResult>>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                    @Override
                    public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
                        recommends=data;
                        // This checks the outer field rather than the constructor argument, so a
                        // response after onDetach stores its data but does not reach the view.
                        if (SquarePresenter.this.view!=null){
                            SquarePresenter.this.view.updateRecomment();
                        }
                    }
                }));

        // The service list request is sent with a null body.
        ApiClient.getApiClientInstance().getService(null,
                new SimpleArrayCallBack<GetServiceBean>(view, new ProcessArrayCallBack<GetServiceBean>() {
                    @Override
                    public void onProcessResult(ArrayList<GetServiceBean> data) {
                        services=data;
                        if (SquarePresenter.this.view!=null){
                            SquarePresenter.this.view.updateService();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // After detach the view is null; callbacks already queued check the outer view field before
        // calling through it.
        if (view!=null){
            view=null;
        }
    }

    @Override
    public ArrayList<GetServiceBean> getServiceData() {
        return services;
    }

    @Override
    public List<ArrayList<GetNewsListResult>> getRecommentData() {
        return recommends;
    }
}
