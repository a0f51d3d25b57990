/*
 * Shows the member's head picture. initView makes the image close the screen on tap, and initData
 * loads the cached member's headimg into that image at original size through ImageLoader, using
 * the user-head source.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The member's head picture over the whole screen; a tap closes it.
 */
@RouteNode(path = "/scanheader", desc = "查看头像")
public class ScanHeaderActivity extends BaseActivity {

    private ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_scan_header;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.mImageView);
        imageView.setOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The address comes from the cached member record, so the picture shown is the one last
        // saved there.
        ImageLoader.loadOriginalImage(this, BaseApplication.getInstance().getMemberMessage().getHeadimg(), imageView, ImageLoader.ImageSource.USER_HEAD);
    }
}
