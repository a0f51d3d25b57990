/*
 * The final guide page. It shows its drawable like GuideFragment and adds a start button that
 * records the installed version code, opens MainActivity and closes the guide.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.PreferenceUtil;

import com.evvovo.R;

public class GuideSpecialFragment extends BaseFragment {

    private AppCompatImageView imageView;
    /**
     * Must match the key that Application reads to decide whether to set up SDKs at startup.
     */
    private String versionCodeKey = "versionCode";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The image is set only when the bundle has a positive drawable id under
        // CacheKeys.DATA_DIR.
        if (savedInstanceState != null) {
            int dataDir = savedInstanceState.getInt(CacheKeys.DATA_DIR);
            if (dataDir > 0) {
                imageView.setImageResource(dataDir);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide_special;
    }

    @Override
    public void initView() {
        imageView = rootView.findViewById(R.id.mImageView);
        ImageView start = rootView.findViewById(R.id.mStart);
        start.setOnClickListener(this::onStartClick);
    }

    /**
     * Saving the version code marks the guide as done for this version. MainActivity gets
     * AGREEMENT set to true, and finishing the host keeps back from returning to the guide.
     */
    private void onStartClick(View v) {
        PreferenceUtil.getInstance().put(versionCodeKey, AppUtils.getVersionCode(activity));
        Bundle bundle = new Bundle();
        bundle.putBoolean("AGREEMENT", true);
        ActivityUtils.startActivity(bundle, MainActivity.class);
        activity.finish();
    }
}
