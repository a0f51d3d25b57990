/*
 * Shows a special topic: a header with a banner image, notes and a grid of its columns, above an
 * expandable list of the columns' news. afterViews builds the header and wires the adapters and
 * the retry button, then getProjectData requests the detail by projectid while MultiStateView
 * shows state 3. An error switches to state 1, whose retry button sends the request again, and a
 * reply switches to state 0. When the first topic has more than eight columns, the grid gets the
 * first seven plus a made-up "更多选项" entry, and tapping that entry swaps in the full list kept in
 * updatalist.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.NewsProjectListAdapter;
import com.fenvatro.hbrb.adapter.ProjectAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetProjectDetial;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetProjectDetialBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.view.MultiStateView;
import com.fenvatro.hbrb.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 专题
 * 
 * @packagename com.fenvatro.hbrb.activityNews
 * 
 */
@EActivity(R.layout.activity_news_project)
public class ActivityNewsProject extends Activity implements
		AdapterView.OnItemClickListener {

	@ViewById
	ExpandableListView content_view;
	@ViewById
	TextView title;
	@ViewById
	MultiStateView mMultiStateView;
	@Extra("projectid")
	int projectid;
	/**
	 * These three header views are looked up from the inflated header in afterViews and filled in
	 * by projectListener.
	 */
	ImageView img;
	TextView notes;
	NoScrollGridView projectgridview;
	NewsProjectListAdapter adapter;
	ProjectAdapter projectAdapter;
	List<GetProjectDetialBean> projectgridviewlist = new ArrayList<GetProjectDetialBean>();
	// 栏目过多时九宫格显示的折叠数据
	ArrayList<GetProjectDetialBean> list = new ArrayList<GetProjectDetialBean>();
	// 完整的专题数据，点击更多选项时使用
	ArrayList<GetProjectDetialBean> updatalist = new ArrayList<GetProjectDetialBean>();

	@AfterViews
	void afterViews() {
		title.setText("专题");
		// 定义头布局
		View headView = LayoutInflater.from(this).inflate(
				R.layout.layout_project_top, null);
		img = (ImageView) headView.findViewById(R.id.img);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
		lp.width = App.getScreenWidth();
		// 0.5625 is 9/16, which gives a 16:9 banner at full screen width. For example, a width of
		// 1080 gives 1080 × 0.5625 = 607.5, which the cast truncates to 607.
		lp.height = (int) (App.getScreenWidth() * 0.5625);
		notes = (TextView) headView.findViewById(R.id.notes);
		projectgridview = (NoScrollGridView) headView
				.findViewById(R.id.gridview);
		projectAdapter = new ProjectAdapter();
		projectgridview.setAdapter(projectAdapter);
		adapter = new NewsProjectListAdapter();
		content_view.setGroupIndicator(null);
		content_view
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group clicks, so the groups, which are all
						// expanded after loading, cannot be collapsed.
						return true;
					}
				});
		// On older Android releases the header must be added before setAdapter, so this order
		// matters.
		content_view.addHeaderView(headView);
		content_view.setAdapter(adapter);
		// State 1 is the view shown on error; its retry button shows state 3 again and sends the
		// request again.
		mMultiStateView.getView(1).findViewById(R.id.retry)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMultiStateView.setViewState(3);
						getProjectData();
					}
				});
		getProjectData();
		projectgridview.setOnItemClickListener(this);
	}

	void getProjectData() {
		mMultiStateView.setViewState(3);
		BeanGetProjectDetial getProjectDetial = new BeanGetProjectDetial();
		getProjectDetial.projectid = projectid;
		Log.d("CD", JSON.toJSONString(getProjectDetial));
		App.getInstance().requestData(this, this,
				GetData.GetProjectDetial,
				getProjectDetial, new projectListener(),
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mMultiStateView
								.setViewState(1);
					}
				});
	}

	class projectListener implements Response.Listener<String> {

		@SuppressWarnings("unused")
		@Override
		public void onResponse(String response) {
			BaseBean<GetProjectDetialBean> beans = JSON.parseObject(response,
					new TypeReference<BaseBean<GetProjectDetialBean>>() {
					});
			// If verification fails or the data is empty, nothing is filled, but the state still
			// changes to 0 and shows the empty content.
			if (beans.verification && beans.data.size() > 0) {

				App.getInstance().loader.displayImage(
						beans.data.get(0).projectimage, img,
						DIOUtil.options(R.drawable.banner_default));

				notes.setText(beans.data.get(0).notes);
				title.setText(beans.data.get(0).projectname);

				GetProjectDetialBean bean = new GetProjectDetialBean();
				// Keeps the full data so the "更多选项" tap can show every column. Index 0 is the
				// topic shown here.
				updatalist.addAll(beans.data);
				// For example, nine columns give seven real cells plus "更多选项", eight cells in all.
				// Exactly eight columns are shown unchanged.
				if (beans.data.get(0).column.size() > 8) {// 栏目超过八个时只显示前七个和更多选项
					list.clear();
					list.add(bean);
					for (int i = 0; i < 7; i++) {// 取前七个栏目放入list
						list.get(0).column.add(beans.data.get(0).column.get(i));
					}

					GetProjectDetialBean.column temp = new GetProjectDetialBean.column();
					// columnid 0 marks the made-up entry; it exists only in the grid's copy, not
					// in the list adapter's data.
					temp.columnid = 0;
					temp.columnname = "更多选项";
					// 手动添加更多选项
					list.get(0).column.add(temp);
					// 给九宫格赋值
					projectAdapter.projectsetData(ActivityNewsProject.this, list.get(0).column);
				} else {
					projectAdapter.projectsetData(ActivityNewsProject.this, beans.data.get(0).column);
				}

				// The expandable list always gets every column, whatever the grid shows.
				adapter.addNewsListData(beans.data.get(0).column);
				for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
					content_view.expandGroup(i);
				}
			}			
			mMultiStateView.setViewState(0);
		}
	}

	@Click
	void back() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().requestCancle(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks from the header grid are handled; any other parent goes to default.
		switch (parent.getId()) {
		case R.id.gridview: {// 单击gridview
			TextView tv = (TextView) view.findViewById(R.id.text_item);
			// The extra cell is recognised by its displayed text. Tapping it replaces the grid
			// contents and does not move the list.
			if (tv.getText().toString().equals("更多选项")) {// 点击更多选项时显示全部栏目
				projectAdapter.projectsetData(this, updatalist.get(0).column);
				break;
			}
			// The grid position is used as the group index, which works because the grid lists the
			// columns in the same order as the list's groups.
			content_view.setSelectedGroup(position);
		}
		default:
			break;
		}
	}
}
