/*
 * A plain guide page that shows one drawable in an image view. The drawable id is read under
 * CacheKeys.DATA_DIR from the bundle passed to initData.
 */
package com.evvovo.ui;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CacheKeys;

import com.evvovo.R;

public class GuideFragment extends BaseFragment {
    private AppCompatImageView imageView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bundle, a missing key (read as 0) or a non-positive id leaves the image unset.
        if (savedInstanceState != null) {
            int dataDir = savedInstanceState.getInt(CacheKeys.DATA_DIR);
            if (dataDir > 0) {
                imageView.setImageResource(dataDir);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide;
    }

    @Override
    public void initView() {
        imageView = rootView.findViewById(R.id.mImageView);
    }
}
