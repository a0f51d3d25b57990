/*
 * Fetches the agreement list for one agreement type and hands it to the view. bindPresenter sends
 * the request, and the callback stores a non-empty list and calls updateView, after which the view
 * reads the list through getData. onDetach drops the view reference.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the view in the constructor. bindPresenter asks for the agreements of the
 * given type; the view is told to show them only when the list is not empty, since it reads the
 * first and last element.
 */
public class AgreementPresenter implements AgreementActivityContract.Presenter {

    private AgreementActivityContract.View view;
    private int agreementType;
    /**
     * Null until a non-empty answer arrives, and replaced by each later non-empty answer.
     */
    private List<GetAgreementResult> data;

    public AgreementPresenter(AgreementActivityContract.View view, int agreementType) {
        this.view = view;
        this.agreementType = agreementType;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a small JSON object built by hand; for example, type 2 gives
        // {"atype":2}.
        ApiClient.getApiClientInstance().getAgreementList("{\"atype\":" + agreementType + "}",
                new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> list) {
                        // Checking the size here means updateView is only ever called with at
                        // least one agreement in data.
                        if (list.size() > 0) {
                            data = list;
                            view.updateView();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAgreementResult> getData() {
        return data;
    }
}
