/*
 * Lets the user move news columns between a "my columns" grid and a "more columns" grid, and
 * writes the result back to the column cache when the screen closes. On start it reads the cached
 * list, and it asks the server only when that read returns null; the server response then fills
 * the same cache. setColumn splits the full list into myList and moreList. The two adapters hold
 * those lists by reference, so each click just moves a bean from one list to the other and
 * notifies both adapters. finish saves and broadcasts only after at least one move.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.CDUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻栏目管理：isdefault 为 1 的栏目显示在新闻首页。点"我的栏目"里的栏目移到"更多栏目"，反之亦然；
 * 离开时把栏目表存回缓存，并发 "FragmentNewsColum" 广播让新闻首页重建栏目。
 */
@EActivity(R.layout.activity_news_colum)
public class ActivityNewsColum extends Activity {

    @ViewById
    TextView title;
    @ViewById
    GridView myGrid, moreGrid;

    /**
     * Must match the action the receiving screen registers for. saveColumn sends it with no
     * extras, so a receiver has to re-read the cache to see the new order.
     */
    String ACTION = "FragmentNewsColum";

    // 缓存中的全部栏目（含首页不显示的 97）
    ArrayList<GetNextcolumnListBean> columns = new ArrayList<>();
    /**
     * Both lists are handed to the adapters in afterViews and are afterwards only cleared and
     * refilled, never replaced, so the adapters always see their current contents.
     */
    ArrayList<GetNextcolumnListBean> myList = new ArrayList<>();
    ArrayList<GetNextcolumnListBean> moreList = new ArrayList<>();
    ColumAdapter myAdapter, moreAdapter;
    /**
     * Set by any move between the grids. Opening and closing the screen without a click leaves the
     * cache untouched and sends no broadcast.
     */
    boolean changed;

    @AfterViews
    void afterViews() {
        title.setText("栏目管理");
        // The adapters must exist before the cache read below, because setColumn notifies them
        // directly.
        myAdapter = new ColumAdapter(myList);
        moreAdapter = new ColumAdapter(moreList);
        myGrid.setAdapter(myAdapter);
        moreGrid.setAdapter(moreAdapter);
        myGrid.setOnItemClickListener(new myClick());
        moreGrid.setOnItemClickListener(new moreClick());

        // The key is GetNextcolumnList joined with 1, the same mobilecolumnid that getData
        // requests. columnListener and saveColumn write under this same key.
        @SuppressWarnings("unchecked")
        ArrayList<GetNextcolumnListBean> list = (ArrayList<GetNextcolumnListBean>) CDUtil
                .readObject(GetData.GetNextcolumnList + "" + 1);
        if (list != null) {
            setColumn(list);
        } else {
            getData();
        }
    }

    /**
     * Asks for the sub-columns of column 1; the result arrives in columnListener on success and in
     * errorListener on failure.
     */
    void getData() {
        BeanGetNextcolumnList bean = new BeanGetNextcolumnList();
        bean.mobilecolumnid = 1;
        App.getInstance().requestData(this, this, GetData.GetNextcolumnList, bean, new columnListener(),
                new errorListener());
    }

    class columnListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            BaseBean<GetNextcolumnListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetNextcolumnListBean>>() {
                    });
            // When verification is false nothing is cached or shown, and both grids stay empty.
            if (list.verification) {
                CDUtil.saveObject(list.data, GetData.GetNextcolumnList + "" + 1);
                setColumn(list.data);
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * Keeps the full list in columns so saveColumn can re-append the beans skipped here. A bean
     * with isdefault 1 goes to myList; any other value sends it to moreList. List order is kept
     * within each grid.
     */
    void setColumn(ArrayList<GetNextcolumnListBean> list) {
        columns = list;
        myList.clear();
        moreList.clear();
        for (GetNextcolumnListBean bean : list) {
            // 97 不在新闻首页显示，也不参与管理
            if (bean.mobilecolumnid == 97) {
                continue;
            }
            if (bean.isdefault == 1) {
                myList.add(bean);
            } else {
                moreList.add(bean);
            }
        }
        myAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    class myClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 首页至少保留一个栏目
            if (myList.size() == 1) {
                App.getInstance().showToast("至少保留一个栏目");
                return;
            }
            // The same bean object moves across, so its isdefault is only rewritten in saveColumn.
            // Example: with three columns in my grid, tapping position 1 leaves two and appends
            // that column to the end of the more grid.
            moreList.add(myList.remove(position));
            changed = true;
            myAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
        }
    }

    class moreClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No limit on this side: every column can be moved into my grid.
            myList.add(moreList.remove(position));
            changed = true;
            myAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按"我的栏目"、"更多栏目"的顺序存回缓存，97 等不管理的栏目照原样放在最后
     */
    void saveColumn() {
        ArrayList<GetNextcolumnListBean> list = new ArrayList<>();
        for (GetNextcolumnListBean bean : myList) {
            // isdefault is taken from the grid the bean ends up in. These are the same objects
            // held in columns, so that list sees the new values too.
            bean.isdefault = 1;
            list.add(bean);
        }
        for (GetNextcolumnListBean bean : moreList) {
            bean.isdefault = 0;
            list.add(bean);
        }
        // Only id 97 is taken from columns here, because every other bean is already in myList or
        // moreList. This keeps each column in the saved list exactly once.
        for (GetNextcolumnListBean bean : columns) {
            if (bean.mobilecolumnid == 97) {
                list.add(bean);
            }
        }
        // Overwrites the cache that afterViews reads, so the next visit starts from this order.
        CDUtil.saveObject(list, GetData.GetNextcolumnList + "" + 1);
        sendBroadcast(new Intent(ACTION));
    }

    @Click
    void back() {
        finish();
    }

    /**
     * Saving in finish rather than in back() also covers the system back key, because default back
     * handling calls finish.
     */
    @Override
    public void finish() {
        if (changed) {
            saveColumn();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Passes this activity to requestCancle; it is the same object getData gave to
        // requestData.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    /**
     * Shows only each bean's mobilecolumnname and keeps the list reference it was built with.
     */
    class ColumAdapter extends BaseAdapter {
        ArrayList<GetNextcolumnListBean> list;

        ColumAdapter(ArrayList<GetNextcolumnListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetNextcolumnListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_colum_item,
                        parent, false);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).mobilecolumnname);
            return convertView;
        }
    }
}
