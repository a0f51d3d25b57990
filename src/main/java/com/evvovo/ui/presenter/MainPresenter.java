/*
 * Requests version information and the popup ad list when bound, and tells the view to show each
 * dialog once its data arrives. The two requests run independently, so either dialog may be
 * requested first. Each callback stores its result in a field, and the view then pulls it through
 * the getters, which return null until the matching response has arrived.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.NetworkUtils;

import com.evvovo.application.Application;
import com.evvovo.ui.contract.MainActivityContract;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainActivityContract.Presenter {

    private MainActivityContract.View view;
    private List<GetAdListResult> adData;
    private GetVersionMessage versionMessage;

    public MainPresenter(MainActivityContract.View view) {
        this.view = view;
        // Registers this presenter with the view so the view can call back into it.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a hand-built JSON string carrying mobiletype 2 and the current user
        // id.
        ApiClient.getApiClientInstance().getVersionMessage("{\"mobiletype\":2,\"userid\":\"" + NetworkUtils.getInstance().getUserId() + "\"}",
                new SimpleArrayCallBack<GetVersionMessage>(view, new ProcessArrayCallBack<GetVersionMessage>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVersionMessage> list) {
                        if (list != null && list.size() > 0) {
                            // Only the first entry is used; a speak value of 0 clears the stored
                            // user info before the dialog is shown.
                            if (list.get(0).getSpeak() == 0) {
                                NetworkUtils.getInstance().clearUserInfo();
                            }
                            versionMessage = list.get(0);
                            view.showVersionDialog();
                        }
                    }
                }));
        ApiAdClient.getApiClientInstance(Application.getInstance()).getAdList(new ReqGetAdList("tanchuangad", ""),
                new SimpleArrayCallBack<GetAdListResult>(view, new ProcessArrayCallBack<GetAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAdListResult> list) {
                        // The list is stored and the dialog requested even when it is null or
                        // empty, so getAdData can return either of these when showAdDialog runs.
                        adData = list;
                        view.showAdDialog();
                    }
                }));
    }

    @Override
    public void onDetach() {
        // Dropping the reference lets the detached view be released while responses are still
        // pending.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAdListResult> getAdData() {
        return adData;
    }

    @Override
    public GetVersionMessage getVersionMessage() {
        return versionMessage;
    }
}
