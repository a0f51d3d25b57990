/*
 * Shows a paged news list whose header holds an image carousel and a short list of top news.
 * onCreateView inflates and wires everything once and then reuses the cached view. getData fires
 * three independent requests: the current list page, three top items, and the carousel pictures.
 * Each request's listener fills its own adapter or pager. The pageIndex field is shared between
 * the pull-to-refresh callbacks, which set it, and the list response and error handlers, which
 * read it to choose between finishing a refresh and finishing a load-more. onDestroyView cancels
 * the requests registered under this fragment.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.adapter.NewsListAdapter;
import com.fenvatro.hbrb.adapter.NewsListTopAdapter;
import com.fenvatro.hbrb.adapter.PictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsPicture;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.responbean.GetNewsPictureBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 新闻列表，头部带轮播图和置顶新闻
 */
public class FragmentNewsListTop extends Fragment {
    /**
     * Cached root view; it survives view destruction so the list and header are built only once
     * per fragment instance.
     */
    View mView;
    PullToRefreshLayout mPulltoRefresh;
    ListView listView, newsTopList;
    NewsListAdapter newsListAdapter;
    NewsListTopAdapter newsTopAdapter;

    private FrameLayout layout;
    ViewPager pager;
    TextView pictureTitle;
    RadioGroup dot;
    private PictureAdapter adapter;
    View headView;
    DisplayImageOptions options;
    int pageSize = 20;
    /**
     * Page of the most recent list request; the handlers treat 1 as a refresh and anything else as
     * a load-more.
     */
    int pageIndex = 1;
    /**
     * All list items loaded so far, which is page 1 plus every appended page; the whole list is
     * handed to the adapter on each response.
     */
    ArrayList<GetNewsListBean> newsListAll = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls detach the cached view from its old parent first, because a view that still
        // has a parent cannot be added to another container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_news_list, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        mPulltoRefresh = (PullToRefreshLayout) mView.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        listView = (ListView) mView.findViewById(R.id.content_view);
        newsListAdapter = new NewsListAdapter();
        // The header goes in before setAdapter because on older platform versions ListView rejects
        // header views added after an adapter is set.
        listView.addHeaderView(initPicture());
        listView.setAdapter(newsListAdapter);
        // Loads page 1, matching the field's initial value that the response handlers read.
        getData(1);
    }

    private View initPicture() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_picture, null);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.banner_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.banner_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.banner_default) // 设置图片下载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        layout = (FrameLayout) headView.findViewById(R.id.news_picture_layout);
        dot = (RadioGroup) headView.findViewById(R.id.dot);
        pager = (ViewPager) headView.findViewById(R.id.picture_pager);
        pictureTitle = (TextView) headView.findViewById(R.id.title);
        // Sizes the carousel to the full screen width at a 2:1 ratio; a 1080 px wide screen gives
        // 1080 × 540.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = App.getScreenWidth();
        params.height = (int) (params.width * 0.5);
        newsTopAdapter = new NewsListTopAdapter();
        newsTopList = (NoScrollListView) headView.findViewById(R.id.newsTopList);
        newsTopList.setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
        newsTopList.setDividerHeight(1);
        newsTopList.setAdapter(newsTopAdapter);
        adapter = new PictureAdapter();
        pager.setAdapter(adapter);
        // Keeps the title and the selected dot in step with the page the user swipes to.
        pager.setOnPageChangeListener(new pageChangeListener());
        return headView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The parameter shadows the pageIndex field, and the handlers read the field, so callers must
     * set the field before calling, as both refresh callbacks do.
     */
    void getData(int pageIndex) {
        BeanGetNewsList getNewsList = new BeanGetNewsList();
        getNewsList.gallery = 2;
        getNewsList.pageSize = pageSize;
        getNewsList.pageIndex = pageIndex;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsList, getNewsList, new newsListListener(), new newsListError());

        BeanGetNewsList newsListTop = new BeanGetNewsList();
        newsListTop.gallery = "2";
        // The top list always asks for the first three items, whatever page is being loaded, so
        // every refresh and load-more re-requests it along with the carousel; no error listener is
        // given.
        newsListTop.pageSize = 3;
        newsListTop.pageIndex = 1;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsList, newsListTop, new newsListTopListener(), null);


        BeanGetNewsPicture getNewsPicture = new BeanGetNewsPicture();
        getNewsPicture.place = 102;
        getNewsPicture.gallery = 2;
        App.getInstance().requestData(this, getActivity(), GetData.GetNewsPicture, getNewsPicture, new newsPictureListener(), new newsPictureError());
    }

    /**
     * Latest carousel data; onPageSelected reads titles from it by page index.
     */
    ArrayList<GetNewsPictureBean> pictureList = new ArrayList<>();

    class newsPictureListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            BaseBean<GetNewsPictureBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsPictureBean>>() {
            });
            // An unverified response changes nothing, so the carousel keeps its earlier visibility
            // and pages.
            if (list.verification) {
                pictureList = list.data;
                if (pictureList.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    // Building the ImageViews needs a context, which is absent if the fragment was
                    // detached before the response arrived.
                    if (getActivity() != null)
                        setPicture(pictureList);
                }
            }
        }
    }

    class newsPictureError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * The title and dot come from the pager's current item before the pages are rebuilt, limited to
     * the last index of the new list; an empty list never reaches here because the caller
     * hides the layout first.
     */
    void setPicture(ArrayList<GetNewsPictureBean> pictureList) {
        // Keeps the pager's index within the new list: with item 4 showing and 3 new pictures,
        // current becomes 2.
        int current = Math.min(pager.getCurrentItem(), pictureList.size() - 1);
        pictureTitle.setText(pictureList.get(current).title);
        dots(dot, pictureList.size(), current);
        ArrayList<View> views = new ArrayList<View>();
        // One full-bleed ImageView per picture, each with its own click handler; the image loader
        // fills it asynchronously and shows the banner placeholder while loading or on failure.
        for (int i = 0; i < pictureList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new pictureOnClick(pictureList.get(i)));
            App.getInstance().loader.displayImage(pictureList.get(i).breviaryimges, imageView, options);
            views.add(imageView);
            adapter.notifyDataSetChanged(views);
        }
    }

    private class pictureOnClick implements View.OnClickListener {
        /**
         * The bean is captured per page so each click opens its own article.
         */
        GetNewsPictureBean pictureBean;

        public pictureOnClick(GetNewsPictureBean pictureBean) {
            this.pictureBean = pictureBean;
        }

        @Override
        public void onClick(View v) {
            // Routes by article type: 9 opens the video screen, 10 opens the picture gallery, 11
            // does nothing, and 6 or any other value opens the text article, each given the news
            // id.
            switch (pictureBean.articletype) {
                case 9:// 视频
                    ActivityNewsVideo_.IntentBuilder_ builder_ = new ActivityNewsVideo_.IntentBuilder_(FragmentNewsListTop.this.getActivity());
                    builder_.get().putExtra("newsid", pictureBean.newsid);
                    builder_.start();
                    break;
                case 10:// 图集
                    ActivityNewsPicture_.IntentBuilder_ builder_2 = new ActivityNewsPicture_.IntentBuilder_(FragmentNewsListTop.this.getActivity());
                    builder_2.get().putExtra("newsid", pictureBean.newsid);
                    builder_2.start();
                    break;
                case 11:
                    break;
                case 6:
                default:
                    ActivityNewsContent_.IntentBuilder_ builder = new ActivityNewsContent_.IntentBuilder_(FragmentNewsListTop.this.getActivity());
                    builder.get().putExtra("newsid", pictureBean.newsid);
                    builder.start();
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels pending requests registered under this same fragment object, so late callbacks
        // do not act on a view that is being torn down.
        App.getInstance().requestCancle(this);
        super.onDestroyView();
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
            // The selected page index doubles as the dot's id, because dots assigns ids 0 to
            // length-1 in order.
            pictureTitle.setText(pictureList.get(arg0).title);
            dot.check(arg0);
        }
    }

    /**
     * Rebuilds the dot indicator from scratch: it clears the old check and buttons, adds one
     * non-clickable radio button per picture, and checks the button at position.
     */
    void dots(RadioGroup tabDot, int length, int position) {
        tabDot.clearCheck();
        tabDot.removeAllViews();
        // Each dot is a square as wide as the red banner circle's intrinsic width, with 2 dp of
        // margin on each side.
        int width = tabDot.getContext().getResources().getDrawable(R.drawable.banner_circle_red).getIntrinsicWidth();
        int margin = DisplayUtil.dp2px(tabDot.getContext(), 2);
        for (int i = 0; i < length; i++) {
            RadioButton dots = new RadioButton(tabDot.getContext());
            dots.setClickable(false);
            // The id equals the loop index so that check(position) and onPageSelected can select a
            // dot by page number.
            dots.setId(i);
            dots.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            dots.setLayoutParams(layoutParams);
            tabDot.addView(dots);
        }
        tabDot.check(position);
    }


    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always restarts at page 1, which replaces the accumulated list on
            // success.
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may exist: 40 items with a page size of 20 requests page
            // 3, while 35 items means the list is complete and the load-more spinner stops at
            // once.
            if (newsListAdapter.getCount() % pageSize == 0) {
                pageIndex = newsListAdapter.getCount() / pageSize + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class newsListTopListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNewsListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsListBean>>() {
            });
            newsTopAdapter.addNewsListData(list.data);
        }
    }

    class newsListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetNewsListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsListBean>>() {
            });
            if (list.verification) {
                // Page 1 replaces the accumulated list and later pages append to it.
                if(pageIndex==1)
                    newsListAll = list.data;
                else
                    newsListAll.addAll(list.data);
                newsListAdapter.addNewsListData(newsListAll);

            }
            // The indicator is finished with success even when verification fails, so the spinner
            // always stops.
            if(pageIndex==1)
                mPulltoRefresh.refreshFinish(0);
            else
                mPulltoRefresh.loadmoreFinish(0);
        }
    }

    class newsListError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Code 1 finishes whichever indicator pageIndex shows was started, marking it as
            // failed.
            if(pageIndex==1){
                mPulltoRefresh.refreshFinish(1);
            }else{
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

}
