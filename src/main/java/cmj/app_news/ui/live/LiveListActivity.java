/*
 * Screen that only hosts the live list fragment in mContainer; initView has nothing to set up
 * because the fragment owns the list and its paging.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Screen of the live list: a title bar over LiveListFragment, which loads and pages the lives.
 */
@RouteNode(path = "/livelist", desc = "直播列表")
public class LiveListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the fragment manager
        if (getSupportFragmentManager().findFragmentById(R.id.mContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, LiveListFragment.newInstance(0))
                    .commit();
        }
    }
}
