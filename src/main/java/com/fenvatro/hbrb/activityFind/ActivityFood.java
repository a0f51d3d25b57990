/*
 * Shows one dining column: a paged, pull-to-refresh list of goods under a header holding three
 * promotion slots, a grid of sub-columns and a block of up to four news items. The column to show
 * arrives as the columnBean extra, and its fields fill the header and key every request. Each
 * getData call sends three requests, for goods, sub-columns and news, and each reply is handled by
 * its own listener, which updates the shared list, the grid or the news block. Clicks on
 * promotions, news items and the more-news button open other screens. A promotion's target comes
 * either from a small JSON string with type and id, or from a plain URL opened in a web view.
 */
package com.fenvatro.hbrb.activityFind;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsProject_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.adapter.ColumnFoodAdapter;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 : 具体餐饮界面
 */

@EActivity(R.layout.activity_food)
public class ActivityFood extends SwipeBackBaseActivity implements
        View.OnClickListener {
    /**
     * Column passed in by the caller; nearly every method reads it, so the screen expects it to be
     * set before afterviews runs.
     */
    @Extra("columnBean")
    GetNextcolumnListBean columnBean;
    @ViewById
    ListView listView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    TextView title;
    @ViewById
    TextView location;

    GoodsAdapter adapter;
    ColumnFoodAdapter columnAdapter;
    NoScrollGridView gridView;
    DisplayImageOptions options;
    DisplayImageOptions options2;
    ImageLoader loader;
    LinearLayout zixun_layout;
    TextView zixun_btn;
    /**
     * Page size for the goods request; onLoadMore also uses it to judge whether the last page came
     * back full.
     */
    int pageSize = 20;
    /**
     * Page of the request in flight. The goods and error listeners read this field, not the
     * getData argument, to tell a first-page refresh from a load-more.
     */
    int pageIndex = 1;
    /**
     * Guards afterviews so the setup, the header view and the first request happen only once.
     */
    boolean isFrist = true;
    /**
     * Accumulated goods across pages; page 1 replaces it and later pages append to it.
     */
    List<GetGoodsListBean> goodsAll = new ArrayList<GetGoodsListBean>();

    @AfterViews
    void afterviews() {
        // Without this check, a second afterviews call would add a second header view to the list
        // and send the requests again.
        if (isFrist) {
            isFrist = false;
            // 带缓存的图片加载
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.moren_icon)
                    .showImageForEmptyUri(R.drawable.moren_icon)
                    .showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // Second option set with a different placeholder, used for the promotion icons and the
            // news images.
            options2 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.channel_pic_moren)
                    .showImageForEmptyUri(R.drawable.channel_pic_moren)
                    .showImageOnFail(R.drawable.channel_pic_moren)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // The loader and both option sets must exist before initHeadView runs below, because
            // it loads the promotion icons right away.
            loader = ImageLoader.getInstance();
            // The column name is the page title; location becomes a search button that opens the
            // merchant search.
            title.setText(columnBean.mobilecolumnname);
            location.setBackgroundResource(R.drawable.search_btn);
            location.setVisibility(View.VISIBLE);
            mPulltoRefresh.requestLayout();
            mPulltoRefresh.setOnRefreshListener(new refreshListener());
            adapter = new GoodsAdapter();
            // The header is added before setAdapter, the order older ListView versions require for
            // header views.
            listView.addHeaderView(initHeadView());
            listView.setAdapter(adapter);
            // First load uses page 1, matching the initial value of pageIndex, so the reply is
            // treated as a refresh.
            getData(1);
            // 将该Activity添加到堆栈中
            ActivityManger.addActivity(this);
        }
    }

    /**
     * Header section hidden when the goods request returns nothing on page 1 or fails
     * verification.
     */
    LinearLayout tips;
    ImageView positionicon1;

    ImageView positionicon2;

    ImageView positionicon3;

    /**
     * Inflates the list header from the column's three promotion slots (name, style, subtitle,
     * icon), builds the sub-column grid and keeps references to the tips block and the news
     * container for the response listeners. The header is returned detached; afterviews adds it to
     * the list.
     */
    View initHeadView() {
        View headView = LayoutInflater.from(this).inflate(
                R.layout.layout_food_column_details_headview, null);
        ((TextView) headView.findViewById(R.id.couponTitle1))
                .setText(columnBean.positionname4);

        ((TextView) headView.findViewById(R.id.couponTitle2))
                .setText(columnBean.positionname);
        ((TextView) headView.findViewById(R.id.couponTitle3))
                .setText(columnBean.positionname2);
        tips = (LinearLayout) headView
                .findViewById(R.id.shopping_tuijian_layout);
        gridView = (NoScrollGridView) headView
                .findViewById(R.id.listview_head_gridview);
        columnAdapter = new ColumnFoodAdapter();
        columnAdapter.setTitle(columnBean.mobilecolumnname,
                columnBean.mobilecolumnimage);
        gridView.setAdapter(columnAdapter);
        positionicon1 = (ImageView) headView.findViewById(R.id.positionicon1);
        positionicon2 = (ImageView) headView.findViewById(R.id.positionicon2);
        positionicon3 = (ImageView) headView.findViewById(R.id.positionicon3);
        // Each promotion icon is made square at a quarter of the screen width; on a 720 px screen
        // that gives 180 by 180.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positionicon1.getLayoutParams();
        params.width = App.getInstance().getScreenWidth() / 4;
        params.height = params.width;
        params = (LinearLayout.LayoutParams) positionicon2.getLayoutParams();
        params.width = App.getInstance().getScreenWidth() / 4;
        params.height = params.width;
        params = (LinearLayout.LayoutParams) positionicon3.getLayoutParams();
        params.width = App.getInstance().getScreenWidth() / 4;
        params.height = params.width;
        loader.displayImage(columnBean.positionicon, positionicon1, options2);
        loader.displayImage(columnBean.positionicon2, positionicon2, options2);
        loader.displayImage(columnBean.positionicon3, positionicon3, options2);
        // A slot gets a click listener only when its name is non-empty, so slots without a name do
        // nothing when tapped.
        if (columnBean.positionname != null
                && columnBean.positionname.length() > 0) {
            headView.findViewById(R.id.coupon01).setOnClickListener(this);
        }
        if (columnBean.positionname2 != null
                && columnBean.positionname2.length() > 0) {
            headView.findViewById(R.id.coupon02).setOnClickListener(this);
        }
        if (columnBean.positionname3 != null
                && columnBean.positionname3.length() > 0) {
            headView.findViewById(R.id.coupon03).setOnClickListener(this);
        }
        ((TextView) headView.findViewById(R.id.couponTitle1)).setText(Html
                .fromHtml(setTextHtmlColor(columnBean.positionstyle)
                        + columnBean.positionname
                        + setTextHtml(columnBean.subtitle)));
        ((TextView) headView.findViewById(R.id.couponTitle2)).setText(Html
                .fromHtml(setTextHtmlColor(columnBean.positionstyle2)
                        + columnBean.positionname2
                        + setTextHtml(columnBean.subtitle2)));
        ((TextView) headView.findViewById(R.id.couponTitle3)).setText(Html
                .fromHtml(setTextHtmlColor(columnBean.positionstyle3)
                        + columnBean.positionname3
                        + setTextHtml(columnBean.subtitle3)));
        // The more-news button and the container that newsListener fills with inflated news
        // layouts.
        zixun_btn = (TextView) headView.findViewById(R.id.zixun_btn);
        zixun_btn.setOnClickListener(this);
        zixun_layout = (LinearLayout) headView
                .findViewById(R.id.zixun_layout);
        return headView;
    }

    /**
     * Closes the screen.
     */
    @Click
    void back() {
        finish();
    }
    /**
     * Opens the search screen with data set to merchant.
     */
    @Click
    void location() {
        ActivitySearch_.IntentBuilder_ intentBuilder_ = ActivitySearch_
                .intent(ActivityFood.this);
        intentBuilder_.extra("data", "merchant");
        intentBuilder_.start();
    }

    // 分类的网络请求
    void getData(int pageIndex) {
        // /餐饮内容获取
        BeanGetGoodsList goodsList = new BeanGetGoodsList();
        // Goods request for the given page near the position held by App, limited to this column.
        goodsList.pageSize = pageSize;
        goodsList.pageIndex = pageIndex;

        goodsList.lat = App.getInstance().lat;
        goodsList.lng = App.getInstance().lng;
        // The server field is spelled coulmntype; the column id is sent under that name.
        goodsList.coulmntype = columnBean.mobilecolumnid;
        goodsList.place = 5;
        // Goods replies go to goodsListListener; failures go to errorListener so the
        // pull-to-refresh spinner still stops.
        App.getInstance().requestData(this, this, GetData.GetGoodsList,
                goodsList, new goodsListListener(), new errorListener());
        // /获取栏目列表
        BeanGetNextcolumnList nextcolumnList = new BeanGetNextcolumnList();
        nextcolumnList.mobilecolumnid = columnBean.mobilecolumnid;
        // Sub-column request, sent on every getData call, so refresh and load-more also refresh
        // the grid. It has no error listener, so a failure leaves the grid as it was.
        App.getInstance().requestData(this, this, GetData.GetNextcolumnList,
                nextcolumnList, new nextcolumnListListener(), null);
        // /获取新闻列表
        BeanGetNewsList bean = new BeanGetNewsList();
        bean.coulmntype = columnBean.mobilecolumnid;
        // News always asks for page 1 with 3 items, whatever page of goods is being loaded.
        bean.pageIndex = 1;
        bean.pageSize = 3;
        App.getInstance().requestData(this, this,
                GetData.GetNewsList, bean, new newsListener(), null);
    }

    /**
     * Links the pull gestures to getData: pulling down reloads page 1 and pulling up loads the
     * next page.
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page suggests more data. For example, 40 items gives 40 % 20 == 0, so
            // page 40 / 20 + 1 = 3 is fetched, while 45 items shows the all-loaded toast. An empty
            // list also passes the check and asks for page 1.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = (adapter.getCount() / pageSize) + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    /**
     * Parses a goods reply into BaseBean and merges it into goodsAll according to pageIndex, then
     * hands the whole accumulated list to the adapter.
     */
    class goodsListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            BaseBean<GetGoodsListBean> baseBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetGoodsListBean>>() {
                    });
            if (baseBean.verification) {
                // Page 1 replaces the list, with null data becoming an empty list, and an empty
                // first page hides the tips block.
                if (pageIndex == 1) {
                    goodsAll = baseBean.data != null ? baseBean.data
                            : new ArrayList<GetGoodsListBean>();
                    if (baseBean.data == null || baseBean.data.size() < 1) {
                        tips.setVisibility(View.GONE);
                    }
                } else {
                    if (baseBean.data != null) {
                        goodsAll.addAll(baseBean.data);
                    }
                }
                // The adapter always gets the full accumulated list, not just the new page.
                adapter.addData(goodsAll);
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            } else {
                tips.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stops whichever gesture is pending, with status 1 where success uses 0.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
        }

    }

    /**
     * Fills the sub-column grid. The grid is shown only once at least one entry arrives, and
     * nothing here hides it again.
     */
    class nextcolumnListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetNextcolumnListBean>>() {
                    });
            if (baseBean.verification && baseBean.data != null) {
                columnAdapter.addData(baseBean.data);
                if (baseBean.data.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Handles the three promotion slots and the more-news button. A slot with a non-empty URL goes
     * through position; otherwise it opens the goods list for this column with place 1, 2 or 3 for
     * that slot.
     */
    @Override
    public void onClick(View v) {
        // The builder is made for every click but started only in the fallback branches.
        ActivityGoodsList_.IntentBuilder_ builder_ = new ActivityGoodsList_.IntentBuilder_(
                this);
        switch (v.getId()) {
            case R.id.coupon01:
                // Null and empty URLs both fall back to the goods list.
                if (columnBean.positionurl != null && !columnBean.positionurl.equals("")) {
                    position(columnBean.positionurl, this);
                } else {
                    builder_.get().putExtra("mobilecolumnid", columnBean.mobilecolumnid);
                    builder_.get().putExtra("place", 1);
                    builder_.start();
                }
                break;
            case R.id.coupon02:
                if (columnBean.positionurl2 != null && !columnBean.positionurl2.equals("")) {
                    position(columnBean.positionurl2, this);
                } else {
                    builder_.get().putExtra("mobilecolumnid", columnBean.mobilecolumnid);
                    builder_.get().putExtra("place", 2);
                    builder_.start();
                }
                break;
            case R.id.coupon03:
                if (columnBean.positionurl3 != null && !columnBean.positionurl3.equals("")) {
                    position(columnBean.positionurl3, this);
                } else {
                    builder_.get().putExtra("mobilecolumnid", columnBean.mobilecolumnid);
                    builder_.get().putExtra("place", 3);
                    builder_.start();
                }
                break;
            // Opens the news list for this column.
            case R.id.zixun_btn:// 更多资讯
                ActivityInformation_.intent(this)
                        .extra("mobilecolumnid", columnBean.mobilecolumnid)
                        .start();
                break;

            default:
                break;
        }
    }

    /**
     * 实现点击跳转
     *
     * @param url<type:xxx,id:xxxx>
     */
    void position(String url, Context context) {
        // A URL containing type is read as a JSON object with type and id, for example
        // {"type":"shoplist","id":"12"}, which opens the merchant list for column 12. Any other
        // string is opened as a web page.
        if (url.contains("type")) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                // The id is read as a string and turned into an Integer. A type not listed here
                // opens nothing.
                switch (jsonObject.getString("type")) {
                    case "shopdetail":
                        ActivityMerchantDetails_
                                .intent(context)
                                .extra("merchantid",
                                        Integer.valueOf(jsonObject.getString("id")))
                                .start();
                        break;
                    case "shoplist":
                        ActivityMerchantList_
                                .intent(context)
                                .extra("mobilecolumnid",
                                        Integer.valueOf(jsonObject.getString("id")))
                                .extra("name", columnBean.mobilecolumnname)
                                .start();
                        break;
                    case "goodsdetail":
                        ActivityGoodsDetails_
                                .intent(context)
                                .extra("goodid",
                                        Integer.valueOf(jsonObject.getString("id")))
                                .extra("coulmntype",
                                        Integer.valueOf(jsonObject.getString("id")))
                                .start();
                        break;
                    case "goodslist":
                        ActivityGoodsList_
                                .intent(context)
                                .extra("place",
                                        Integer.valueOf(jsonObject.getString("id")))
                                .extra("mobilecolumnid", columnBean.mobilecolumnid)
                                .start();
                        break;
                }
            } catch (JSONException e) {
                // A malformed JSON string is only logged, so the click has no effect.
                e.printStackTrace();
            }
        } else {
            // Strings without type go to the in-app web view unchanged.
            ActivityWebView_.intent(context)
                    .extra("url", url)
                    .start();
        }
    }

    /**
     * Rebuilds the news block. Each reply first clears the old views, then inflates the layout for
     * exactly 1, 2, 3 or 4 items and binds it through setZIXUNView.
     */
    class newsListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            BaseBean<GetNewsListBean> baseBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetNewsListBean>>() {
                    });
            // Only a verified reply with data replaces the block; otherwise the previous news
            // stays on screen.
            if (baseBean.verification && baseBean.data != null) {// 有服务器数据给定
                zixun_layout.removeAllViews();
                View view = null;
                // The layout is chosen by item count. Any other count, such as zero, leaves view
                // null and the block empty.
                switch (baseBean.data.size()) {
                    case 1:
                        view = LayoutInflater.from(ActivityFood.this)
                                .inflate(R.layout.layout_column_one,
                                        zixun_layout, false);
                        setZIXUNView(view, 1, baseBean.data);
                        break;
                    case 2:
                        view = LayoutInflater.from(ActivityFood.this)
                                .inflate(R.layout.layout_column_two,
                                        zixun_layout, false);
                        setZIXUNView(view, 2, baseBean.data);
                        break;
                    case 3:
                        view = LayoutInflater.from(ActivityFood.this)
                                .inflate(R.layout.layout_column_three,
                                        zixun_layout, false);
                        setZIXUNView(view, 3, baseBean.data);
                        break;
                    case 4:
                        view = LayoutInflater.from(ActivityFood.this)
                                .inflate(R.layout.layout_column_four,
                                        zixun_layout, false);
                        setZIXUNView(view, 4, baseBean.data);
                        break;
                }
                // The layout is inflated with attachToRoot false so that its layout params are
                // kept, and is added here once it is filled.
                if (view != null) {
                    zixun_layout.addView(view);
                }
            }
        }
    }

    /**
     * 即时资讯事件响应
     */
    private class ZXClickListener implements View.OnClickListener {
        /**
         * The list is shared with setZIXUNView; position is the item this listener opens.
         */
        private ArrayList<GetNewsListBean> data;
        int position;

        public ZXClickListener(ArrayList<GetNewsListBean> data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 到跳转界面去获取新闻内容 type:0 //新闻显示// 3/11 //项目 // 9 //视频 //10 //图集
            switch (data.get(position).articletype) {
                // Types 3 and 11 open a project by connectid, 9 a video, 10 a picture set, and
                // every other type the plain article, all three of those by newsid.
                case 3:
                case 11:
                    ActivityNewsProject_
                            .intent(ActivityFood.this)
                            .extra("projectid",
                                    data.get(position).connectid)
                            .start();
                    break;
                case 9:
                    ActivityNewsVideo_
                            .intent(ActivityFood.this)
                            .extra("newsid", data.get(position).newsid)
                            .start();
                    break;
                case 10:
                    ActivityNewsPicture_
                            .intent(ActivityFood.this)
                            .extra("newsid", data.get(position).newsid)
                            .start();
                    break;
                default:
                    ActivityNewsContent_
                            .intent(ActivityFood.this)
                            .extra("newsid", data.get(position).newsid)
                            .start();
                    break;
            }
        }
    }

    /**
     * Sizes the images of an inflated news layout, then binds the first location items of data to
     * them. Location must match the layout and must not exceed data.size(). The caller passes the
     * list size itself, so each item gets one image, title and click listener.
     */
    private void setZIXUNView(View view, int location,
                              ArrayList<GetNewsListBean> data) {
        ImageView img1 = null;
        ImageView img2 = null;
        ImageView img3 = null;
        ImageView img4 = null;

        switch (location) {
            case 1:
                FrameLayout.LayoutParams framParams1 = null;
                img1 = (ImageView) view.findViewById(R.id.zixun_img1);
                framParams1 = (FrameLayout.LayoutParams) img1.getLayoutParams();
                // One item fills the width less 12 at a 4:1 ratio; on a 720 px screen that is 708
                // by 177.
                framParams1.width = App.getInstance().getScreenWidth() - 12;
                framParams1.height = framParams1.width / 4;
                break;
            case 2:
                FrameLayout.LayoutParams framParams2 = null;
                img1 = (ImageView) view.findViewById(R.id.zixun_img1);
                framParams2 = (FrameLayout.LayoutParams) img1.getLayoutParams();
                // Two items split the width less 18 into halves at 2:1; on 720 px each is 351 by
                // 175.
                framParams2.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams2.height = framParams2.width / 2;
                img2 = (ImageView) view.findViewById(R.id.zixun_img2);
                framParams2 = (FrameLayout.LayoutParams) img2.getLayoutParams();
                framParams2.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams2.height = framParams2.width / 2;
                break;
            case 3:
                FrameLayout.LayoutParams framParams3 = null;
                img1 = (ImageView) view.findViewById(R.id.zixun_img1);
                framParams3 = (FrameLayout.LayoutParams) img1.getLayoutParams();
                // Three items use a 3/5 and 2/5 split of the width less 18. On 720 px, the first
                // and third images are 421 wide and 187 high (421 * 4 / 9), while the second is
                // 280 wide and 393 high (280 * 83 / 59), with integer division throughout.
                framParams3.width = ((App.getInstance().getScreenWidth() - 18) * 3) / 5;
                framParams3.height = (framParams3.width * 4) / 9;
                img2 = (ImageView) view.findViewById(R.id.zixun_img2);
                framParams3 = (FrameLayout.LayoutParams) img2.getLayoutParams();
                framParams3.width = ((App.getInstance().getScreenWidth() - 18) * 2) / 5;
                framParams3.height = (framParams3.width * 83) / 59;
                img3 = (ImageView) view.findViewById(R.id.zixun_img3);
                framParams3 = (FrameLayout.LayoutParams) img3.getLayoutParams();
                framParams3.width = (App.getInstance().getScreenWidth() - 18) * 3 / 5;
                framParams3.height = framParams3.width * 4 / 9;
                break;
            case 4:
                FrameLayout.LayoutParams framParams4 = null;
                img1 = (ImageView) view.findViewById(R.id.zixun_img1);
                framParams4 = (FrameLayout.LayoutParams) img1.getLayoutParams();
                // Four items are halves at 4:1; on 720 px each is 351 by 87.
                framParams4.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams4.height = framParams4.width / 4;
                img2 = (ImageView) view.findViewById(R.id.zixun_img2);
                framParams4 = (FrameLayout.LayoutParams) img2.getLayoutParams();
                framParams4.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams4.height = framParams4.width / 4;
                img3 = (ImageView) view.findViewById(R.id.zixun_img3);
                framParams4 = (FrameLayout.LayoutParams) img3.getLayoutParams();
                framParams4.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams4.height = framParams4.width / 4;
                img4 = (ImageView) view.findViewById(R.id.zixun_img4);
                framParams4 = (FrameLayout.LayoutParams) img4.getLayoutParams();
                framParams4.width = (App.getInstance().getScreenWidth() - 18) / 2;
                framParams4.height = framParams4.width / 4;
                break;

        }
        // The index picks the image and title view that match it. The images were looked up in the
        // switch above, so only those up to location are non-null.
        for (int i = 0; i < location; i++)
            switch (i) {
                case 0:
                    loader.displayImage(data.get(i).breviaryimges, img1,
                            options2);
                    ((TextView) view.findViewById(R.id.zixun_tv1)).setText(data
                            .get(i).tlilte);
                    img1.setOnClickListener(new ZXClickListener(data, i));
                    break;
                case 1:
                    loader.displayImage(data.get(i).breviaryimges, img2,
                            options2);
                    ((TextView) view.findViewById(R.id.zixun_tv2)).setText(data
                            .get(i).tlilte);
                    img2.setOnClickListener(new ZXClickListener(data, i));
                    break;
                case 2:
                    loader.displayImage(data.get(i).breviaryimges, img3,
                            options2);
                    ((TextView) view.findViewById(R.id.zixun_tv3)).setText(data
                            .get(i).tlilte);
                    img3.setOnClickListener(new ZXClickListener(data, i));
                    break;
                case 3:
                    loader.displayImage(data.get(i).breviaryimges, img4,
                            options2);
                    ((TextView) view.findViewById(R.id.zixun_tv4)).setText(data
                            .get(i).tlilte);
                    img4.setOnClickListener(new ZXClickListener(data, i));
                    break;
            }
    }

    // ********设置Title的显示的字体样式
    private String setTextHtml(String sourceString) {
        // Closes the colour font opened by setTextHtmlColor, then puts the subtitle on a new line
        // in small grey text. A null subtitle is joined as the text null.
        return "</font><br><font color='#bcbcbc'><small>" + sourceString
                + "</small></font></br>";
    }

    // ******设置Title字体显示颜色
    private String setTextHtmlColor(String color) {
        // A style such as color:#ff6600; becomes <font color=#ff6600>. A null or blank style
        // yields an empty string, so the name keeps its default colour.
        if (color != null && !color.trim().equals("")) {
            color = color.replace("color:", "").replace(";", "");
            return "<font color=" + color + ">";
        } else {
            return "";
        }
    }
}
