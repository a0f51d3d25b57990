/*
 * Lets the user pick a merchant area from a two-level list in a bottom dialog and broadcasts the
 * choice. The first picker is filled from the constructor's list. When a scroll on it settles, its
 * index is stored, the second index is reset, and that entry's data list is loaded into the second
 * picker, which is enabled only if that list has items. Confirm builds the display name from both
 * indexes and broadcasts it with the first-level areaid; cancel only dismisses.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetMechantArealist;
import com.fenvatro.hbrb.responbean.AreaListBean;
import com.fenvatro.hbrb.responbean.MsgBean;

import java.util.List;

/**
 *  商圈   地理位置对话框
 * 
 */
public class MechantAreaDialog extends Dialog implements View.OnClickListener {

	private ScrollerMechantAreaPicker01 firstPicker;
	private ScrollerMechantAreaPicker secondPicker;
	
	Context context;
	private List<AreaListBean> areaclassListBeansOne;

	/**
	 * Static, so both indexes are shared by every instance and keep their values after the dialog
	 * closes, until the pickers' listeners overwrite them.
	 */
	private static int index_One = 0;
	private static int index_Two = 0;

	public MechantAreaDialog(Context context, int theme) {
		super(context, theme);
	}

	public MechantAreaDialog(Context context, List<AreaListBean> areaclassList) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.areaclassListBeansOne = areaclassList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mechant_area_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// 添加事件监听
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		firstPicker = (ScrollerMechantAreaPicker01) findViewById(R.id.first);

		secondPicker = (ScrollerMechantAreaPicker) findViewById(R.id.second);
		// The second picker stays disabled until a first-level entry with sub-areas is chosen.
		secondPicker.setEnable(false);
		// 第一级
		firstPicker.setData(areaclassListBeansOne);
		firstPicker.setDefault(0);
		firstPicker.setOnSelectListener(new firstPickerListener());
	}

	class firstPickerListener implements ScrollerMechantAreaPicker01.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			// The picker id is used directly as an index into areaclassListBeansOne.
			index_One = id;
			index_Two = 0;
			BeanGetMechantArealist beanAreaList = new BeanGetMechantArealist();
			beanAreaList.areaid = areaclassListBeansOne.get(0).areaid;
			
			secondPicker.setData(areaclassListBeansOne.get(index_One).data);
			
			secondPicker.setDefault(0);
			secondPicker.setOnSelectListener(new secondPickerListener());
			// Enabled only when the entry has sub-areas. Nothing here disables it again, so once
			// enabled it stays enabled.
			if (areaclassListBeansOne.get(index_One).data.size() > 0) {
				secondPicker.setDefault(0);
				secondPicker.setEnable(true);
			}

		}

		@Override
		public void selecting(int id, String text) {
			// 第一级正在滚动
		}

	}

	class secondPickerListener implements ScrollerMechantAreaPicker.OnSelectListener {
		@Override
		public void endSelect(int id, String text) {
			// Holds the last settled second-level position, which confirm reads.
			index_Two = id;
		}

		@Override
		public void selecting(int id, String text) {
			// 第二级正在滚动
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.confirm:
			// Combines the first-level and second-level names; only the first-level name is used
			// when index_Two is not within the selected entry's sub-area list.
			boolean hasSubArea = index_Two < areaclassListBeansOne.get(index_One).data.size();
			// Example: first-level "A" with sub-area "B" at index 0 gives "A B". With an empty
			// sub-list, 0 < 0 fails and the result is just "A".
			String mechantStyle = hasSubArea ? areaclassListBeansOne.get(index_One).name +" "+areaclassListBeansOne.get(index_One).data.get(index_Two).name : areaclassListBeansOne.get(index_One).name;
			// Receivers must listen for this exact action string to get the choice.
			Intent intent = new Intent("com.fenvatro.hbrb.activity.MerchantAreaBroadCast");
			intent.putExtra("mechant_area", mechantStyle);
			// The id is the chosen first-level entry's areaid.
			intent.putExtra("mechant_area_id", areaclassListBeansOne.get(index_One).areaid);
			context.sendBroadcast(intent);
			dismiss();
			break;
		}
	}

	// 根据 第一级 地理位置的id 获取第二级 地理位置的id
	class areaListListenerOne implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			MsgBean msgBean = JSON.parseObject(response, MsgBean.class);
			if(msgBean.verification){
				// 显示第二级地理位置
				secondPicker.setData(areaclassListBeansOne.get(index_One).data);
				secondPicker.setDefault(0);
				secondPicker.setOnSelectListener(new secondPickerListener());
				if (areaclassListBeansOne.get(index_Two).data.size() > 0) {
					secondPicker.setDefault(0);
					secondPicker.setEnable(true);
				}
			}
		}
	}

	class requestError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

}
