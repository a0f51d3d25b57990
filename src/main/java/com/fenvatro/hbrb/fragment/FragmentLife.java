/*
 * Shows a pull-to-refresh list whose single header holds an auto-scrolling ad banner, three
 * shortcut buttons and a grid of activity entries. The first onCreateView inflates the layout and
 * runs initView, which hides the content and fires two requests through App.requestData: one for
 * the ad list and one for the plug list. The ad listener fills the banner pager and reveals the
 * content. The plug listener fills the grid, stores the list in arrayList for grid taps, caches
 * both results with CDUtil and ends the refresh. Banner taps go through pictureUrl to open a
 * goods, merchant or web screen.
 */
package com.fenvatro.hbrb.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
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
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityLife.ActivityActiveList_;
import com.fenvatro.hbrb.activityLife.ActivityQrCode_;
import com.fenvatro.hbrb.activityLife.ActivityShakeList_;
import com.fenvatro.hbrb.activityLife.ActivityVoteList_;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.adapter.FramgetLifeAdapter;
import com.fenvatro.hbrb.adapter.LifeAdapter;
import com.fenvatro.hbrb.adapter.LifeHomePictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetPlugList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetPlugListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 杂拌的Fragment
 *
 */
public class FragmentLife  extends Fragment implements View.OnClickListener{

	View  view;//总布局
	private View  progressLayout;//进度框布局
	private ImageView rotate;//菊花
	
	private ListView  listView;
	FramgetLifeAdapter framgetLifeAdapter;
	private NoScrollGridView  gridView;
	private View   contentLayout;
	
	private FrameLayout top;
	private TextView  back,title,other;
	private TextView shake,active,survey;
	private FrameLayout layout;
	private AutoScrollViewPager pager;
	private ArrayList<GetAdListBean>  pictureList;
	private LifeHomePictureAdapter pictureAdapter;
	private DisplayImageOptions options;// 展示图片的Options对象
	private PullToRefreshLayout  mPulltoRefresh;
	private ArrayList<GetPlugListBean> arrayList;
	private LifeAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)  	{
		// Inflation, initView and the first requests happen only once per fragment instance; on
		// later calls the cached view is first detached from its old parent, because a view that
		// still has a parent cannot be returned for a new container.
		if(view==null){
			//将布局加载到view上
			view = inflater.inflate(R.layout.fragment_life, container, false);
			initView();

		}else{
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// On API 19 and above the top bar's top padding is the status bar height plus 30, which
		// pushes its contents below the status bar; for example a height of 50 gives top padding
		// 80 and bottom padding 30. setPadding sets absolute values, so repeated onStart calls do
		// not add up.
		if(Build.VERSION.SDK_INT>=19){
			 top.setPadding(0 , App.getInstance().StatusHeight+30 , 0, 30);
			 top.invalidate();
	      }
	}

	
	
	/**
	 * 初始化布局
	 */
	void  initView(){
		// Every lookup here reads the freshly inflated view field, so initView must run only after
		// inflation.
		mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.mPulltoRefresh);
		listView = (ListView) view.findViewById(R.id.listView);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		top = (FrameLayout) view.findViewById(R.id.top_frame);
		back = (TextView) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title);
		other = (TextView) view.findViewById(R.id.other);
		other.setVisibility(View.VISIBLE);
		other.setBackgroundResource(R.drawable.saoyisao_btn);
		other.setOnClickListener(this);
		title.setText("杂拌");
		back.setVisibility(View.GONE);
		progressLayout = view.findViewById(R.id.progressLayout);
		rotate = (ImageView) progressLayout.findViewById(R.id.rotate);
		
		framgetLifeAdapter=new FramgetLifeAdapter();
		// The header is added before setAdapter, which older ListView versions require; the list's
		// own adapter carries no rows of interest, since the header holds the visible content.
		listView.addHeaderView(initHeadView());
		listView.setAdapter(framgetLifeAdapter);
		
		// The content stays hidden until adListListener calls contentLayout(), so the ad response
		// is what reveals the screen.
		progressLayout();//隐藏进度框和内容页
		getAdListData();//获取广告图片数据
		getPlugData();//获取活动数据
	}
	
	/**
	 * 加载头部界面
	 */
	View  initHeadView(){
		// Inflated with no parent because it is attached later as a list header.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_life,null);
		// These options are kept in a field for setPicture, which loads every banner image with
		// them.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_banner) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.bg_banner)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.bg_banner) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
		
		shake = (TextView) view.findViewById(R.id.shake);
		active = (TextView) view.findViewById(R.id.active);
		survey = (TextView) view.findViewById(R.id.survey);
		shake.setOnClickListener(this);
		active.setOnClickListener(this);
		survey.setOnClickListener(this);
		layout = (FrameLayout) view.findViewById(R.id.ad_picture);
		pager = (AutoScrollViewPager) view.findViewById(R.id.picture_pager);
		LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams) layout.getLayoutParams();
		params.width=App.getScreenWidth();
		// The banner keeps a 5.3 to 1 width-to-height ratio; a 1080 px wide screen gives 1080 /
		// 5.3 = 203.77, cut to 203 px by the int cast.
		params.height=(int) (params.width/5.3);
		pictureAdapter = new LifeHomePictureAdapter();
		pager.setAdapter(pictureAdapter);
		
		gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
		adapter = new LifeAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new itemClickListener());
		
		contentLayout = view.findViewById(R.id.contentLayout);
		
		// With the grid not focusable, it cannot take focus from the enclosing list when its rows
		// are set.
		gridView.setFocusable(false);  
		gridView.setFocusableInTouchMode(false);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		// The spinner found in initView is restarted on every resume; the linear interpolator
		// keeps its rotation speed even.
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		rotate.startAnimation(anim);
	}

	
	
	/**
	 * 隐藏进度框和内容页
	 */
	void  progressLayout(){
		
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示内容页
	 */
	void  contentLayout(){
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	*下拉刷新监听
	*
	*/
    class refreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			getAdListData();//获取广告图片数据
			getPlugData();//获取活动数据
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			mPulltoRefresh.loadmoreFinish(0);
		}
	}
    
	/**
	 * 获取广告图片数据
	 */
	void  getAdListData(){
		BeanGetAdList adList=new BeanGetAdList();
		adList.adtype="appshake";
		// No error listener is passed, so a failed ad request leaves the banner and content state
		// as they were.
		App.getInstance().requestData(this,getActivity(), GetData.GetAdList, adList, new adListListener(), null);
	}
	
	/**
	 * 请求活动列表
	 */
	void  getPlugData(){
		BeanGetPlugList  getPlugList=new BeanGetPlugList();
		App.getInstance().requestData(this,getActivity(),GetData.GetPlugList, getPlugList, new plugListener(), new errorListener());
	}
	
	  /**
	   * 请求失败监听
	   *
	   */
      class errorListener implements Response.ErrorListener{

  		@Override
  		public void onErrorResponse(VolleyError arg0) {
  			// Code 1 tells the refresh layout that the refresh failed.
  			mPulltoRefresh.refreshFinish(1);
  		}
  		
  	  }
      
	
    /**
     * 活动列表监听
     */
    class plugListener implements  Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
		    BaseBean<GetPlugListBean> list=JSON.parseObject(response,new TypeReference<BaseBean<GetPlugListBean>>() {}); 
		    // A rejected response finishes the refresh with the failure code 1, so the pull
		    // indicator does not stay running.
		    if(list.verification){
		    	// The list is cached under the GetPlugList key before it becomes the data that
		    	// grid taps read.
		    	CDUtil.saveObject(list.data, GetData.GetPlugList);
		    	arrayList=list.data;
		    	// addData replaces the grid adapter's list with the new data, so its positions
		    	// match arrayList.
		    	adapter.addData(list.data);
		    	//有返回值
		    	mPulltoRefresh.refreshFinish(0);
		    }else{
		    	mPulltoRefresh.refreshFinish(1);
		    }
		}
    }
      
    class itemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ActivityWeb_.IntentBuilder_ builder_=new ActivityWeb_.IntentBuilder_(getActivity()); 
			// The position indexes arrayList directly; the grid is a separate view inside the
			// header, so the list's header offset does not apply here.
			builder_.get().putExtra("url", arrayList.get(position).Plugaddress);
			builder_.start();
		}
    	
    }
    
    /**
     * 广告图片监听
     *
     */
    class adListListener implements  Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			BaseBean<GetAdListBean>  adListBean= JSON.parseObject(response, new TypeReference<BaseBean<GetAdListBean>>() {});
		    // When verification fails, the banner keeps its previous pictures, but the content is
		    // still revealed below.
		    if(adListBean.verification)
		    {
		    	pictureList=adListBean.data;
			    CDUtil.saveObject(pictureList, GetData.GetAdList);
			    // An empty ad list hides the whole banner frame instead of showing an empty pager.
			    if(pictureList.size()==0){
			    	layout.setVisibility(View.GONE);
			    }else{
			    	layout.setVisibility(View.VISIBLE);
			    	// getActivity() is null once the fragment is detached, and setPicture needs it
			    	// to build image views, so a late response skips the pictures.
			    	if(getActivity()!=null)
			    	setPicture(pictureList);
			    }
		    }
		    // Runs whatever the verification result, so any ad response shows the content page.
		    contentLayout();
		}
    }
    
	  
	/**
	 * 加载广告页数据
	 */
    void setPicture(ArrayList<GetAdListBean> pictureList){
    	// One full-size image view is built per ad, each with its own click handler, and the
    	// adapter gets the growing list after every image; three ads give three calls with 1, 2
    	// and 3 views.
    	ArrayList<View> views=new ArrayList<View>();
    	for(int i=0;i<pictureList.size();i++){
    		ImageView imageView=new ImageView(getActivity());
    		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    		imageView.setOnClickListener(new pictureOnClick(pictureList.get(i)));
    		App.getInstance().loader.displayImage(pictureList.get(i).imgurl, imageView,options);
    		views.add(imageView);
    		pictureAdapter.notifyDataSetChanged(views);
    	}
    	pager.setInterval(2000);
		pager.startAutoScroll(2000);
    }
    
   /**
    * 广告页图片点击事件
    *
    */
   class pictureOnClick implements View.OnClickListener{
        /**
         * The ad whose url field is opened when this banner image is tapped.
         */
        GetAdListBean  getAdListBean;
        public pictureOnClick(GetAdListBean getAdListBeans) {
    		getAdListBean=getAdListBeans;
		}
		@Override
		public void onClick(View arg0) {
			pictureUrl(getAdListBean.url,getActivity());
		}
    }
   
   /**
    * 广告url跳转
    */
   void  pictureUrl(String pUrl,Context context){
	   // A null or empty value does nothing. A value that contains type is read as a JSON object:
	   // goodsdetail opens goods details with goodid and coulmntype both set from id, shopdetail
	   // opens merchant details with merchantid from id, and other types are ignored. For example
	   // {"type":"shopdetail","id":"12"} opens the merchant screen with merchantid 12. Only values
	   // without type that start with http open the web screen; anything else is ignored.
	   if(pUrl!=null && !pUrl.equals("")){
		   if(pUrl.contains("type")){
				  JSONObject json;
				  try {
					json = new JSONObject(pUrl);
					String type=json.getString("type");
					switch (type) {
					case "goodsdetail": {
						ActivityGoodsDetails_.IntentBuilder_ intDetails_=new ActivityGoodsDetails_.IntentBuilder_(context);
						// The id must be a numeric string for Integer.valueOf to parse it.
						intDetails_.get().putExtra("goodid",Integer.valueOf(json.getString("id")));
						intDetails_.get().putExtra("coulmntype",Integer.valueOf(json.getString("id")));
						  intDetails_.start();
					}
						break;
					case "shopdetail": {
						ActivityMerchantDetails_.IntentBuilder_ merDetails=new ActivityMerchantDetails_.IntentBuilder_(context);
						merDetails.get().putExtra("merchantid", Integer.valueOf(json.getString("id")));
						merDetails.start();
					}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			  
		   }else if(pUrl.startsWith("http")){
			    ActivityWeb_.IntentBuilder_ builder_URL=new ActivityWeb_.IntentBuilder_(getActivity()); 
			    builder_URL.get().putExtra("url", pUrl);
			    builder_URL.start();
		   }
	   }
   }
    
    @Override
	public void onClick(View arg0) {
		// Handles the three header shortcuts and the top bar's scan button, all of which register
		// this fragment as their listener.
		switch (arg0.getId()) {
		case R.id.shake://摇一摇
			ActivityShakeList_.IntentBuilder_ intentBuilder_0=new ActivityShakeList_.IntentBuilder_(getActivity()); 
			intentBuilder_0.start();
			break;
		case R.id.active://活动
			ActivityActiveList_.IntentBuilder_ intentBuilder_1=new ActivityActiveList_.IntentBuilder_(getActivity()); 
			intentBuilder_1.start();
			break;
		case R.id.survey://投票
			ActivityVoteList_.IntentBuilder_  intentBuilder_2=new ActivityVoteList_.IntentBuilder_(getActivity());
			intentBuilder_2.start();
			break;
		case R.id.other://二维码扫一扫
			 ActivityQrCode_.IntentBuilder_  intentBuilder_3=new ActivityQrCode_.IntentBuilder_(getActivity());
			 intentBuilder_3.start();
			break;

		default:
			break;
		}
	}
	
	
}
