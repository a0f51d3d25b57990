/*
 * Runs the coin shop screen. It shows the member's avatar, name, coin balance and sign-in button
 * above an auto-scrolling ad banner and a paged grid of goods (goodtype 4), all inside the header
 * of a pull-to-refresh list. The annotated setup sets the titles and a one-shot flag. The first
 * onStart then registers a broadcast receiver and builds the header, which starts the ad request
 * and page 1 of the goods. Each onResume refetches the coin balance and sets the sign-in button
 * from a cached record. Volley listeners fill the adapters and finish the refresh or load-more
 * gesture.
 */
package com.fenvatro.hbrb.activityShop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.activityUser.ActivitySignin_;
import com.fenvatro.hbrb.adapter.CoinGoodsAdapter;
import com.fenvatro.hbrb.adapter.PictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SetMemberSiginStateBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币商城
 */
@EActivity(R.layout.activity_coin)
public class ActivityCoin extends SwipeBackBaseActivity {

    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    @ViewById
    ListView content_view;
    @ViewById
    TextView title, other;

    /**
     * These header views are not injected; initHead assigns them from the inflated header layout,
     * so they stay null until the first onStart runs initView.
     */
    TextView userName;
    TextView coin;
    TextView signed;
    CircularImage head;

    GridView goodsGrid;
    FrameLayout news_picture_layout;
    RadioGroup dot;
    AutoScrollViewPager picture_pager;
    TextView picture_title;
    /**
     * Banner image options, built in initView and used for every banner image in setPicture.
     */
    DisplayImageOptions options;

    CoinGoodsAdapter adapterList;
    CoinGoodsAdapter adapter;
    /**
     * Goods paging: pageIndex is 1-based and pageSize is both the request size and the divisor
     * that onLoadMore uses to work out the next page.
     */
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * Accumulated goods: replaced on page 1 and appended on later pages by dataListener.
     */
    List<GetGoodsListBean> allData = new ArrayList<GetGoodsListBean>();
    private PictureAdapter pictureAdapter;
    /**
     * Broadcast action the receiver is registered for in onStart.
     */
    String ACTION = "ActivityCoin";
    ArrayList<GetAdListBean> pictureList = new ArrayList<GetAdListBean>();

    @AfterViews
    void afterViews() {
        title.setText("金币商城");
        other.setText("赚金币");
        other.setVisibility(View.VISIBLE);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        isRestart = true;
    }

    /**
     * True only between afterViews and the first onStart. onRestart clears it, so returning to
     * this screen does not add a second header or register the receiver twice.
     */
    boolean isRestart = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = false;
    }

    /**
     * On a fresh launch afterViews has already set the flag, so this runs once per instance. It
     * also runs before onResume, which needs the signed view created here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isRestart) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            registerReceiver(receiver, intentFilter);
            initView();
        }
    }

    /**
     * Builds the screen in order: inflate the header, size the avatar and banner, attach the
     * adapters, then request the ads and the first goods page.
     */
    void initView() {
        adapterList = new CoinGoodsAdapter();
        content_view.addHeaderView(initHead());
        content_view.setAdapter(adapterList);
        adapter = new CoinGoodsAdapter();
        goodsGrid.setAdapter(adapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head
                .getLayoutParams();
        // Integer math: on a 1080 px screen the avatar is 1080 / 9 * 2 = 240 px square. On 1000 px
        // it is 111 * 2 = 222.
        params.width = App.getScreenWidth() / 9 * 2;
        params.height = params.width;
        ImageLoader.getInstance().displayImage(
                App.getInstance().getUser_2().portrait, head,
                DIOUtil.options(R.drawable.photo));
        userName.setText(App.getInstance().getUser_2().Locke);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        LinearLayout.LayoutParams paramsPicture = (LinearLayout.LayoutParams) news_picture_layout
                .getLayoutParams();
        // The banner keeps a 2:1 ratio, for example 1080 x 540.
        paramsPicture.width = App.getScreenWidth();
        paramsPicture.height = (int) (paramsPicture.width * 0.5);
        pictureAdapter = new PictureAdapter();
        picture_pager.setAdapter(pictureAdapter);
        picture_pager.setOnPageChangeListener(new pageChangeListener());

        BeanGetAdList adList = new BeanGetAdList();
        adList.adtype = "jbsclbt";
        App.getInstance().requestData(this, this, GetData.GetAdList, adList,
                new adListListener(), null);
        getData(1);
    }

    /**
     * Inflates the header with no parent and stores its child views in fields that the rest of the
     * class reads.
     */
    View initHead() {
        View v = LayoutInflater.from(this)
                .inflate(R.layout.activity_coin_head, null);
        userName = (TextView) v.findViewById(R.id.userName);
        coin = (TextView) v.findViewById(R.id.coin);
        signed = (TextView) v.findViewById(R.id.signed);
        head = (CircularImage) v.findViewById(R.id.head);

        goodsGrid = (GridView) v.findViewById(R.id.goodsGrid);
        news_picture_layout = (FrameLayout) v
                .findViewById(R.id.news_picture_layout);
        dot = (RadioGroup) v.findViewById(R.id.dot);
        picture_pager = (AutoScrollViewPager) v
                .findViewById(R.id.picture_pager);

        picture_title = (TextView) v.findViewById(R.id.picture_title);

        signed.setOnClickListener(new signedOnClick());
        return v;
    }

    /**
     * Makes one clickable ImageView per ad, shows the current item's name as the title, and starts
     * scrolling with a 3000 ms interval.
     */
    void setPicture(ArrayList<GetAdListBean> pictureList) {
        picture_title.setText(pictureList.get(picture_pager.getCurrentItem()).pname);
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < pictureList.size(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new pictureOnClick(pictureList.get(i)));
            App.getInstance().loader.displayImage(pictureList.get(i).imgurl,
                    view, options);
            views.add(view);
            pictureAdapter.notifyDataSetChanged(views);
        }
        picture_pager.setInterval(3000);
        picture_pager.startAutoScroll(3000);
    }

    /**
     * Binds one ad to its image so a click opens that ad's own target.
     */
    private class pictureOnClick implements View.OnClickListener {
        GetAdListBean pictureBean;

        public pictureOnClick(GetAdListBean pictureBean) {
            this.pictureBean = pictureBean;
        }

        @Override
        public void onClick(View arg0) {
            pictureUrl(pictureBean.url, ActivityCoin.this);
        }
    }

    /**
     * Routes an ad link. Null or empty links do nothing. A link containing "type" is parsed as a
     * JSON object and sends shopdetail to merchant details or goodsdetail to goods details, with
     * the integer id. Other types are ignored, and a JSON parse failure is only printed. A plain
     * link opens the in-app web page only if it starts with "http".
     */
    void pictureUrl(String pUrl, Context context) {
        if (pUrl != null && !pUrl.equals("")) {
            if (pUrl.contains("type")) {
                // 此时就是需要转换为json对象的url；
                try {
                    JSONObject json = new JSONObject(pUrl);
                    switch (json.getString("type")) {
                        case "shopdetail":
                            ActivityMerchantDetails_.IntentBuilder_ intentBuilder = new ActivityMerchantDetails_.IntentBuilder_(
                                    context);
                            intentBuilder.get().putExtra("merchantid",
                                    Integer.valueOf(json.getString("id")));
                            intentBuilder.start();
                            break;
                        case "goodsdetail":
                            ActivityGoodsDetails_.IntentBuilder_ intentBuilder1 = new ActivityGoodsDetails_.IntentBuilder_(
                                    context);
                            intentBuilder1.get().putExtra("goodid",
                                    Integer.valueOf(json.getString("id")));
                            intentBuilder1.get().putExtra("coulmntype",
                                    Integer.valueOf(json.getString("id")));
                            intentBuilder1.start();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (pUrl.startsWith("http")) {
                    ActivityWeb_.IntentBuilder_ builder = new ActivityWeb_.IntentBuilder_(
                            context);
                    builder.get().putExtra("url", pUrl);
                    // Flags the web page as opened from an ad.
                    builder.get().putExtra("isAdread", true);
                    builder.start();
                }
            }
        }
    }

    class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Reads the pictureList field, so it must hold the same list passed to setPicture.
         */
        @Override
        public void onPageSelected(int arg0) {
            picture_title.setText(pictureList.get(arg0).pname);
        }
    }

    /**
     * Asks for the current member's own information: both ids are the logged-in user's id.
     */
    void getPriceNumData() {
        BeanGetMemberInformation information = new BeanGetMemberInformation();
        information.userid = App.getInstance().getUser_2().userid;
        information.otherid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(this, information,
                new informationListener());
    }

    /**
     * On a verified, non-empty reply it copies priceNum into the stored user. The text is then set
     * from the stored user either way, so a failed reply still shows the last known balance.
     */
    class informationListener implements
            com.android.volley.Response.Listener<BaseBean<GetMemberInformation>> {

        @Override
        public void onResponse(BaseBean<GetMemberInformation> response) {
            if (response.verification && response.data != null
                    && response.data.size() > 0) {
                SetMemberLoginBean bean = App.getInstance().getUser_2();
                bean.priceNum = response.data.get(0).priceNum;
                App.getInstance().setUser(bean);
            }
            coin.setText(App.getInstance().getUser_2().priceNum + "金币");
        }
    }

    /**
     * Requests one goods page. On error the pageIndex field, not the argument, decides whether the
     * refresh or the load-more gesture is finished; 1 is passed there where dataListener passes 0.
     */
    void getData(int Index) {
        BeanGetGoodsList goodsList = new BeanGetGoodsList();
        goodsList.goodtype = 4;
        goodsList.pageIndex = Index;
        goodsList.pageSize = pageSize;
        goodsList.picwidth = 0;
        goodsList.picheight = 0;
        App.getInstance().requestJsonData(goodsList,
                new dataListener(), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (pageIndex == 1) {
                            mPulltoRefresh.refreshFinish(1);
                        } else {
                            mPulltoRefresh.loadmoreFinish(1);
                        }
                    }
                });
    }

    /**
     * Bound by method name to the back view's click.
     */
    @Click
    void back() {
        finish();
    }

    /**
     * Refreshes the balance each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPriceNumData();
        // Uses only the first cached sign-in record. If the cache is null or empty the button
        // background is left as it is.
        List<SetMemberSiginStateBean> list = (ArrayList<SetMemberSiginStateBean>) CDUtil
                .readObject(GetData.SetMemberSignin);
        if (list != null && list.size() > 0) {
            if (list.get(0).userid == App.getInstance().getUser_2().userid) {
                long time = list.get(0).loginTime;
                long timeMillis = System.currentTimeMillis();
                // Compares calendar days in the default time zone. A loginTime of today gives
                // jb_qd_btn_h; an earlier day, or a record for another user, gives jb_qd_btn.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String sp_time = sf.format(time);
                String current_time = sf.format(timeMillis);
                if (!sp_time.equals(current_time)) {
                    signed.setBackgroundResource(R.drawable.jb_qd_btn);
                } else {
                    signed.setBackgroundResource(R.drawable.jb_qd_btn_h);
                }
            } else {
                signed.setBackgroundResource(R.drawable.jb_qd_btn);
            }
        }
    }

    /**
     * Runs on an ActivityCoin broadcast. It sets the same background as a same-day sign-in and
     * rereads the balance from the stored user without a network call.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                signed.setBackgroundResource(R.drawable.jb_qd_btn_h);
                coin.setText(App.getInstance().getUser_2().priceNum + "金币");
            }
        }
    };

    /**
     * Removes the receiver registered in the first onStart.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            throw e;
        }
        super.onDestroy();
    }

    /**
     * Feeds the grid adapter in the header; adapterList on the list view receives no data in this
     * class. Unverified replies leave the data unchanged but still end the gesture.
     */
    class dataListener implements
            com.android.volley.Response.Listener<BaseBean<GetGoodsListBean>> {

        @Override
        public void onResponse(BaseBean<GetGoodsListBean> response) {
            if (response.verification) {
                if (pageIndex == 1) {
                    allData = response.data;
                } else {
                    allData.addAll(response.data);
                }
                adapter.notifyData(allData);
            }
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    /**
     * Pull-down restarts at page 1, so dataListener replaces allData instead of appending.
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Treats a count that is a multiple of pageSize as "more may exist". For example, 40
            // items request page 3, while 35 items show the all-loaded toast. A count of 0
            // requests page 1, which replaces the list.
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
     * Bound by method name to the "赚金币" view set up in afterViews.
     */
    @Click
    void other() {
        startActivity(new Intent(this, ActivityGainGold_.class));
    }

    class adListListener implements com.android.volley.Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetAdListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetAdListBean>>() {
                    });
            // Any unverified or empty ad reply hides the whole banner frame.
            if (list.verification && list.data.size() != 0) {
                // Assigned before setPicture so that page-selection callbacks read the same list
                // as the pages.
                pictureList = list.data;
                setPicture(list.data);
            } else {
                news_picture_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the sign-in screen for a logged-in member, otherwise shows the login dialog.
     */
    class signedOnClick implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            if (App.getInstance().isLogin()) {
                ActivitySignin_.intent(ActivityCoin.this).start();
            } else {
                DialogGoLogin.Dialog(ActivityCoin.this);
            }
        }
    }

}
