/*
 * Shows a list of class names and highlights those whose isCheck flag is set. addData keeps the
 * caller's list by reference, and check(cid) rewrites every bean's isCheck flag in place before
 * redrawing, so the selection lives in the beans themselves rather than in the adapter.
 */
package com.fenvatro.hbrb.adapter;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetInstitutionsClasslistBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class InstituClassAdapter extends BaseAdapter{
	
	List<GetInstitutionsClasslistBean> list = new ArrayList<GetInstitutionsClasslistBean>();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GetInstitutionsClasslistBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view==null) {
			view= LayoutInflater.from(arg2.getContext()).inflate(R.layout.layout_institu_item, arg2,false);
		}
		TextView classname= (TextView) VHUtil.ViewHolder.get(view, R.id.classname);
		
		classname.setText(getItem(position).classname);
		// Both colour branches are applied on every bind, so a recycled row never keeps the
		// colours of the row it last showed; checked rows get white with red text, the rest
		// cf7f7f7 with newsDescrip text.
		classname.setBackgroundResource(getItem(position).isCheck?android.R.color.white:R.color.cf7f7f7);
		Resources r=arg2.getResources();
		classname.setTextColor(getItem(position).isCheck?r.getColor(R.color.red):r.getColor(R.color.newsDescrip));
		return view;
	}
	
	public void addData(List<GetInstitutionsClasslistBean> list){
		this.list=list;
		notifyDataSetChanged();
	}

	/**
	 * Every bean whose cid equals the argument becomes checked and all others unchecked, so
	 * duplicate cids all highlight. Passing the same list back through addData only triggers the
	 * redraw.
	 */
	public void check(int cid) {
		for (GetInstitutionsClasslistBean bean : list) {
			bean.isCheck=bean.cid==cid;
		}
		addData(list);
		for(int i=0;i<list.size();i++){
			
			Log.d("CH", "classname"+list.get(i).classname);
			Log.d("CH", "cid"+list.get(i).cid);
			Log.d("CH", "isCheck"+list.get(i).isCheck);
		}
	}

}
