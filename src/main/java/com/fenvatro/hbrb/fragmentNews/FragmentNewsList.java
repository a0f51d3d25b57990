/*
 * Shows one news column as a pull-to-refresh list whose header holds a picture banner with a title
 * and dots, a short top list, and, in the car variant, a web menu. onCreateView reads the car flag
 * and column bean from the arguments, inflates the view only once and reuses it, and initView
 * attaches the header and asks for page 1. getData sends several requests through App, and the
 * nested listeners parse the JSON replies into the adapters, the banner and the refresh state. The
 * shared pageIndex field decides whether a news reply replaces or extends the list, and which
 * refresh-finish call ends the gesture.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsCar;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.adapter.NewsListAdapter;
import com.fenvatro.hbrb.adapter.NewsListTopAdapter;
import com.fenvatro.hbrb.adapter.PictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsPicture;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.responbean.GetNewsPictureBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class FragmentNewsList extends Fragment {

    /**
     * Filled only by newsListTopListener, whose request getData(int) sends only for column id 103,
     * so for other columns the header's top list stays empty.
     */
    NewsListTopAdapter newsTopAdapter;
    NewsListAdapter newsListAdapter;
    /**
     * Kept across view recreation, so onCreateView reuses this hierarchy and initView, with its
     * first getData(1), runs once per fragment instance.
     */
    View mView;
    PullToRefreshLayout mPulltoRefresh;
    ListView listView, newsTopList;
    private FrameLayout layout;
    RadioGroup dot;
    TextView pictureTitle;
    AutoScrollViewPager pager;

    private PictureAdapter adapter;
    /**
     * Set by initPicture before initView calls getData(1), so the headView null check in getData
     * passes on every call made after the header exists.
     */
    View headView;


    /**
     * Replaced in onCreateView by the argument value, which is null unless setNextcolumnListBean
     * ran first; getData reads its fields without a null check.
     */
    GetNextcolumnListBean nextcolumnListBean = new GetNextcolumnListBean();

    WebView tipWebView;
    private final String tipPath = "http://api.news18a.com/app/menu.php?from=pocketnews&platform=app&host=auto.newspaper.example";
    DisplayImageOptions options;

    /**
     * Requests send a literal page size of 20, and onLoadMore divides by pageSize, so the two
     * values must match. pageIndex is written before each request and read by the listeners when
     * the reply arrives.
     */
    int pageSize = 20, pageIndex = 1;

    public FragmentNewsList() {
    }

    /**
     * The flag and the column go into the arguments, so a page that the system makes again after
     * the activity is recreated keeps them.
     */
    public FragmentNewsList(boolean iscar) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isCar", iscar);
        setArguments(arguments);
    }

    /**
     * Only works after the boolean constructor, because the no-argument constructor sets no
     * arguments and getArguments() would then be null.
     */
    public void setNextcolumnListBean(GetNextcolumnListBean nextcolumnListBean) {
        getArguments().putSerializable("nextcolumnListBean", nextcolumnListBean);
    }

    /**
     * Holds every news page loaded so far; a page-1 reply swaps in the reply's own list instead of
     * clearing this one.
     */
    ArrayList<GetNewsListBean> newsListAll = new ArrayList<>();
    /**
     * pageChangeListener looks up banner titles here by pager position, so it must match the
     * images given to the adapter.
     */
    ArrayList<GetNewsPictureBean> pictureList = new ArrayList<>();
    boolean isCar;
    /**
     * Broadcasts with this action make the news list redraw; see receiver.
     */
    String RECEIVERACTION = "FragmentNewsList";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both values are read again on each view creation, so they come from the saved arguments
        // even after the system recreates the fragment.
        isCar = getArguments().getBoolean("isCar");
        nextcolumnListBean = (GetNextcolumnListBean) getArguments().getSerializable("nextcolumnListBean");
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_news_list, container, false);
            initView();
        } else {
            // A view can have only one parent, and the container adds the returned view again, so
            // it is first detached from the parent it had before.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        mPulltoRefresh = (PullToRefreshLayout) mView
                .findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        listView = (ListView) mView.findViewById(R.id.content_view);
        newsListAdapter = new NewsListAdapter();
        // Added before setAdapter, because older platform ListViews reject headers once an adapter
        // is set.
        listView.addHeaderView(initPicture());
        listView.setAdapter(newsListAdapter);

        getData(1);
    }

    /**
     * Sends the same news and picture requests as getData(int) but with caller-chosen place codes,
     * and sends the ad request every time, not just for page 1.
     */
    void getData(int pageIndex, int getNewsListPlace, int newsPicturePlace, int isplace) {
        BeanGetNewsList getNewsList = new BeanGetNewsList();
        getNewsList.coulmntype = nextcolumnListBean.mobilecolumnid;
        getNewsList.place = getNewsListPlace;
        getNewsList.gallery = 2;
        getNewsList.pageSize = 20;
        getNewsList.pageIndex = pageIndex;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsList, getNewsList, new newsListListener(), new newsListError());
        BeanGetNewsPicture getNewsPicture = new BeanGetNewsPicture();
        getNewsPicture.coulmntype = nextcolumnListBean.mobilecolumnid;
        getNewsPicture.place = newsPicturePlace;
        getNewsPicture.gallery = 2;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsPicture, getNewsPicture, new newsPictureListener(), new newsPictureError());
        // Only the car variant shows and loads the web menu in the header.
        if (isCar && headView != null) {
            tipWebView.setVisibility(View.VISIBLE);
            setWebView();
        }
        BeanGetAdList adList = new BeanGetAdList();
        if (nextcolumnListBean.mobilecolumnname.equals("本地")) {
            adList.adtype = "appnewsad";
        } else {
            adList.adtype = "appnewsad" + nextcolumnListBean.mobilecolumnid;
        }
        adList.adtype = "appnewsad103";
        App.getInstance().requestData(this, getActivity(), GetData.GetAdList, adList, new adListListener(), null);
    }

    private View initPicture() {
        // Inflated with no parent, so the banner's layout params are set by hand below.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_picture, null);
        // One options object for every banner image: a default banner while loading, for empty
        // URIs and on failure, cached in memory and on disk, decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        layout = (FrameLayout) headView.findViewById(R.id.news_picture_layout);
        tipWebView = (WebView) headView.findViewById(R.id.head_tip_webview);
        dot = (RadioGroup) headView.findViewById(R.id.dot);
        pager = (AutoScrollViewPager) headView.findViewById(R.id.picture_pager);
        pictureTitle = (TextView) headView.findViewById(R.id.title);
        // Gives the banner a 2:1 shape from the screen width; for example, a width of 1080 px
        // gives a height of 540 px. The params are changed in place, so they apply at the header's
        // first layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = App.getScreenWidth();
        params.height = (int) (params.width * 0.5);
        newsTopAdapter = new NewsListTopAdapter();
        newsTopList = (NoScrollListView) headView.findViewById(R.id.newsTopList);
        newsTopList.setDivider(new ColorDrawable(R.color.line));
        newsTopList.setDividerHeight(1);
        newsTopList.setAdapter(newsTopAdapter);
        newsTopList.setFocusable(true);
        newsTopList.setFocusableInTouchMode(true);
        newsTopList.setClickable(true);
        adapter = new PictureAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pageChangeListener());
        return headView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 获取网络数据
     */
    void getData(int pageIndex) {
        // Sends the news page request, the top-list request for column 103 only, the banner
        // request with place 104, the web menu for the car variant, and an ad request on the first
        // page of the "本地" column.
        BeanGetNewsList getNewsList = new BeanGetNewsList();
        getNewsList.coulmntype = nextcolumnListBean.mobilecolumnid;
        getNewsList.gallery = 2;
        getNewsList.pageSize = 20;
        getNewsList.pageIndex = pageIndex;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsList, getNewsList, new newsListListener(), new newsListError());
        // Top list: three items on page 1, with place "101".
        BeanGetNewsList newsListTop = new BeanGetNewsList();
        newsListTop.place = "101";
        newsListTop.coulmntype = nextcolumnListBean.mobilecolumnid;
        newsListTop.gallery = "2";
        newsListTop.pageSize = 3;
        newsListTop.pageIndex = 1;
        if (nextcolumnListBean.mobilecolumnid == 103) {
            App.getInstance().requestData(this, getActivity(), GetData.GetNewsList, newsListTop, new newsListTopListener(), null);
        }
        BeanGetNewsPicture getNewsPicture = new BeanGetNewsPicture();
        getNewsPicture.coulmntype = nextcolumnListBean.mobilecolumnid;
        getNewsPicture.place = 104;
        getNewsPicture.gallery = 2;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsPicture, getNewsPicture, new newsPictureListener(), new newsPictureError());
        if (isCar && headView != null) {
            tipWebView.setVisibility(View.VISIBLE);
            setWebView();
        }
        // The ad request is limited to page 1 so load-more does not fetch the ads again.
        if (pageIndex == 1 && nextcolumnListBean.mobilecolumnname.equals("本地")) {
            BeanGetAdList adList = new BeanGetAdList();
            if (nextcolumnListBean.mobilecolumnname.equals("本地")) {
                adList.adtype = "appnewsad";
            } else {
                adList.adtype = "appnewsad" + nextcolumnListBean.mobilecolumnid;
            }
            adList.adtype = "appnewsad103";
            App.getInstance().requestData(this, getActivity(), GetData.GetAdList, adList, new adListListener(), null);
        }
    }

    void setPicture(ArrayList<GetNewsPictureBean> pictureList) {
        // Callers must pass a non-empty list, because the title and dot come from the pager's
        // current item, limited to the last index of the new list. newsPictureListener hides the
        // banner instead of calling this when the list is empty.
        int current = Math.min(pager.getCurrentItem(), pictureList.size() - 1);
        pictureTitle.setText(pictureList.get(current).title);
        dots(dot, pictureList.size(), current);
        // Each picture gets an ImageView that opens its own article through pictureOnClick. The
        // loader fills it asynchronously, showing the default banner until the image arrives.
        final ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < pictureList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new pictureOnClick(pictureList.get(i)));
            App.getInstance().loader.displayImage(pictureList.get(i).breviaryimges, imageView, options);
            views.add(imageView);
            adapter.notifyDataSetChanged(views);
        }
        // Only the "本地" column's banner auto-scrolls, moving every 3000 ms.
        if (nextcolumnListBean != null) {
            if (nextcolumnListBean.mobilecolumnname.equals("本地")) {
                pager.setInterval(3000);
                pager.startAutoScroll(3000);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests that requestData received with this fragment as its first argument
        // before the view goes away.
        App.getInstance().requestCancle(this);
        super.onDestroyView();
    }

    /**
     * Rebuilds the indicator with one non-clickable RadioButton per picture. Each button's id is
     * its index, so check(position) here and in onPageSelected select by index: with five pictures
     * the ids are 0 to 4.
     */
    void dots(RadioGroup tabDot, int length, int position) {
        // The check is cleared before the buttons are removed, so the old checked id does not stay
        // in the group.
        tabDot.clearCheck();
        tabDot.removeAllViews();
        // Each dot is a square as wide as the red circle drawable, with a 2 dp margin on each
        // side.
        int width = tabDot.getContext().getResources()
                .getDrawable(R.drawable.banner_circle_red)
                .getIntrinsicWidth();
        int rightMargin = DisplayUtil.dp2px(tabDot.getContext(), 2);
        int leftMargin = DisplayUtil.dp2px(tabDot.getContext(), 2);
        for (int i = 0; i < length; i++) {
            RadioButton dots = new RadioButton(tabDot.getContext());
            dots.setClickable(false);
            dots.setId(i);
            dots.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
            layoutParams.rightMargin = rightMargin;
            layoutParams.leftMargin = leftMargin;
            dots.setLayoutParams(layoutParams);
            tabDot.addView(dots);
        }
        tabDot.check(position);
    }

    /**
     * 加载顶部网页菜单
     */
    private void setWebView() {
        WebSettings webSettings = tipWebView.getSettings();
        // JavaScript and wide-viewport overview mode let the menu page lay out at the header's
        // width; network images stay allowed and caching uses the default mode.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        tipWebView.setVerticalScrollbarOverlay(false);
        tipWebView.setHorizontalScrollbarOverlay(false);
        tipWebView.setWebViewClient(new MyWebViewClient());
        tipWebView.setWebChromeClient(new MyWebChromeClient());
        tipWebView.loadUrl(tipPath);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered with the host activity, so broadcasts reach it while the
        // fragment is attached.
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVERACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Any intent with RECEIVERACTION only redraws the list from the adapter's current data; no
     * extras are read.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                newsListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * setWebView 基本辅助类
     */
    class MyWebViewClient extends WebViewClient {
        /**
         * Keeps the header WebView on the menu page, and hands any other page to a separate
         * activity.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            tipWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A link tapped in the menu starts loading another URL. That load is stopped and the
            // URL is passed as the "url" extra to ActivityNewsCar, so the header keeps showing the
            // menu.
            if (!url.equals(tipPath)) {
                tipWebView.stopLoading();
                Intent intent = new Intent(getActivity(), ActivityNewsCar.class);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Returning true from the alert and confirm hooks tells WebView the client handled the dialog,
     * so the page shows none.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return true;
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always reloads from page 1, and the listeners then replace the list
            // rather than append to it.
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A count that is a multiple of pageSize means the last page was full, so another page
            // may exist. For example, 40 items request page 3, while 45 items show the "all
            // loaded" toast. An empty adapter also passes and requests page 1.
            if (newsListAdapter.getCount() % pageSize == 0) {
                pageIndex = (newsListAdapter.getCount() / pageSize) + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    /**
     * Ends whichever gesture pageIndex points to, passing 1 to the layout where a success passes
     * 0.
     */
    class newsListError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    class newsPictureListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The reply is parsed into a BaseBean whose verification flag gates use of its data
            // list; an unverified reply leaves the banner as it was.
            BaseBean<GetNewsPictureBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsPictureBean>>() {
            });
            if (list.verification) {
                pictureList = list.data;
                if (pictureList.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    // Building the ImageViews needs a Context, so a reply that arrives after the
                    // fragment is detached updates pictureList but not the pager.
                    if (getActivity() != null) {
                        setPicture(pictureList);
                    }
                }
            }
        }
    }

    private class pictureOnClick implements View.OnClickListener {
        GetNewsPictureBean pictureBean;

        public pictureOnClick(GetNewsPictureBean pictureBean) {
            this.pictureBean = pictureBean;
        }

        @Override
        public void onClick(View v) {
            // Picks the screen by article type: 9 opens the video screen, 10 the picture gallery,
            // 11 does nothing, and any other type opens the text article, each with the news id as
            // the "newsid" extra.
            switch (pictureBean.articletype) {
                case 9:
                    ActivityNewsVideo_.IntentBuilder_ videoBuilder = new ActivityNewsVideo_.IntentBuilder_(getActivity());
                    videoBuilder.get().putExtra("newsid", pictureBean.newsid);
                    videoBuilder.start();
                    break;
                case 10:
                    ActivityNewsPicture_.IntentBuilder_ pictureBuilder = new ActivityNewsPicture_.IntentBuilder_(getActivity());
                    pictureBuilder.get().putExtra("newsid", pictureBean.newsid);
                    pictureBuilder.start();
                    break;
                case 11:
                    break;
                default:
                    ActivityNewsContent_.IntentBuilder_ builder = new ActivityNewsContent_.IntentBuilder_(getActivity());
                    builder.get().putExtra("newsid", pictureBean.newsid);
                    builder.start();
                    break;
            }
        }
    }

    class newsPictureError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed banner request hides the whole banner frame, leaving the top list and web
            // menu visible.
            layout.setVisibility(View.GONE);
        }
    }

    class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position indexes pictureList and also serves as the dot's id, because dots gave
            // each button its index as id.
            pictureTitle.setText(pictureList.get(position).title);
            dot.check(position);
        }
    }

    class adListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetAdListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetAdListBean>>() {
            });
            if (list.verification) {
                // Ads go to the news list adapter, which merges them with the news items.
                newsListAdapter.addAdData(list.data);
            }
        }
    }

    class newsListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNewsListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsListBean>>() {
            });
            if (list.verification) {
                // Page 1 replaces the accumulated list with the reply's list object, and later
                // pages append to it. The adapter then receives the whole list each time.
                if (pageIndex == 1) {
                    newsListAll = list.data;
                } else {
                    newsListAll.addAll(list.data);
                }
                newsListAdapter.addNewsListData(newsListAll);
            }
            // The gesture is finished even when verification fails, so the refresh indicator stops
            // on any reply that parses.
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class newsListTopListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNewsListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsListBean>>() {
            });
            // The parsed data goes straight to the header's top-list adapter, with no verification
            // check.
            newsTopAdapter.addNewsListData(list.data);
        }
    }
}
