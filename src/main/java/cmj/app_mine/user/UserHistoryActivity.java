/*
 * Screen that only hosts a GoodsCollectFragment in mContent; the layout supplies everything else,
 * so initView has nothing to set up.
 */
package cmj.app_mine.user;

import android.os.Bundle;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * What the member has looked at, newest first (GoodsCollectFragment's list).
 */
@RouteNode(path = "/userhistory", desc = "浏览历史")
public class UserHistoryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_history;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a recreation the fragment manager restores the fragment by itself, so adding one
        // again here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mContent) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mContent, new GoodsCollectFragment()).commit();
        }
    }
}
