/*
 * Shows an agreement or info page in a web view for the agreementType route parameter, fetching
 * its entries through AgreementPresenter and rendering them when the presenter calls updateView.
 * initView finds the views and sets up the web view and its JavaScript bridge, and initData then
 * reveals extra views for types 1 and 8 and creates the presenter. updateView picks the entry to
 * show by type, and for type 110 appends a confirm button that calls back into the bridge.
 * onDestroy takes the web view apart before the activity goes.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.WebViewSetup;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;
import com.evvovo.ui.contract.AgreementActivityContract;
import com.evvovo.ui.presenter.AgreementPresenter;

import java.util.List;

@RouteNode(path = "/agreement", desc = "agreement")
public class AgreementActivity extends BaseActivity implements AgreementActivityContract.View {
    private AgreementActivityContract.Presenter presenter;
    /**
     * Route parameter that picks which extra views appear and which list entries updateView uses;
     * 1, 2, 8 and 110 get special handling.
     */
    @Autowired
    int agreementType;
    private TWebView webView;
    private TopHeadView topHeadView;
    private View headView, copyrightView;
    private View telLayout;
    private TextView telText;

    @Override
    public void setPresenter(AgreementActivityContract.Presenter presenter) {
        // The presenter is only stored here, so updateView cannot run until this has been called.
        attachPresenter(presenter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        // Needs initView to have run first, since it reads the views that initView finds.
        switch (agreementType) {
            case 1:
                TextView version = headView.findViewById(R.id.version);
                // Fills the header's version label with the app's version name.
                version.setText("当前版本：" + AppUtils.getVersionName(this));
                headView.setVisibility(View.VISIBLE);
                break;
            case 8:
                telLayout.setVisibility(View.VISIBLE);
                // the tel row and the copyright sit below the web view, which keeps no room for them
                webView.setPadding(0, 0, 0, 0);
                copyrightView.setVisibility(View.VISIBLE);
                break;
        }
        // The new presenter is given this view and the type but is not kept here; updateView
        // relies on the presenter field set through setPresenter.
        new AgreementPresenter(this, agreementType);
    }

    @Override
    public View getStatueLayout(int pageState) {
        // No separate state layout is supplied for any page state.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_agreement;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        copyrightView = findViewById(R.id.mCopyright);
        topHeadView = findViewById(R.id.mTopHeadView);
        headView = findViewById(R.id.mHeadView);
        webView = findViewById(R.id.mWebView);

        telLayout = findViewById(R.id.mTelLayout);
        telText = findViewById(R.id.mTel);

        WebViewSetup.init(webView, this);
        webView.setDownloadListener(new TDownloadListener());
        webView.setWebChromeClient(new TWebChromeClient(this));
        webView.setWebViewClient(new TWebViewClient(this, webView, false));
        // The bridge name jsInterfaceGo must match the one used by the script that updateView
        // appends for type 110.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view and closes the activity only
        // once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads blank content and clears history, then detaches the view from its parent
            // before destroying it, so the window no longer holds a destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        List<GetAgreementResult> data = presenter.getData();

        // For types 2 and 8 the last entry is the page. For type 8 with two entries, entry 0 gives
        // the phone row and entry 1 the title and body. An empty list throws here.
        if (agreementType == 2 || agreementType == 8) {
            topHeadView.setTitle(data.get(data.size() - 1).getTitle());
            webView.loadData(data.get(data.size() - 1).getBodys());
            if (agreementType == 8) {
                telText.setText(data.get(0).getTitle() + "： " + data.get(0).getBodys());
                telText.setOnClickListener(view -> dialTel(data, view));
            }
        } else {
            topHeadView.setTitle(data.get(0).getTitle());
            String bodys=data.get(0).getBodys();

            if (agreementType == 110){
                // Appends a centred button whose click calls goScheme with the delete-account
                // scheme and then goback through the bridge registered in initView.
                bodys=bodys+"<div style=\"text-align: center;width: 100vw;\">" +
                        "        <button type=\"button\" style=\"outline: none; border: 0.05rem solid #F16822; border-radius: 6vw;width: 73vw;height: 11vw;background-color: white;color: #F16822;font-size: 1rem;\" onclick=\"goActivity()\">" +
                        "            我已阅读并同意注销须知" +
                        "        </button>" +
                        "    </div><br>" +
                        "    <script>" +
                        "        function goActivity(){" +
                        "            window.jsInterfaceGo.goScheme(\"xyrb://mine/delaccount\");" +
                        "            window.jsInterfaceGo.goback();" +
                        "        }" +
                        "    </script>";
            }

            webView.loadData(bodys);
        }
    }

    private void dialTel(List<GetAgreementResult> data, View view) {
        // ACTION_DIAL opens the dialer with the number from entry 0 filled in and leaves placing
        // the call to the user.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(0).getBodys())));
    }

    public void attachPresenter(AgreementActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // Stores the presenter before binding it, so the field is set before any callback that
        // bindPresenter may trigger.
        presenter.bindPresenter();
    }
}
