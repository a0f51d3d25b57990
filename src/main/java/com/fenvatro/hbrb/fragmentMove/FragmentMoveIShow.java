/*
 * Shows a pull-to-refresh list of interactive posts for one column, described by the
 * GetInteractColumnlist passed into setInteractColumnListBean. It also handles sharing,
 * commenting, liking and posting, and for the column named 我秀 it adds a header with hot topics and
 * a search entry. initView builds the list and asks for page one through getData. The Volley
 * listeners parse the replies, fill the adapter and end the refresh or load-more animation. A
 * BroadcastReceiver keyed on RECEIVERACTION updates counts, removes rows or reloads when an intent
 * with that action arrives, including the one this fragment sends after a like succeeds.
 */
package com.fenvatro.hbrb.fragmentMove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvatro.hbrb.activityMove.ActivityIShowContent_;
import com.fenvatro.hbrb.activityMove.ActivityInteractTopicDetail_;
import com.fenvatro.hbrb.activityMove.ActivityInteractTopicList_;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.activityMove.ActivityMoveSearch_;
import com.fenvatro.hbrb.adapter.IShowListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractList;
import com.fenvatro.hbrb.requestbean.BeanGetInteractTopiclist;
import com.fenvatro.hbrb.requestbean.BeanSetSourceSharePraise;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.responbean.SetSharePraiseBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动--随手拍(我秀)
 */
public class FragmentMoveIShow extends Fragment implements View.OnClickListener {
	PullToRefreshLayout mPulltoRefresh;
	IShowListAdapter mAdapter;
	ListView mListView;
	BeanGetInteractList mRequest;
	private ImageView mSuspend;
	/**
	 * Holds every loaded row across pages. On page one it is replaced by the reply, or on first
	 * build by the cached copy; later pages are appended, and the whole accumulated list goes to
	 * the adapter each time.
	 */
	List<GetInteractListBean> listAdd = new ArrayList<GetInteractListBean>();
	/**
	 * Used both as the broadcast action this fragment registers for and as an extra handed to the
	 * adapter and to the add screen.
	 */
	String RECEIVERACTION = "FragmentMoveIShow";
	/**
	 * pageIndex is 1-based and shared by the list request, the topic request and every reply
	 * handler, which read it to tell a refresh from a load-more.
	 */
	private int pageSize = 10, pageIndex = 1;
	/**
	 * 当前视图
	 */

	private View view;

	View view2, view_moveishow;

	LinearLayout linear2, linear1, linear, ishow01,

	ishow02, ishow03, ishow04, searchLayout;

	TextView positionicon1, positionicon2, positionicon3, positionicon4,

	search, topiclistKey;

	GetInteractColumnlist interactColumnListBean;

	/**
	 * Replaced by each topic reply; onClick indexes into it by slot, so slot N maps to
	 * topicList.get(N-1).
	 */
	List<GetInteractTopiclist> topicList = new ArrayList<GetInteractTopiclist>();

	public FragmentMoveIShow() {
		super();
	}

	/**
	 * Must be called before onCreateView runs initView, because the adapter, the header and the
	 * request type are all fixed there from this bean.
	 */
	public void setInteractColumnListBean(GetInteractColumnlist interactColumnListBean) {
		this.interactColumnListBean = interactColumnListBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so initView and its network requests
		// run only once per fragment instance.
		if (view == null) {
			view = inflater
					.inflate(R.layout.fragment_move_ishow, container, false);
			initView();
		} else {
			// A cached view may still be attached to the previous container, and adding a view
			// that has a parent throws, so it is detached first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		return view;
	}

	void initView() {
		mRequest = new BeanGetInteractList();
		// The user id is captured once here, so a login made after this point does not reach
		// mRequest.
		if (App.getInstance().isLogin()) {
			mRequest.userid = App.getInstance().getUser_2().userid;
		}
		mRequest.pageSize = pageSize;
		mListView = (ListView) view.findViewById(R.id.listview);
		mPulltoRefresh = (PullToRefreshLayout) view
				.findViewById(R.id.pulltoRefresh);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		// 分享,评论,点赞
		mAdapter = new IShowListAdapter(getActivity(), new shareListener(),
				new commentListener(), new likeListener(),
				interactColumnListBean, false, RECEIVERACTION);
		// The header and the start-pull listener exist only for the 我秀 column, so the header
		// fields stay null for other columns; getData(true), the only path that fills them, is
		// used only for that column.
		if (interactColumnListBean != null
				&& interactColumnListBean.columnname.equals("我秀")) {
			mPulltoRefresh.setStartEndRefreshListener(new startEndMoveListener());
			mListView.addHeaderView(headView());
		}
		mListView.setAdapter(mAdapter);
		mListView.setFocusableInTouchMode(false);
		mListView.setFocusable(false);
		/**
		 * 随手拍
		 */
		mSuspend = (ImageView) view.findViewById(R.id.img_btn);
		mSuspend.setOnClickListener(new suspendListener());
		// 获取数据
		if (interactColumnListBean != null
				&& interactColumnListBean.columnname.equals("我秀")) {
			// Reads the first page saved by sourceListListener under the same key, so cached rows
			// show before the network reply arrives.
			listAdd = (ArrayList<GetInteractListBean>) CDUtil
					.readObject(GetData.GetInteractList + "我秀");
		}
		// The cache read can give null, for example before any first page has been saved; then
		// nothing is added and listAdd stays null until page one arrives.
		if (listAdd != null) {
			mAdapter.addData(listAdd);
		}
		// 数据请求
		if (interactColumnListBean != null
				&& interactColumnListBean.columnname.equals("我秀")) {
			getData(true);
		} else {
			getData(false);
		}
	}

	/**
	 * 头部视图
	 */
	View headView() {
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_moveishow_headview, null);
		linear2 = (LinearLayout) headView.findViewById(R.id.linear2);
		linear1 = (LinearLayout) headView.findViewById(R.id.linear1);
		linear = (LinearLayout) headView.findViewById(R.id.linear);
		view2 = headView.findViewById(R.id.view2);
		view_moveishow = headView.findViewById(R.id.view_moveishow);
		ishow01 = (LinearLayout) headView.findViewById(R.id.ishow01);
		ishow01.setOnClickListener(this);
		ishow02 = (LinearLayout) headView.findViewById(R.id.ishow02);
		ishow02.setOnClickListener(this);
		ishow03 = (LinearLayout) headView.findViewById(R.id.ishow03);
		ishow03.setOnClickListener(this);
		ishow04 = (LinearLayout) headView.findViewById(R.id.ishow04);
		ishow04.setOnClickListener(this);

		positionicon1 = (TextView) headView.findViewById(R.id.positionicon1);
		positionicon2 = (TextView) headView.findViewById(R.id.positionicon2);
		positionicon3 = (TextView) headView.findViewById(R.id.positionicon3);
		positionicon4 = (TextView) headView.findViewById(R.id.positionicon4);
		positionicon1.setFocusableInTouchMode(false);
		positionicon1.setFocusable(false);
		positionicon2.setFocusableInTouchMode(false);
		positionicon2.setFocusable(false);
		positionicon3.setFocusableInTouchMode(false);
		positionicon3.setFocusable(false);
		positionicon4.setFocusableInTouchMode(false);
		positionicon4.setFocusable(false);
		positionicon1.setOnClickListener(this);
		positionicon2.setOnClickListener(this);
		positionicon3.setOnClickListener(this);
		positionicon4.setOnClickListener(this);

		//写出搜索区域
		searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
		search = (TextView) headView.findViewById(R.id.search);
		topiclistKey = (TextView) headView.findViewById(R.id.topiclistKey);
		// The search bar starts hidden and is shown by startEndMoveListener once the user begins
		// pulling down.
		searchLayout.setVisibility(View.GONE);
		topiclistKey.setOnClickListener(new searchOnClickListener());
		return headView;
	}
	
	/**
	 * 随手拍按钮
	 */
	class suspendListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checks run in a fixed order: the merchant flag wins over the reporter flag, which
			// wins over the small-reporter flag. For example, ismerchant 0, isreporter 1 and a
			// user whose isreporter is 0 gets the notreportertip dialog. With no flag set, a
			// non-empty notusertip blocks posting.
			if (interactColumnListBean == null) {
				return;
			}
			if (App.getInstance().isLogin()) {
				// 商户
				if (interactColumnListBean.ismerchant == 1) {
					if (App.getInstance().getUser_2().type == 1) {
						startIntent();
					} else {
						showDialog(interactColumnListBean.notshoptip);
					}
				} else {
					// 记者
					if (interactColumnListBean.isreporter == 1) {
						if (App.getInstance().getUser_2().isreporter == 1) {
							startIntent();
						} else {
							showDialog(interactColumnListBean.notreportertip);
						}
					} else {//小记者
						if (interactColumnListBean.issmallreporter == 1) {
							if (App.getInstance().getUser_2().issmreporter == 1) {
								startIntent();
							} else {
								showDialog(interactColumnListBean.notsmallreportertip);
							}
						} else {//无限制
							if (!TextUtils.isEmpty(interactColumnListBean.notusertip)) {
								showDialog(interactColumnListBean.notusertip);
							} else {
								startIntent();
							}
						}
					}
				}
			} else {
				DialogGoLogin.Dialog(getActivity());
			}
		}
	}

	/**
	 * 对话框
	 */
	void showDialog(String content) {
		NotReporterDialog dialog = new NotReporterDialog(content);
		dialog.show(getChildFragmentManager(), "1");
	}

	/**
	 * 启动意图
	 */
	void startIntent() {
		// The column id goes as "type" and the column name as "title", and RECEIVERACTION is
		// passed along under its own name.
		ActivityMoveAddBase_.IntentBuilder_ builder = new ActivityMoveAddBase_.IntentBuilder_(
				getActivity());
		builder.get().putExtra("type", interactColumnListBean.columnid);
		builder.get().putExtra("title", interactColumnListBean.columnname);
		builder.get().putExtra("RECEIVERACTION", RECEIVERACTION);
		builder.start();
	}

	/**
	 * 分享按钮
	 */
	class shareListener implements MyShareListener {
		@Override
		public void OnClick(int position) {
			initShare(position);
		}
	}

	/**
	 * 评论按钮
	 */
	class commentListener implements MyCommentListener {
		@Override
		public void OnClick(int position) {
			// Opens the detail screen for the tapped row with the comment area given priority.
			ActivityIShowContent_.IntentBuilder_ builder = new ActivityIShowContent_.IntentBuilder_(
					getActivity());
			builder.get().putExtra("getInteractListBean",
					mAdapter.getItem(position));
			builder.get().putExtra("isCommentPriority", true);
			builder.start();
		}
	}

	/**
	 * 点赞
	 */
	class likeListener implements MyLikeListener {
		@Override
		public void OnClick(int position) {
			if (!App.getInstance().isLogin()) {
				ToastUtil.showToast("请登陆后点赞");
			} else {
				// The row's sourceid is sent as the clue id with operation type 2, along with the
				// current user's id and name.
				BeanSetSourceSharePraise request = new BeanSetSourceSharePraise();
				request.clueid = mAdapter.getItem(position).sourceid;
				request.userid = App.getInstance().getUser_2().userid;
				request.operationtype = 2;
				request.username = App.getInstance().getUser_2().userName;
				App.getInstance().requestData(this, getActivity(),
						GetData.SetSourceSharePraise, request,
						new praiseListener(position), null);
			}
		}
	}

	/**
	 * 点赞回调接口
	 * 
	 */
	class praiseListener implements Response.Listener<String> {
		/**
		 * The row position is captured at tap time, so the broadcast refers to the row as it was
		 * when the like was sent.
		 */
		int position;

		public praiseListener(int position) {
			this.position = position;
		}

		@Override
		public void onResponse(String response) {
			BaseBean<SetSharePraiseBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<SetSharePraiseBean>>() {
					});
			if (list.verification) {
				// State 1 is treated as success: the fragment broadcasts "praise" with the
				// position, and its own receiver marks the row liked and adds one to its count.
				// State 2 only shows the server message.
				if (list.data.get(0).state == 1) {
					ToastUtil.showToast(list.data.get(0).msg);
					Intent intent = new Intent(RECEIVERACTION);
					intent.putExtra("myIsShow", "praise");
					intent.putExtra("position", position);
					getActivity().sendBroadcast(intent);
				} else if (list.data.get(0).state == 2) {
					ToastUtil.showToast(list.data.get(0).msg);
				}

			}
		}
	}
	// 定义自定义接口
	public interface MyShareListener {
		public void OnClick(int position);
	}

	public interface MyCommentListener {
		public void OnClick(int position);
	}

	public interface MyLikeListener {
		public void OnClick(int position);
	}

	/**
	 * 广播接收
	 */
	private boolean receiverRegistered;

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing extra falls back to a default that fails the range checks below, so an
				// intent carrying only one kind of update leaves the other kinds alone.
				int position = intent.getIntExtra("position", -1);
				String myIsShow = intent.getStringExtra("myIsShow");
				int adapter = intent.getIntExtra("adapter", -2);
				int list = intent.getIntExtra("list", -1);
				if (myIsShow != null) {
					if (myIsShow.equals("praise")) {
						if (position >= 0 && position < mAdapter.getCount()) {
							mAdapter.getItem(position).isparised = 1;
							mAdapter.getItem(position).Praisecount += 1;
							mAdapter.notifyDataSetChanged();
						}
					} else if (myIsShow.equals("comment")) {
						if (position >= 0 && position < mAdapter.getCount()) {
							mAdapter.getItem(position).Commentcount += 1;
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				// "adapter" carries the index of a row to drop from the adapter's backing list; -2
				// when absent, so nothing is removed.
				if (adapter >= 0 && adapter < mAdapter.getArray().size()) {
					mAdapter.getArray().remove(adapter);
					mAdapter.notifyDataSetChanged();
				}
				// Any "list" value other than -1 reloads from page one, with topics too for the 我秀
				// column.
				if (list != -1) {
					pageIndex = 1;
					if (interactColumnListBean != null && interactColumnListBean.columnname.equals("我秀")) {
						getData(true);
					} else {
						getData(false);
					}
				}
			}
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		// 广播意图注册
		IntentFilter intentFilter = new IntentFilter();
		// 设置广播的匹配
		intentFilter.addAction(RECEIVERACTION);
		// 接收广播
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// 解除广播
		getActivity().unregisterReceiver(receiver);
		// Cleared so a new registration can happen if the fragment is used again.
		receiverRegistered = false;
		super.onDestroy();
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			if (interactColumnListBean != null && interactColumnListBean.columnname.equals("我秀")) {
				getData(true);
			} else {
				getData(false);
			}

		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A full last page suggests more rows exist. For example, 20 rows with pageSize 10
			// asks for page 3; 25 rows means the last page was short, so loading stops with a
			// toast. Only adapter rows are counted, not the header.
			if (mAdapter.getCount() % pageSize == 0) {
				pageIndex = mAdapter.getCount() / pageSize + 1;
				// Load-more never refreshes the topics; only page one with the 我秀 column does.
				getData(false);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}
	}

	/**
	 * 请求数据
	 */
	private void getData(boolean showTitleImg) {
		if (showTitleImg) {// 请求热门话题
			// The topic request shares pageIndex and pageSize with the list, so a refresh always
			// asks for the first page of topics.
			BeanGetInteractTopiclist topicList = new BeanGetInteractTopiclist();
			topicList.pageIndex = pageIndex;
			topicList.pageSize = pageSize;
			App.getInstance().requestJsonData(topicList,
					new topicListListener(), null);
		}
		mRequest.pageIndex = pageIndex;
		// mRequest is reused, so the page and the column type are rewritten on every call; without
		// a column bean the type is 0.
		mRequest.sourcetype = interactColumnListBean == null ? 0 : interactColumnListBean.columnid;

		App.getInstance().requestData(this, getActivity(),
				GetData.GetInteractList, mRequest,
				new sourceListListener(), new errorListener());
	}

	/**
	 * 热门话题
	 * 
	 */
	class topicListListener implements
			Response.Listener<BaseBean<GetInteractTopiclist>> {
		@Override
		public void onResponse(BaseBean<GetInteractTopiclist> response) {
			// Only called for the 我秀 column, so the header views used here are set.
			if (response.verification && response.data != null) {
				topicList = response.data;
				// More than four topics: the first three titles fill slots one to three and slot
				// four shows a fixed label; onClick then sees size above 4 and opens the full
				// topic list. For example, 5 topics give three titles plus the label.
				if (response.data.size() > 4) {
					linear1.setVisibility(View.VISIBLE);
					linear2.setVisibility(View.VISIBLE);
					positionicon1.setText(response.data.get(0).title);
					positionicon2.setText(response.data.get(1).title);
					positionicon3.setText(response.data.get(2).title);
					positionicon4.setText("热门话题");
				} else {
					switch (response.data.size()) {
					case 1:
						linear1.setVisibility(View.VISIBLE);
						ishow01.setVisibility(View.VISIBLE);
						ishow02.setVisibility(View.GONE);
						ishow03.setVisibility(View.GONE);
						ishow04.setVisibility(View.GONE);
						positionicon1.setText(response.data.get(0).title);
						break;
					case 2:
						linear1.setVisibility(View.VISIBLE);
						ishow01.setVisibility(View.VISIBLE);
						ishow02.setVisibility(View.VISIBLE);
						ishow03.setVisibility(View.GONE);
						ishow04.setVisibility(View.GONE);
						positionicon1.setText(response.data.get(0).title);
						positionicon2.setText(response.data.get(1).title);
						break;
					case 3:
						linear1.setVisibility(View.VISIBLE);
						linear2.setVisibility(View.VISIBLE);
						ishow01.setVisibility(View.VISIBLE);
						ishow02.setVisibility(View.VISIBLE);
						ishow03.setVisibility(View.VISIBLE);
						ishow04.setVisibility(View.GONE);
						positionicon1.setText(response.data.get(0).title);
						positionicon2.setText(response.data.get(1).title);
						positionicon3.setText(response.data.get(2).title);
						break;
					case 4:
						linear1.setVisibility(View.VISIBLE);
						linear2.setVisibility(View.VISIBLE);
						ishow01.setVisibility(View.VISIBLE);
						ishow02.setVisibility(View.VISIBLE);
						ishow03.setVisibility(View.VISIBLE);
						ishow04.setVisibility(View.VISIBLE);
						positionicon1.setText(response.data.get(0).title);
						positionicon2.setText(response.data.get(1).title);
						positionicon3.setText(response.data.get(2).title);
						positionicon4.setText(response.data.get(3).title);
						break;
					// Reached when the topic list is empty; the header's topic rows and dividers
					// are hidden.
					default:
						view_moveishow.setVisibility(View.GONE);
						linear1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						break;
					}
				}
			}

		}
	}

	/**
	 * 动态列表
	 * 
	 */
	class sourceListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetInteractListBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetInteractListBean>>() {
					});
			if (list.verification) {
				// Page one replaces the accumulated rows and, for the 我秀 column, saves them as the
				// cache initView reads; later pages are appended to listAdd.
				if (pageIndex == 1) {
					if (interactColumnListBean!=null&&interactColumnListBean.columnname.equals("我秀")) {
						CDUtil.saveObject(list.data, GetData.GetInteractList
								+ "我秀");
					}
					listAdd = list.data;
				} else {
					listAdd.addAll(list.data);
				}
				mAdapter.addData(listAdd);
				if (pageIndex == 1) {
					// The argument is 0 after a verified reply and 1 on failure, for both refresh
					// and load-more.
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			} else if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}
	}

	/**
	 * 点击---去搜索
	 */
	class searchOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			ActivityMoveSearch_.IntentBuilder_ builder=new ActivityMoveSearch_.IntentBuilder_(getActivity());
			// "type" 1 marks that the search screen was opened from this fragment.
			builder.get().putExtra("GetInteractColumnlist", interactColumnListBean);
			builder.get().putExtra("type", 1);//从【我秀】进入
			builder.start();
			
		}
		
	}
	
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// As in sourceListListener, pageIndex tells whether a refresh or a load-more should be
			// ended.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}

		}
	}
	
	/**
	 * 头部区域下拉,显示头部搜索区域
	 */

	class startEndMoveListener implements PullToRefreshLayout.StartEndRefreshListener{

		@Override
		public void startRefresh(
				PullToRefreshLayout pullToRefreshLayout) {
			// Starting any pull shows the search bar and hides view_moveishow; nothing hides them
			// again when the pull ends.
			searchLayout.setVisibility(View.VISIBLE);
			view_moveishow.setVisibility(View.GONE);
		}

		@Override
		public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {
		}
		
	}

	public void onClick(View arg0) {
		// The builder is prepared before the switch, because each topic slot only adds its topic
		// id; the label and the tile of a slot share one case.
		ActivityInteractTopicDetail_.IntentBuilder_ builder = ActivityInteractTopicDetail_
				.intent(getActivity());
		builder.get().putExtra("GetInteractColumnlist", interactColumnListBean);
		switch (arg0.getId()) {
		// 热门话题小项
		case R.id.positionicon1:
		case R.id.ishow01:
			builder.get().putExtra("id", topicList.get(0).id);
			builder.start();
			break;
		case R.id.positionicon2:
		case R.id.ishow02:
			builder.get().putExtra("id", topicList.get(1).id);
			builder.start();
			break;
		case R.id.positionicon3:
		case R.id.ishow03:
			builder.get().putExtra("id", topicList.get(2).id);
			builder.start();
			break;
		case R.id.positionicon4:
		case R.id.ishow04:
			// Same size test as topicListListener uses, so slot four opens either the full topic
			// list or the fourth topic, to match what it shows.
			if (topicList.size() > 4) {
				ActivityInteractTopicList_.IntentBuilder_ builder2=ActivityInteractTopicList_.intent(getActivity());
				builder2.get().putExtra("GetInteractColumnlist", interactColumnListBean);
				builder2.start();
			} else {
				builder.get().putExtra("id", topicList.get(3).id);
				builder.start();
			}
			break;
		}

	}

	/**
	 * 分享
	 */
	void initShare(int position) {
		ShareDialog shareDialog;
		// The row's first image is used when it has one, otherwise an empty string; the row's
		// details text is passed for both text arguments of the share data.
		if (mAdapter.getItem(position) == null) {
			ToastUtil.showToast("分享失败");
		} else {
			String img = "";
			if (mAdapter.getItem(position).image.size() > 0) {
				img = mAdapter.getItem(position).image.get(0);
			}
			shareDialog = new ShareDialog(getActivity(),
					ShareDataDialog.initShareData(getActivity(),
							mAdapter.getItem(position).details, mAdapter
									.getItem(position).details, img,
							"http://mobile.example/down/phone.html", null,
							"100"));
			// Shows the dialog only if it is not already on screen.
			if (!shareDialog.isShowing()) {
				shareDialog.show();
			}
		}
	}

}
