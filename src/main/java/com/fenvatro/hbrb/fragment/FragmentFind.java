/*
 * Builds a scrolling discovery page: a goods list whose header holds a paged grid of column icons,
 * an auto-scrolling ad banner, four coupon tiles and a location label. The view is inflated once
 * and then fires four server requests through App.requestData, and each Volley listener inner
 * class fills its own part of the header or list when its JSON reply arrives. The shared pageIndex
 * field links pull-to-refresh, load-more and the goods and error listeners: it decides whether a
 * goods reply replaces or extends the list, and which finish call ends the gesture. Scrolling
 * fades the top bar in, and taps on ads, icons and coupons open other screens from JSON strings or
 * web URLs.
 */
package com.fenvatro.hbrb.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityGoodsList_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantList_;
import com.fenvatro.hbrb.activityFind.ActivitySearch_;
import com.fenvatro.hbrb.activityFind.ActivityWebView_;
import com.fenvatro.hbrb.adapter.ColumnAdapter;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.adapter.HomePictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.StringHelper;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.view.LoadingPopPoint;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.fenvatro.hbrb.view.NotifyingScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class FragmentFind extends Fragment implements NotifyingScrollView.OnScrollChangedListener, View.OnClickListener {

    /**
     * Loading indicator shown while the first data arrives; only dismissAnimotion hides it.
     */
    LoadingPopPoint loadingBtn;

    View mView;
    TextView search, search_after;
    NotifyingScrollView notifyingScrollView;
    PullToRefreshLayout mPulltoRefresh;
    LinearLayout headLayout;
    /**
     * Container of the column-icon pager, sized in initPicture and hidden when the column reply is
     * empty.
     */
    private View layout;
    /**
     * Pager of icon grids, four icons per page, fed by pictureAdapter.
     */
    AutoScrollViewPager pager;
    /**
     * Banner pager of ad images, fed by adAdapter.
     */
    AutoScrollViewPager ad_pager;
    RadioGroup dot;
    ImageView picture_bg;
    NoScrollListView listView;
    GoodsAdapter adapter;
    HomePictureAdapter adAdapter;
    HomePictureAdapter pictureAdapter;
    /**
     * One adapter per icon page; setPicture splits the column list across them in groups of four.
     */
    ColumnAdapter columnAdapter1;
    ColumnAdapter columnAdapter2;
    ColumnAdapter columnAdapter3;
    ColumnAdapter columnAdapter4;
    ColumnAdapter columnAdapter5;


    /**
     * options and options2 differ only in their placeholder drawable; options is used for ads and
     * coupon icons, options2 for the header background image.
     */
    DisplayImageOptions options;
    DisplayImageOptions options2;

    LinearLayout shopping_tuijian_layout;   //推荐parent 布局

    /**
     * 分页请求每页条数.
     */
    int pageSize = 20;

    /**
     * 分页请求当前页码.
     */
    int pageIndex = 1;

    /**
     * 所有商品列表
     */
    List<GetGoodsListBean> goodsAll = new ArrayList<>();

    LinearLayout coupon;
    LinearLayout coupon01, coupon02, coupon03, coupon04;
    ImageView positionicon1, positionicon2, positionicon3, positionicon4;
    /**
     * Second entry of the coupon column reply, set by columnListListener and read by every coupon
     * click.
     */
    GetNextcolumnListBean couponBean;
    TextView location, location_pinyin;

    /**
     * Last top-bar alpha from scrolling, 0 to 255, kept so onResume can restore the fade after
     * onPause forces the bar opaque.
     */
    int postionAlpha = 0;

    @Override
    public View onCreateView(LayoutInflater oInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The inflated view is cached, so the header, adapters and loaded data survive when the
        // fragment's view is recreated, and initView with its requests runs only once.
        if (mView == null) {
            mView = oInflater.inflate(R.layout.fragment_shopping, viewGroup, false);
            initView();
        } else {
            // A cached view may still be attached to the old container; Android rejects a view
            // that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // From KitKat on, the header gets top padding of the status bar height held by App plus
        // 14, and 22 at the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headLayout.setPadding(0, App.getInstance().StatusHeight + 14, 0, 22);
            headLayout.invalidate();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        loadingBtn = (LoadingPopPoint) mView.findViewById(R.id.loadingBtn);
        // Visible from the start; it is hidden one second after a successful coupon column reply.
        loadingBtn.setVisibility(View.VISIBLE);

        search = (TextView) mView.findViewById(R.id.search);
        search_after = (TextView) mView.findViewById(R.id.search_after);

        search.setOnClickListener(new searchListener());
        headLayout = (LinearLayout) mView.findViewById(R.id.head);

        notifyingScrollView = (NotifyingScrollView) mView.findViewById(R.id.sv_layout);
        notifyingScrollView.setOnScrollChangedListener(this);

        mPulltoRefresh = (PullToRefreshLayout) mView.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        // The refresh listener reloads everything from page 1 or fetches the next page; the
        // start/end listener hides the header bar while a pull is in progress.
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mPulltoRefresh.setStartEndRefreshListener(new startEndMoveListener());

        listView = (NoScrollListView) mView.findViewById(R.id.content_view);
        adapter = new GoodsAdapter();

        // The header is built before the first request so pager, layout, coupon and the other
        // header fields exist when the replies arrive.
        listView.addHeaderView(initPicture());
        listView.setAdapter(adapter);

        // pageIndex is already 1 here, so the first goods reply replaces the list and ends with
        // refreshFinish.
        getAllData(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The background drawables get the alpha of the last scroll position, with the search
        // field faded inversely to the search_after background.
        headLayout
                .getBackground().setAlpha(postionAlpha);

        search_after.getBackground().setAlpha(postionAlpha);
        search.getBackground().setAlpha(255 - postionAlpha);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page forces the header fully opaque; onResume reapplies postionAlpha.
        headLayout
                .getBackground().setAlpha(255);
    }


    /**
     * Inflates the list header, builds the two image option sets, wires the pagers, adapters and
     * coupon click targets, and fixes sizes that depend on screen width.
     */
    View initPicture() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_headview, null);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.moren_icon)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.moren_icon)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.moren_icon)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .build();                                    //构建完成

        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fx_bg01)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.fx_bg01)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.fx_bg01)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .build();                                    //构建完成

        layout = headView.findViewById(R.id.ad_picture);
        shopping_tuijian_layout = (LinearLayout) headView.findViewById(R.id.shopping_tuijian_layout);
        pager = (AutoScrollViewPager) headView.findViewById(R.id.picture_pager);
        ad_pager = (AutoScrollViewPager) headView.findViewById(R.id.ad_pager);
        dot = (RadioGroup) headView.findViewById(R.id.dot);
        picture_bg = (ImageView) headView.findViewById(R.id.picture_bg);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The banner area is full width and five sixths as tall, so a 1080 px screen gives 1080 ×
        // 900; onScrollChanged uses the same height as its fade distance.
        params.width = App.getScreenWidth();
        params.height = App.getScreenWidth() * 5 / 6;

        // pictureAdapter pages are set later by setPicture; its page changes move the dot
        // indicator.
        pictureAdapter = new HomePictureAdapter();
        pager.setAdapter(pictureAdapter);
        pager.setOnPageChangeListener(new pageChangeListener());

        adAdapter = new HomePictureAdapter();
        ad_pager.setAdapter(adAdapter);

        // All five adapters exist before any data, so setPicture can bind grids to them and fill
        // them in one pass.
        columnAdapter1 = new ColumnAdapter(true);
        columnAdapter2 = new ColumnAdapter(true);
        columnAdapter3 = new ColumnAdapter(true);
        columnAdapter4 = new ColumnAdapter(true);
        columnAdapter5 = new ColumnAdapter(true);

        location = (TextView) headView.findViewById(R.id.location);
        location_pinyin = (TextView) headView.findViewById(R.id.location_pinyin);

        location.setText("鹤壁");

        // The label under the city name shows the pinyin that StringHelper derives from the same
        // fixed string.
        location_pinyin.setText(StringHelper.getPingYin("鹤壁"));

        coupon = (LinearLayout) headView.findViewById(R.id.coupon);
        // The fragment itself handles these four taps in onClick, keyed on the view id.
        headView.findViewById(R.id.coupon01).setOnClickListener(this);
        headView.findViewById(R.id.coupon02).setOnClickListener(this);
        headView.findViewById(R.id.coupon03).setOnClickListener(this);
        headView.findViewById(R.id.coupon04).setOnClickListener(this);

        positionicon1 = (ImageView) headView.findViewById(R.id.positionicon1);
        positionicon2 = (ImageView) headView.findViewById(R.id.positionicon2);
        positionicon3 = (ImageView) headView.findViewById(R.id.positionicon3);
        positionicon4 = (ImageView) headView.findViewById(R.id.positionicon4);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) positionicon1.getLayoutParams();
        // Each coupon icon is half the screen wide and 7/16 of that tall: 1080 px gives 540 × 236,
        // with 3780 / 16 = 236.25 truncated.
        params1.width = App.getScreenWidth() / 2;
        params1.height = params1.width * 7 / 16;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) positionicon2.getLayoutParams();
        params2.width = App.getScreenWidth() / 2;
        params2.height = params2.width * 7 / 16;

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) positionicon3.getLayoutParams();
        params3.width = App.getScreenWidth() / 2;
        params3.height = params3.width * 7 / 16;

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) positionicon4.getLayoutParams();
        params4.width = App.getScreenWidth() / 2;
        params4.height = params4.width * 7 / 16;

        return headView;
    }

    /**
     * 设置栏目图标，每页四个
     */
    void setPicture(ArrayList<GetNextcolumnListBean> pictureList) {
        ArrayList<View> views = new ArrayList<View>();

        // Page count is (size - 1) / 4 + 1, which rounds up: 10 icons give 9 / 4 + 1 = 3 pages.
        // Callers pass at least one item, as nextcolumnListListener skips empty lists.
        for (int i = 0; i < (pictureList.size() - 1) / 4 + 1; i++) {
            NoScrollGridView gridView = new NoScrollGridView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            gridView.setNumColumns(4);
            // Grid i uses adapter i + 1 up to the fifth; from the fifth grid on, every grid binds
            // columnAdapter5.
            if (i < 1)
                gridView.setAdapter(columnAdapter1);
            else if (i < 2)
                gridView.setAdapter(columnAdapter2);
            else if (i < 3)
                gridView.setAdapter(columnAdapter3);
            else if (i < 4)
                gridView.setAdapter(columnAdapter4);
            else
                gridView.setAdapter(columnAdapter5);
            views.add(gridView);
            // The pager adapter gets the growing view list on each pass, so after the loop it
            // holds every grid.
            pictureAdapter.notifyDataSetChanged(views);
        }

        ArrayList<GetNextcolumnListBean> pageOne = new ArrayList<>();    //page01
        ArrayList<GetNextcolumnListBean> pageTwo = new ArrayList<>();   //page02
        ArrayList<GetNextcolumnListBean> pageThree = new ArrayList<>();   //page03
        ArrayList<GetNextcolumnListBean> pageFour = new ArrayList<>();   //page04
        ArrayList<GetNextcolumnListBean> pageFive = new ArrayList<>();   //page05

        // Items go by index in blocks of four: 10 icons put 0–3 on page one, 4–7 on page two and
        // 8–9 on page three; every index from 16 upward goes to page five.
        for (int i = 0; i < pictureList.size(); i++) {
            if (i < 4) {
                pageOne.add(pictureList.get(i));
            } else if (i < 8) {
                pageTwo.add(pictureList.get(i));
            } else if (i < 12) {
                pageThree.add(pictureList.get(i));
            } else if (i < 16) {
                pageFour.add(pictureList.get(i));
            } else
                pageFive.add(pictureList.get(i));
        }

        columnAdapter1.addData(pageOne);
        columnAdapter2.addData(pageTwo);
        columnAdapter3.addData(pageThree);
        columnAdapter4.addData(pageFour);
        columnAdapter5.addData(pageFive);

        // Auto-scroll starts only when there are at least two pages; a single page stays still.
        if (views.size() > 1) {
            pager.setInterval(4000);
            pager.startAutoScroll(4000);
        }
    }

    /**
     * 设置广告栏
     */
    void setAdPicture(ArrayList<GetAdListBean> datas) {
        ArrayList<View> views = new ArrayList<View>();
        // Each ad becomes a full-width image a quarter as tall, 1080 × 270 on a 1080 px screen,
        // stretched with FIT_XY; its click handler keeps its own bean.
        for (GetAdListBean data : datas) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(App.getScreenWidth(), App.getScreenWidth() / 4));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new pictureOnClick(data));
            App.getInstance().loader.displayImage(data.imgurl, imageView, options);
            views.add(imageView);
            adAdapter.notifyDataSetChanged(views);
        }
        // The ad banner starts auto-scrolling whatever the number of ads.
        ad_pager.setInterval(6000);
        ad_pager.startAutoScroll(4000);
    }

    /**
     * Opens the target of an ad link: a null or empty string does nothing, a string containing
     * "type" is read as a JSON object with type and id, and a string starting with http opens in
     * the web view.
     */
    void pictureUrl(String pUrl, Context context) {
        if (pUrl != null && !pUrl.equals("")) {
            if (pUrl.contains("type")) {
                try {

                    JSONObject json = new JSONObject(pUrl);
                    // Only shopdetail and goodsdetail are routed; any other type opens nothing.
                    // The id arrives as a string and is converted with Integer.valueOf.
                    switch (json.getString("type")) {
                        case "shopdetail":
                            //"跳到店铺详情";
                            ActivityMerchantDetails_.IntentBuilder_ details = new ActivityMerchantDetails_.IntentBuilder_(context);
                            details.get().putExtra("merchantid", Integer.valueOf(json.getString("id")));
                            details.start();
                            break;
                        case "goodsdetail":
                            //"跳到商品详情";
                            ActivityGoodsDetails_.IntentBuilder_ goodsDetails = new ActivityGoodsDetails_.IntentBuilder_(context);
                            goodsDetails.get().putExtra("goodid", Integer.valueOf(json.getString("id")));
                            // The goods detail screen receives the same id under both goodid and
                            // coulmntype.
                            goodsDetails.get().putExtra("coulmntype", Integer.valueOf(json.getString("id")));
                            goodsDetails.start();
                            break;
                    }

                } catch (JSONException e) {
                    // A string that contains "type" but is not valid JSON only prints the stack
                    // trace and opens nothing.
                    e.printStackTrace();
                }
            } else if (pUrl.startsWith("http")) {
                // 网页
                ActivityWebView_.IntentBuilder_ web = new ActivityWebView_.IntentBuilder_(context);
                // Ad pages open with isVisible false and isAdread true; strings that neither
                // contain "type" nor start with http are ignored.
                web.extra("url", pUrl);
                web.extra("isVisible", false);
                web.extra("isAdread", true);
                web.start();
            }
        }
    }

    /**
     * 获取全部数据
     *
     * @param pageindex 下一页页码
     */
    void getAllData(int pageindex) {
        //获取所有商品
        BeanGetGoodsList goodsList = new BeanGetGoodsList();
        // The goods request is the only one of the four with an error listener, so only the goods
        // reply or its failure ends a pull-to-refresh gesture.
        goodsList.pageSize = pageSize;
        goodsList.pageIndex = pageindex;
        goodsList.place = 5;
        // Goods are requested with the position held by App and place 5; the same fields are sent
        // by getData.
        goodsList.lat = App.getInstance().lat;
        goodsList.lng = App.getInstance().lng;
        App.getInstance().requestData(this, getActivity(), GetData.GetGoodsList, goodsList, new goodsListListener(), new errorListener());
        //获取广告
        BeanGetAdList adList = new BeanGetAdList();
        // The ad request has no error listener; a failure leaves the banner in its current state.
        adList.adtype = "appfaxianad";
        App.getInstance().requestData(this, getActivity(), GetData.GetAdList, adList, new adListListener(), null);

        //获取栏目图标
        BeanGetNextcolumnList nextcolumnList = new BeanGetNextcolumnList();
        // Column id 2 feeds the icon pager through nextcolumnListListener.
        nextcolumnList.mobilecolumnid = 2;
        App.getInstance().requestData(this, getActivity(), GetData.GetNextcolumnList, nextcolumnList, new nextcolumnListListener(), null);

        //获取优惠券栏目
        BeanGetNextcolumnList columnList = new BeanGetNextcolumnList();
        // Column id 0 feeds the coupon tiles and the header background through columnListListener.
        columnList.mobilecolumnid = 0;
        App.getInstance().requestData(this, getActivity(), GetData.GetNextcolumnList, columnList, new columnListListener(), null);

    }

    /**
     * 获取特定页面商品
     *
     * @param pageindex 下一页页码
     */
    void getData(int pageindex) {
        //获取所有商品
        BeanGetGoodsList goodsList = new BeanGetGoodsList();
        // Only the goods request is sent here, so load-more does not reload the header.
        goodsList.pageSize = pageSize;
        goodsList.pageIndex = pageindex;
        goodsList.place = 5;
        goodsList.lat = App.getInstance().lat;
        goodsList.lng = App.getInstance().lng;
        App.getInstance().requestData(this, getActivity(), GetData.GetGoodsList, goodsList, new goodsListListener(), new errorListener());
    }

    /**
     * 小点
     */
    void dots(RadioGroup tabDot, int length, int position) {

        // The group is emptied before rebuilding, so repeated refreshes do not stack extra dots.
        tabDot.clearCheck();
        tabDot.removeAllViews();

        // Drawable的固有宽度
        int dotSize = tabDot.getContext().getResources().getDrawable(R.drawable.banner_circle_red).getIntrinsicWidth();
        // Each dot is square, with its side taken from the banner drawable's intrinsic width, and
        // has 2 dp of margin on both sides.
        int Margins = DisplayUtil.dp2px(tabDot.getContext(), 2.0F);
        for (int i = 0; i < length; i++) {
            RadioButton dots = new RadioButton(tabDot.getContext());
            dots.setClickable(false);
            // The button id equals its index, so check(position) here and dot.check(page) in
            // pageChangeListener select dots by page number.
            dots.setId(i);
            dots.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dotSize, dotSize);
            layoutParams.rightMargin = Margins;
            layoutParams.leftMargin = Margins;
            dots.setLayoutParams(layoutParams);
            tabDot.addView(dots);
        }

        tabDot.check(position);
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {

        // The fade distance is the banner height: with a 900 px banner, scrolling to t = 450 gives
        // 450 / 900 × 255 = 127.5, cast to 127.
        int lHeight = App.getScreenWidth() * 5 / 6;
        if (t <= lHeight) {

            postionAlpha = (int) ((float) t / lHeight * 255);
            // A negative offset gives a negative alpha, which is skipped and leaves the previous
            // fade in place.
            if (postionAlpha >= 0) {
                headLayout
                        .getBackground().setAlpha(postionAlpha);
                search_after.getBackground().setAlpha(postionAlpha);
                search.getBackground().setAlpha(255 - postionAlpha);
                headLayout.invalidate();
            }
        } else {
            // Beyond the banner only the header is forced opaque; the two search backgrounds keep
            // their last alpha.
            headLayout
                    .getBackground().setAlpha(255);
        }
    }

    class searchListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivitySearch_.IntentBuilder_ search = ActivitySearch_.intent(getActivity());
            // The search screen is opened with "merchant" as its data extra.
            search.extra("data", "merchant");
            search.start();
        }
    }

    class columnListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // Parses the coupon column reply into a BaseBean whose data list holds column beans.
            BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetNextcolumnListBean>>() {
            });
            if (baseBean.verification) {
                // Any verified reply hides the loading indicator after its one-second delay, even
                // when the coupon row ends up hidden.
                dismissAnimotion();
                // The tiles read the second entry, so a list with fewer than two entries hides the
                // whole coupon row.
                if (baseBean.data.size() < 2) {
                    coupon.setVisibility(View.GONE);
                } else {
                    coupon.setVisibility(View.VISIBLE);

                    couponBean = baseBean.data.get(1);
                    if (couponBean != null) {
                        // The header background and the four coupon icons all come from that
                        // single bean.
                        App.getInstance().loader.displayImage(couponBean.navlogo, picture_bg, options2);
                        App.getInstance().loader.displayImage(couponBean.positionicon, positionicon1, options);
                        App.getInstance().loader.displayImage(couponBean.positionicon2, positionicon2, options);
                        App.getInstance().loader.displayImage(couponBean.positionicon3, positionicon3, options);
                        App.getInstance().loader.displayImage(couponBean.positionicon4, positionicon4, options);
                    }
                }
            }
        }
    }

    class adListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetAdListBean> ad_bean = JSON.parseObject(response, new TypeReference<BaseBean<GetAdListBean>>() {
            });
            if (ad_bean.verification) {

                // An empty verified reply hides the banner; a failed verification leaves it
                // unchanged.
                if (ad_bean.data.size() == 0) {
                    ad_pager.setVisibility(View.GONE);
                } else {
                    ad_pager.setVisibility(View.VISIBLE);
                    // The fragment may be detached by the time the reply arrives, and setAdPicture
                    // needs the activity to create its image views.
                    if (getActivity() != null)
                        setAdPicture(ad_bean.data);
                }
            }
        }
    }

    class nextcolumnListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetNextcolumnListBean>>() {
            });
            if (baseBean.verification) {
                if (baseBean.data.size() == 0) {
                    // An empty column list hides the whole icon area, including its dots.
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    setPicture(baseBean.data);
                    // The dot count uses the same rounding as setPicture's page count, and dot 0
                    // starts selected.
                    dots(dot, ((baseBean.data.size() - 1) / 4 + 1), 0);
                }

            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // pageIndex tells a failed refresh from a failed load-more; both finish with 1, where
            // the success path uses 0.
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(1);
            else
                mPulltoRefresh.loadmoreFinish(1);
        }
    }

    class goodsListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The raw reply is logged before parsing.
            App.getInstance().Log.d(response);
            BaseBean<GetGoodsListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetGoodsListBean>>() {
            });
            if (baseBean.verification) {
                shopping_tuijian_layout.setVisibility(View.VISIBLE);
                // Page 1 replaces goodsAll with the reply list; later pages append, and a null
                // list on a later page leaves it unchanged.
                if (pageIndex == 1)
                    goodsAll = baseBean.data;
                else if (baseBean.data != null)
                    goodsAll.addAll(baseBean.data);
                // The adapter receives the whole accumulated list, not just the new page.
                adapter.addData(goodsAll);
                // A failed verification calls neither finish method, so the gesture is not ended
                // here.
                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(0);
                else
                    mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class pictureOnClick implements View.OnClickListener {

        private GetAdListBean bean;

        public pictureOnClick(GetAdListBean beans) {
            // Each ad image gets its own instance, so a tap opens that ad's url.
            bean = beans;
        }

        @Override
        public void onClick(View v) {
            pictureUrl(bean.url, getActivity());
        }

    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            pageIndex = 1;
            // A pull reloads the goods, ads, icons and coupons all from page 1.
            getAllData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多操作
            if (adapter.getCount() % pageSize == 0) {
                // A full last page means more may exist: 40 items with page size 20 gives 40 % 20
                // == 0 and requests page 3, while 35 items shows the toast.
                pageIndex = (adapter.getCount() / pageSize) + 1;

                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // Load-more is ended here with the success code because no request is sent.
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class startEndMoveListener implements PullToRefreshLayout.StartEndRefreshListener {

        @Override
        public void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The top bar is hidden while a pull is in progress and restored when it ends.
            if (headLayout.getVisibility() == View.VISIBLE)
                headLayout.setVisibility(View.GONE);
        }

        @Override
        public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (headLayout.getVisibility() == View.GONE)
                headLayout.setVisibility(View.VISIBLE);
        }
    }

    class pageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Dot ids match page indexes, so the selected page selects its dot directly.
            dot.check(arg0);
        }

    }

    @Override
    public void onClick(View v) {
        // One goods-list builder serves all four fallbacks; it is only started when the tapped
        // tile has no position URL.
        ActivityGoodsList_.IntentBuilder_ list = new ActivityGoodsList_.IntentBuilder_(getActivity());
        switch (v.getId()) {
            case R.id.coupon01:
                // The first tile uses positionurl and falls back to the goods list with place 1.
                if (couponBean.positionurl != null && !couponBean.positionurl.equals("")) {
                    position(couponBean.positionurl);
                } else {
                    list.get().putExtra("mobilecolumnid", couponBean.mobilecolumnid);
                    list.get().putExtra("place", 1);
                    list.start();
                }

                break;
            case R.id.coupon02:
                // Each tile tests and opens its own positionurl, positionurl2, 3 or 4. An
                // empty URL sends that tile to the goods list, using place 1–4 to
                // tell them apart.
                if (couponBean.positionurl2 != null && !couponBean.positionurl2.equals("")) {
                    position(couponBean.positionurl2);
                } else {
                    list.get().putExtra("mobilecolumnid", couponBean.mobilecolumnid);
                    list.get().putExtra("place", 2);
                    list.start();
                }

                break;
            case R.id.coupon03:
                if (couponBean.positionurl3 != null && !couponBean.positionurl3.equals("")) {
                    position(couponBean.positionurl3);
                } else {
                    list.get().putExtra("mobilecolumnid", couponBean.mobilecolumnid);
                    list.get().putExtra("place", 3);
                    list.start();
                }

                break;
            case R.id.coupon04:
                if (couponBean.positionurl4 != null && !couponBean.positionurl4.equals("")) {
                    position(couponBean.positionurl4);
                } else {
                    list.get().putExtra("mobilecolumnid", couponBean.mobilecolumnid);
                    list.get().putExtra("place", 4);
                    list.start();
                }

                break;
        }
    }

    /**
     * Opens the target of a coupon tile. Callers pass only non-empty strings, since onClick checks
     * before calling; a string containing "type" is read as JSON, and any other string opens in
     * the web view.
     */
    void position(String positionurl) {
        Context context = getActivity();
        if (positionurl.contains("type")) {
            try {

                JSONObject json = new JSONObject(positionurl);
                switch (json.getString("type")) {
                    case "shoplist":
                        //"跳到二级类下面的店铺列表";
                        ActivityMerchantList_.IntentBuilder_ list = new ActivityMerchantList_.IntentBuilder_(context);
                        // The merchant list is opened with the JSON id as its column id and with
                        // couponBean's name and showinshop flag.
                        list.get().putExtra("mobilecolumnid", Integer.valueOf(json.getString("id")));
                        list.extra("name", couponBean.mobilecolumnname);
                        list.extra("showinshop", couponBean.showinshop);
                        list.start();
                        break;

                    case "shopdetail":
                        //"跳到店铺详情";
                        ActivityMerchantDetails_.IntentBuilder_ details = new ActivityMerchantDetails_.IntentBuilder_(context);
                        details.get().putExtra("merchantid", Integer.valueOf(json.getString("id")));
                        details.start();
                        break;
                    case "goodsdetail":
                        //"跳到商品详情";
                        ActivityGoodsDetails_.IntentBuilder_ goodsDetails = new ActivityGoodsDetails_.IntentBuilder_(context);
                        goodsDetails.get().putExtra("goodid", Integer.valueOf(json.getString("id")));
                        // As in pictureUrl, the goods detail screen gets the same id under both
                        // keys.
                        goodsDetails.get().putExtra("coulmntype", Integer.valueOf(json.getString("id")));
                        goodsDetails.start();
                        break;
                    case "goodslist":
                        //"跳到商品列表";
                        ActivityGoodsList_.IntentBuilder_ listIntent = new ActivityGoodsList_.IntentBuilder_(context);
                        // For goodslist the JSON id is sent as place, and the column id comes from
                        // couponBean.
                        listIntent.get().putExtra("place", Integer.valueOf(json.getString("id")));
                        listIntent.get().putExtra("mobilecolumnid", couponBean.mobilecolumnid);
                        listIntent.start();
                        break;

                }

            } catch (JSONException e) {
                // Invalid JSON or an unrouted type leaves the tap with no effect beyond the
                // printed stack trace.
                e.printStackTrace();
            }
        } else {
            // Unlike pictureUrl, no http check is made here, and the web view gets only the url
            // extra.
            ActivityWebView_.IntentBuilder_ web = new ActivityWebView_.IntentBuilder_(context);
            web.extra("url", positionurl);
            web.start();
        }
    }

    /**
     * Runs on the UI thread one second after being called, so the loading indicator lingers
     * briefly after the coupon reply; the visibility check makes repeated calls harmless.
     */
    @UiThread(delay = 1000L)
    void dismissAnimotion() {
        if (loadingBtn.getVisibility() == View.VISIBLE)
            loadingBtn.setVisibility(View.GONE);
    }
}
