/*
 * Lists institutions, or media accounts when ismediaself is 3, each with an icon, name, subscriber
 * count and a subscribe toggle. Tapping a row opens an info list in mode 3 or a details screen
 * otherwise, passing the bean and the mode. The toggle sends a request for the opposite state. The
 * req listener writes that state back into the shared list and redraws only when the server
 * reports state 1.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfoList_;
import com.fenvatro.hbrb.activityNews.ActivityInstituDetails_;
import com.fenvatro.hbrb.requestbean.BeanSetInstitutionsMemberorder;
import com.fenvatro.hbrb.requestbean.BeanSetMediaUserorder;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsMemberorderBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionAdapter extends BaseAdapter{
	
	List<GetInstitutionsListBean> bean = new ArrayList<GetInstitutionsListBean>();
	/**
	 * Mode given with each addData call; the value 3 switches both click handlers to the media
	 * path.
	 */
	int ismediaself;
	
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view==null) {
			view= LayoutInflater.from(arg2.getContext()).inflate(R.layout.layout_institution_item, arg2,false);
		}
		
		// Listeners are created anew on every bind because convertView is reused, and the captured
		// position must match the row now shown.
		view.setOnClickListener(new viewClick(position));
		
		ImageView icon=(ImageView) VHUtil.ViewHolder.get(view, R.id.icon);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) icon.getLayoutParams();
		// Icon is a square at 12% of screen width, truncated; a 1080 px wide screen gives
		// (int)129.6 = 129.
		lp.width=(int) (0.12*App.getScreenWidth());
		lp.height=(int) (0.12*App.getScreenWidth());
		
		TextView name=(TextView) VHUtil.ViewHolder.get(view, R.id.name);
		TextView ordernum=(TextView) VHUtil.ViewHolder.get(view, R.id.ordernum);
		TextView isorder=(TextView) VHUtil.ViewHolder.get(view, R.id.isorder);
		isorder.setOnClickListener(new order(position));
		
		App.getInstance().loader.displayImage(getItem(position).icon, icon,DIOUtil.options(R.drawable.zhibo_top_pic));
		name.setText(getItem(position).name);
		ordernum.setText("订阅量："+getItem(position).ordernum);
		// isorder 0 shows the dingyue_btn background; any other value shows tuiding_btn.
		isorder.setBackgroundResource(getItem(position).isorder==0?R.drawable.dingyue_btn:R.drawable.tuiding_btn);
		return view;
	}
	
	public void addData(List<GetInstitutionsListBean> bean,int ismediaself){
		this.ismediaself=ismediaself;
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
			if (ismediaself==3) {
				ActivityInfoList_.IntentBuilder_ builder=new ActivityInfoList_.IntentBuilder_(v.getContext());
				builder.get().putExtra("Bean", getItem(position));
				builder.get().putExtra("ismediaself", ismediaself);
				builder.start();
			}else {
				ActivityInstituDetails_.IntentBuilder_ builder=new ActivityInstituDetails_.IntentBuilder_(v.getContext());
				builder.get().putExtra("Bean", getItem(position));
				builder.get().putExtra("ismediaself", ismediaself);
				builder.start();
			}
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
			if (ismediaself==3) {
				BeanSetMediaUserorder req=new BeanSetMediaUserorder();
				req.userid=App.getInstance().getUser_2().userid;
				req.mediaid=getItem(position).id;
				// The requested type flips the current flag: 0 becomes 1, anything else becomes 0.
				// The same flipped value is handed to req, so the row can be set to it on success.
				req.type=getItem(position).isorder==0?1:0;
				App.getInstance().Log.d(JSON.toJSON(req));
				App.getInstance().requestJsonData(v.getContext(), req, new req(position,getItem(position).isorder==0?1:0));
			}else {
				BeanSetInstitutionsMemberorder req=new BeanSetInstitutionsMemberorder();
				req.userid=App.getInstance().getUser_2().userid;
				req.institutionid=getItem(position).id;
				req.type=getItem(position).isorder==0?1:0;
				App.getInstance().Log.d(JSON.toJSON(req));
				App.getInstance().requestJsonData(v.getContext(), req, new req(position,getItem(position).isorder==0?1:0));
			}
		}
		
	}
	
	/**
	 * Serves both the media and the institution order requests, since both paths pass this
	 * listener type.
	 */
	class req implements Response.Listener<BaseBean<SetInstitutionsMemberorderBean>>{
		
		int position,type;
		
		public req(int position, int type) {
			super();
			this.position = position;
			this.type = type;
		}

		@Override
		public void onResponse(BaseBean<SetInstitutionsMemberorderBean> response) {
			// Only the first entry of data is read. State 1 means the change took effect;
			// otherwise its msg is toasted and the row keeps its old flag.
			if (response.data.get(0).state==1) {
				bean.get(position).isorder=type;
				addData(bean, ismediaself);
			}else {
				ToastUtil.showToast(response.data.get(0).msg);
			}
			// The progress dialog is dismissed on both branches.
			PDUtil.dissmissProgressDialog();
		}
	}

}
