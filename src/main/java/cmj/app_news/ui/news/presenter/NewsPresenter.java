/*
 * Loads the news columns and reconciles them with two cached lists: the last server list and the
 * user's edited list. On the first load, when either cache key is missing, the server list is
 * cached and shown as is. Later loads go through mergeColumns, which compares the new server list
 * with the cached one, carries renamed or re-iconed columns into the edited list and drops columns
 * the server removed. It writes both caches back before updating the view, which reads the result
 * through getNewsColumnList.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NewsPresenter implements NewsFragmentContract.Presenter {
    private NewsFragmentContract.View view;
    private List<GetNextcolumnListResult> newsColumnList;

    public NewsPresenter(NewsFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGetNextColumnList request = new ReqGetNextColumnList(0);
        ApiClient.getApiClientInstance().getNextColumnList(request, new SimpleArrayCallBack<GetNextcolumnListResult>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNextcolumnListResult> datas) {
                // Both keys must exist; with only one present, the server list overwrites
                // CHANNEL_DIR and the edited list is left unwritten.
                if (PreferenceUtil.getInstance().containsKey(CacheKeys.CHANNEL_DIR) && PreferenceUtil.getInstance().containsKey(CacheKeys.CHANNEL_EDIT_DIR)) {
                    mergeColumns(datas);
                } else {
                    PreferenceUtil.getInstance().put(CacheKeys.CHANNEL_DIR, JSON.toJSONString(datas));
                    newsColumnList = datas;
                    view.updateNewsColumn();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Runs the base handling first, then switches the view between error and success
                // layouts by the request outcome.
                super.onProcessResultBean(result);
                if (!result.isSuccessRequest()) {
                    view.showErrorState();
                } else {
                    view.showSuccessLayout();
                }

            }
        },true));
    }

    /**
     * 合并频道和编辑后的频道列表
     */
    private void mergeColumns(List<GetNextcolumnListResult> req) {
        List<GetNextcolumnListResult> oldChannels = JSON.parseArray(PreferenceUtil.getInstance().getString(CacheKeys.CHANNEL_DIR), GetNextcolumnListResult.class);
        List<GetNextcolumnListResult> oldEditChannels = JSON.parseArray(PreferenceUtil.getInstance().getString(CacheKeys.CHANNEL_EDIT_DIR), GetNextcolumnListResult.class);
        // The set differences rely on the result type's equals and hashCode, while the checks
        // below compare cateid values directly.
        Set<GetNextcolumnListResult> req0 = new HashSet<>(req);
        Set<GetNextcolumnListResult> old0 = new HashSet<>(oldChannels);
        Set<GetNextcolumnListResult> oldEdits0 = new HashSet<>(oldEditChannels);
        Set<GetNextcolumnListResult> temp = new HashSet<>();
        temp.clear();
        // Items in the new server list that were not in the saved server list; empty means no column
        // was added or changed and the edited list, minus columns the server removed, is shown.
        temp.addAll(difference(req0, old0));//获取请求新的频道数据和保存在本地频道之间有差值有的数据
        if (temp.size() > 0) {
            //旧频道中有相同cateid的栏目,说明只修改了栏目名称或图标
            Set<GetNextcolumnListResult> iconAndTile = new HashSet<>();
            //差值中是否有旧频道里找不到的栏目,有则true否则false
            boolean fail_safe = false;
            // For each new item, a cateid match in the saved list marks a changed column, and
            // reaching the last saved item without a match marks an added column. Example: with
            // saved cateids 1, 2, 3 and a server list 1, 2, 3 where column 3 is renamed,
            // iconAndTile becomes {3}; a server list 1, 2, 4 sets fail_safe.
            for (GetNextcolumnListResult english : temp) {
                if (!oldChannels.contains(english)) {
                    for (int i = 0; i < oldChannels.size(); i++) {
                        GetNextcolumnListResult old = oldChannels.get(i);
                        if (old.getCateid() == english.getCateid()) {
                            iconAndTile.add(english);
                            break;
                        } else if (i == oldChannels.size() - 1) {
                            //旧频道中没有该栏目
                            fail_safe = true;
                            break;
                        }
                    }
                }
            }
            //将最新的栏目保存在本地
            PreferenceUtil.getInstance().put(CacheKeys.CHANNEL_DIR, JSON.toJSONString(req));
            // An added column makes the server list the new base. Columns the user had removed
            // (saved minus edited) are stripped from it by cateid, and the rest keeps server
            // order. Example: saved 1, 2, 3, edited 1, 3, server 1, 2, 4 gives removed {2}, so 1,
            // 4 is shown.
            if (fail_safe) {
                temp.clear();
                //找出本地缓存频道和编辑后保存的频道之间的差值
                temp.addAll(difference(old0, oldEdits0));
                if (temp.size() > 0) {
                    for (GetNextcolumnListResult old : temp) {
                        Iterator<GetNextcolumnListResult> iterator = req.iterator();
                        while (iterator.hasNext()) {
                            if (old.getCateid() == iterator.next().getCateid()) {
                                iterator.remove();
                            }
                        }
                    }
                    newsColumnList = req;
                } else {
                    newsColumnList = req;
                }
            } else if (iconAndTile.size() > 0) {
                //用户的编辑频道栏目,只修改了标题或者图标
                for (GetNextcolumnListResult item : iconAndTile) {
                    for (int i = 0; i < oldEditChannels.size(); i++) {
                        GetNextcolumnListResult old = oldEditChannels.get(i);
                        if (old.getCateid() == item.getCateid()) {
                            // Collections.replaceAll swaps every element equal to old for the
                            // server's version while keeping the user's order.
                            Collections.replaceAll(oldEditChannels, old, item);
                            break;
                        }
                    }
                    newsColumnList = oldEditChannels;
                }
            }
            // The result is saved as the new edited list, so the next merge starts from it.
            PreferenceUtil.getInstance().put(CacheKeys.CHANNEL_EDIT_DIR, JSON.toJSONString(newsColumnList));
        } else {
            newsColumnList = JSON.parseArray(PreferenceUtil.getInstance().getString(CacheKeys.CHANNEL_EDIT_DIR), GetNextcolumnListResult.class);
            // Columns the server no longer lists are dropped from the edited list.
            newsColumnList.removeAll(difference(old0, req0));
            PreferenceUtil.getInstance().put(CacheKeys.CHANNEL_DIR, JSON.toJSONString(req));
            PreferenceUtil.getInstance().put(CacheKeys.CHANNEL_EDIT_DIR, JSON.toJSONString(newsColumnList));
        }
        view.updateNewsColumn();
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return newsColumnList;
    }

    /**
     * @return 1-2差值
     */
    private Set difference(Set collection1, Set collection2) {
        Set result = new HashSet();
        result.addAll(collection1);
        result.removeAll(collection2);
        return result;
    }

}
