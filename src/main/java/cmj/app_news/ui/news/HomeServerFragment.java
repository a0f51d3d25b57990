/*
 * Shows a grid of channel entries passed in through fragment arguments and routes a tap on an
 * entry to another screen. newInstance stores the list and the column count as arguments. initView
 * creates the adapter and RecyclerView, which initData then needs to fill the grid. A tap is
 * resolved from the entry's title or its jumpurl. A JSON object picks one of several fixed in-app
 * routes by its type, and other text opens the web view screen.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.HomeServerAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.WebMessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

public class HomeServerFragment extends BaseFragment {

    private HomeServerAdapter homeServerAdapter;
    private RecyclerView recyclerView;

    /**
     * type is stored under "count" and later used as the grid's column count.
     */
    public static HomeServerFragment newInstance(ArrayList<GetChannelResult> list, int type) {
        HomeServerFragment fragment = new HomeServerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putInt("count", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // BaseFragment passes the fragment arguments here, so the list and grid come from
        // newInstance. If "count" is missing, 6 columns are used.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            ArrayList<GetChannelResult> list = savedInstanceState.getParcelableArrayList("data");
            recyclerView.setLayoutManager(new GridLayoutManager(activity, savedInstanceState.getInt("count", 6)));
            homeServerAdapter.setNewData(list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_home_server;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        homeServerAdapter = new HomeServerAdapter();
        homeServerAdapter.openLoadAnimation(1);
        homeServerAdapter.bindToRecyclerView(recyclerView);
        homeServerAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetChannelResult item = (GetChannelResult) adapter.getItem(position);
        if (item == null) return;
        // An entry with the title checked here always opens its fixed route, whatever its jumpurl
        // holds.
        if (item.getTitle() != null && item.getTitle().equals("分类信息"))
            UIRouter.getInstance().openUri(activity, "zshb://inforel/inforellist", null);
        else if (item.getJumpurl() != null) {
            // A jumpurl starting with a brace is parsed as a ChannelBean. A parse error, a null
            // result or a missing type ends the tap without action. Example: type livelist opens
            // the news live-list route, and a type not in the switch does nothing.
            if (item.getJumpurl().startsWith("{")) {
                GetChannelResult.ChannelBean result;
                try {
                    result = JSON.parseObject(item.getJumpurl(), new TypeReference<GetChannelResult.ChannelBean>() {
                    }, new Feature[0]);
                } catch (JSONException e) {
                    return;
                }
                if (result == null || result.getType() == null) return;
                switch (result.getType()) {
                    case "showlist":
                        UIRouter.getInstance().openUri(activity, "zshb://square/showlist", null);
                        break;
                    case "livelist":
                        UIRouter.getInstance().openUri(activity, "zshb://news/livelist", null);
                        break;
                    case "activelist":
                        UIRouter.getInstance().openUri(activity, "zshb://square/activelist", null);
                        break;
                    case "drawlist":
                        UIRouter.getInstance().openUri(activity, "zshb://square/shakehome", null);
                        break;
                }
            } else if (item.getJumpurl() != null && item.getJumpurl().trim().length() >= 2) {
                Bundle bundle = new Bundle();
                bundle.putString("message", JsonService.Factory.getInstance().create().
                        toJsonString(new WebMessage(item.getJumpurl(), item.getIsshowhead() == 1)));
                UIRouter.getInstance().openUri(activity, "zshb://app/ZXWebViewVC", bundle);
            }
        }
    }

}
