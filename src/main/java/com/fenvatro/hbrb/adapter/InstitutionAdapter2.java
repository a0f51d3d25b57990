/*
 * Lists institutions so that one can be picked and handed back to the hosting screen, reusing the
 * institution row layout. Tapping a row opens the institution details. Tapping the row's button
 * returns the chosen bean and the stored cid to the hosting Activity as result 111 and closes it.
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
import com.fenvatro.hbrb.activityNews.ActivityInstituDetails_;
import com.fenvatro.hbrb.activityNews.ActivityQuestion_;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionAdapter2 extends BaseAdapter{
	
	List<GetInstitutionsListBean> bean = new ArrayList<GetInstitutionsListBean>();
	/**
	 * Set only by addData and echoed back unchanged in the result intent.
	 */
	int cid;
	
	@Override
	public int getCount() {
		return bean.size();
	}

	@Override
	public GetInstitutionsListBean getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view==null) {
			view= LayoutInflater.from(arg2.getContext()).inflate(R.layout.layout_institution_item, arg2,false);
		}
		
		view.setOnClickListener(new viewClick(position));
		
		ImageView icon=(ImageView) VHUtil.ViewHolder.get(view, R.id.icon);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) icon.getLayoutParams();
		// Square icon at 12% of screen width; 720 px gives (int)86.4 = 86.
		lp.width=lp.height=(int) (0.12*App.getScreenWidth());
		
		TextView name=(TextView) VHUtil.ViewHolder.get(view, R.id.name);
		TextView ordernum=(TextView) VHUtil.ViewHolder.get(view, R.id.ordernum);
		TextView isorder=(TextView) VHUtil.ViewHolder.get(view, R.id.isorder);
		isorder.setOnClickListener(new order(position));
		
		App.getInstance().loader.displayImage(getItem(position).icon, icon,DIOUtil.options(R.drawable.zhibo_top_pic));
		name.setText(getItem(position).name);
		ordernum.setText("订阅量："+getItem(position).ordernum);
		// The button always shows the same background and ignores the bean's isorder flag.
		isorder.setBackgroundResource(R.drawable.baoliao_ask_btn);
		return view;
	}
	
	public void addData(List<GetInstitutionsListBean> bean,int cid){
		this.cid=cid;
		this.bean=bean;
		notifyDataSetChanged();
	}
	
	class viewClick implements View.OnClickListener{
		
		int position;
		
		public viewClick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the bean is passed; no ismediaself extra is added here.
			ActivityInstituDetails_.IntentBuilder_ builder=new ActivityInstituDetails_.IntentBuilder_(v.getContext());
			builder.get().putExtra("Bean", getItem(position));
			builder.start();
		}
		
	}
	
	class order implements View.OnClickListener{
		
		int position;
		
		public order(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The view's context must be an Activity for the casts below. The intent is never
			// started; it only carries the bean and cid back as result code 111 before finish()
			// closes the screen.
			Intent intent=new Intent(v.getContext(), ActivityQuestion_.class);
			intent.putExtra("Bean", getItem(position));
			intent.putExtra("cid", cid);
			((Activity)v.getContext()).setResult(111, intent);
			((Activity)v.getContext()).finish();
		}
		
	}
	
}
