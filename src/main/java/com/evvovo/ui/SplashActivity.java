/*
 * Picks the first screen. A stored version code means the terms were agreed before, so openApp
 * runs at once; otherwise openApp waits for the privacy dialog to be confirmed. openApp sends the
 * opening report, and its callback chooses between the main screen and the guide by comparing
 * version codes.
 */
package com.evvovo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetOpenAppResult;
import cmj.baselibrary.dialog.PrivacyProtocolDialog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.PreferenceUtil;

import java.util.ArrayList;

/**
 * The 6.x start: on a first launch the member agrees to the privacy terms (cancel leaves the app),
 * then the app's opening is reported, whose answer names the e-paper's address, and the guide (a
 * version's first launch) or the main screen follows.
 */
public class SplashActivity extends Activity {
    private static final String KEY_VERSION_CODE = "versionCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored version code, even an old one, skips the terms dialog.
        if (PreferenceUtil.getInstance().contains(KEY_VERSION_CODE)) {
            openApp();
            return;
        }
        PrivacyProtocolDialog dialog = new PrivacyProtocolDialog();
        dialog.setOnDialogClickListener(new PrivacyProtocolDialog.OnDialogClickListener() {
            @Override
            public void OnDialogSureClick() {
                dialog.dismiss();
                openApp();
            }

            @Override
            public void OnDialogCancleClick() {
                finish();
            }
        });
        dialog.show(getFragmentManager(), PrivacyProtocolDialog.class.getSimpleName());
    }

    /**
     * Goes on whether or not the report was answered; only an answer gives the e-paper's address.
     */
    private void openApp() {
        ApiClient.getApiClientInstance().AddOpenApp(null, new SimpleArrayCallBack<GetOpenAppResult>(null, new ProcessArrayCallBack<GetOpenAppResult>() {
            @Override
            public void onProcessResult(ArrayList<GetOpenAppResult> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetOpenAppResult> result) {
                // The address is kept only from a successful answer with at least one element;
                // otherwise the stored address stays as it was.
                if (result.isSuccessRequest() && result.data != null && !result.data.isEmpty()) {
                    PreferenceUtil.getInstance().putString(NetworkUtils.KEY_E_PAPER_URL, result.data.get(0).getDzburl());
                }
                // For example, a stored 60 and an installed 61 open the guide, while equal codes
                // open the main screen.
                boolean guided = PreferenceUtil.getInstance().getInt(KEY_VERSION_CODE) == AppUtils.getVersionCode(SplashActivity.this);
                startActivity(new Intent(SplashActivity.this, guided ? MainActivity.class : GuideActivity.class));
                // Finishing removes the splash, so back from the next screen does not return to
                // it.
                finish();
            }
        }));
    }
}
