/*
 * Shows interaction topics with a title, details and a square picture, in one of two modes chosen
 * at construction. In result mode a tap returns the topic to the hosting Activity with result code
 * 10 and closes it. Otherwise it opens the topic detail screen with the topic id and the column
 * bean given to the constructor.
 */
package com.fenvatro.hbrb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityInteractTopicDetail_;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class InteractTopicListAdapter extends BaseAdapter{
	
	List<GetInteractTopiclist> list=new ArrayList<GetInteractTopiclist>();
	Activity activity;
	GetInteractColumnlist interactColumnListBean;
	boolean isResult;

	/**
	 * isResult fixes the tap behaviour for the adapter's whole life; activity is used both for
	 * returning the result and for navigation.
	 */
	public InteractTopicListAdapter(boolean isResult,Activity activity, GetInteractColumnlist interactColumnListBean) {
		super();
		this.isResult = isResult;
		this.activity = activity;
		this.interactColumnListBean = interactColumnListBean;
	}

	@Override
	public int getCount() {
		// Guards against addData having been given null.
		return list==null?0:list.size();
	}

	@Override
	public GetInteractTopiclist getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view==null) {
			view= LayoutInflater.from(arg2.getContext()).inflate(R.layout.layout_interacttopiclist_item, arg2,false);
		}
		
		view.setOnClickListener(new itemClick(position));
		
		TextView title=(TextView) VHUtil.ViewHolder.get(view, R.id.title);
		TextView detail=(TextView) VHUtil.ViewHolder.get(view, R.id.detail);
		ImageView img=(ImageView) VHUtil.ViewHolder.get(view, R.id.img);
		
		title.setText(getItem(position).title);
		detail.setText(getItem(position).details);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) img.getLayoutParams();
		// The picture is square at a fifth of screen width using integer division; 1080 px gives
		// 216.
		lp.width=lp.height=App.getScreenWidth()/5;
		App.getInstance().loader.displayImage(getItem(position).images, img, options);
		return view;
	}
	
	public void addData(List<GetInteractTopiclist> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	class itemClick implements View.OnClickListener{
		
		int position;
		
		public itemClick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			
			// The intent names ActivityMoveAddBase_ but is only delivered as result data to the
			// Activity that started this one.
			if (isResult) {
				Intent intent=new Intent(activity, ActivityMoveAddBase_.class);
				intent.putExtra("topicList", getItem(position));
				activity.setResult(10,intent);
				activity.finish();
			}else {
				// Only the topic id is sent, not the whole bean, together with the column bean.
				ActivityInteractTopicDetail_.IntentBuilder_ builder=ActivityInteractTopicDetail_.intent(activity);
				builder.get().putExtra("id", getItem(position).id);
				builder.get().putExtra("GetInteractColumnlist", interactColumnListBean);
				builder.start();
			}
			
		}
		
	}

	/**
	 * Field initializers run before the constructor body, so options is ready before any getView
	 * call even though it is declared last.
	 */
	DisplayImageOptions options=DIOUtil.options(R.drawable.channel_pic_moren);

}
