/*
 * Shows a bottom-docked dialog where the user picks an area in three cascading levels, one
 * scroller picker per level. Loading is a chain: onCreate requests the first-level list, its
 * response fills picker one and requests the children of its first row, and that response fills
 * picker two and requests the third level the same way. When the user stops a picker on a new row,
 * its index is stored and the level below is requested again, so the lower lists are reloaded for
 * the chosen row. Confirm passes the three row indexes, as strings, and the matching names to the
 * listener given in the constructor.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAddressAreaList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAddressAreaListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {

	/**
	 * Receives the confirmed choice: the first three arguments are picker row indexes as decimal
	 * strings, the last three the names at those rows; the third pair is two empty strings when
	 * there is no third level.
	 */
	public interface AddressSelectDataListener {
		public void getData(String one, String two, String three, String oneName, String twoName,
				String threeName);
	}

	private ScrollerAddressAreaPicker mPicker1;
	private ScrollerAddressAreaPicker mPicker2;
	private ScrollerAddressAreaPicker mPicker3;
	/**
	 * Selected row of each picker; index_Three is set to -1 when the third list comes back empty,
	 * and onClick checks for that value to leave the third name out.
	 */
	private int index_One = 0;
	private int index_Two = 0;
	private int index_Three = 0;
	AddressSelectDataListener mMyListener;
	/**
	 * The list currently behind each picker, replaced whole on each successful non-empty response,
	 * so an index is always looked up in the list last shown.
	 */
	List<GetAddressAreaListBean> mAreaList1 = new ArrayList<GetAddressAreaListBean>();
	List<GetAddressAreaListBean> mAreaList2 = new ArrayList<GetAddressAreaListBean>();
	List<GetAddressAreaListBean> mAreaList3 = new ArrayList<GetAddressAreaListBean>();
	Context context;

	public AddressSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * All three indexes start at 0 to match the row each picker is set to once its data loads.
	 */
	public AddressSelectDialog(Context context, AddressSelectDataListener mMyListener) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.mMyListener = mMyListener;
		index_One = 0;
		index_Two = 0;
		index_Three = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_select_dialog);

		// Docks the window at the bottom edge and stretches it to the screen width reported by
		// App.
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);

		mPicker1 = (ScrollerAddressAreaPicker) findViewById(R.id.first);
		mPicker2 = (ScrollerAddressAreaPicker) findViewById(R.id.second);
		mPicker3 = (ScrollerAddressAreaPicker) findViewById(R.id.three);
		mPicker1.setOnSelectListener(new pickerListener1());
		mPicker2.setOnSelectListener(new pickerListener2());
		mPicker3.setOnSelectListener(new pickerListener3());
		// Starts the loading chain; pickers two and three stay empty until the chained responses
		// arrive.
		getData1();
	}

	/**
	 * The first level is requested with a fixed area value; its reply is handled by areaListData1.
	 */
	void getData1() {
		BeanGetAddressAreaList areaList = new BeanGetAddressAreaList();
		areaList.area = 392;
		App.getInstance().requestData(AddressSelectDialog.this, context, GetData.GetAreaList,
				areaList, new areaListData1(), null);
	}

	/**
	 * Requests the children of the given area id; the reply fills picker two through
	 * areaListData2, and getData3 does the same for picker three.
	 */
	void getData2(String id) {
		BeanGetAddressAreaList areaList = new BeanGetAddressAreaList();
		areaList.area = id;
		App.getInstance().requestData(AddressSelectDialog.this, context, GetData.GetAreaList,
				areaList, new areaListData2(), null);
	}

	void getData3(String id) {
		BeanGetAddressAreaList areaList = new BeanGetAddressAreaList();
		areaList.area = id;
		App.getInstance().requestData(AddressSelectDialog.this, context, GetData.GetAreaList,
				areaList, new areaListData3(), null);
	}

	/**
	 * A reply with verification false is ignored, so the picker keeps its old content. With rows,
	 * picker one goes to row 0 and the second level is fetched for that row; with no rows, the
	 * picker is cleared and nothing further is requested.
	 */
	class areaListData1 implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetAddressAreaListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAddressAreaListBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data != null && baseBean.data.size() > 0) {
					mAreaList1 = baseBean.data;
					mPicker1.setData(mAreaList1);
					mPicker1.setDefault(0);
					getData2(mAreaList1.get(0).areaid);
				} else {
					mPicker1.setData(null);
				}
			}
		}
	}

	/**
	 * Same pattern one level down: on rows it resets index_Two and fetches the third level for row
	 * 0.
	 */
	class areaListData2 implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetAddressAreaListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAddressAreaListBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data != null && baseBean.data.size() > 0) {
					mAreaList2 = baseBean.data;
					mPicker2.setData(mAreaList2);
					mPicker2.setDefault(0);
					index_Two = 0;
					getData3(mAreaList2.get(0).areaid);
				} else {
					mPicker2.setData(null);
				}
			}
		}
	}

	/**
	 * The last level, which makes no further request; an empty list hides picker three with
	 * INVISIBLE, which keeps its space in the layout.
	 */
	class areaListData3 implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetAddressAreaListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAddressAreaListBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data != null && baseBean.data.size() > 0) {
					mPicker3.setVisibility(View.VISIBLE);
					mAreaList3 = baseBean.data;
					mPicker3.setData(mAreaList3);
					// index_Three follows the picker back to row 0 whenever a new list arrives.
					mPicker3.setDefault(0);
					index_Three = 0;
				} else {
					mPicker3.setVisibility(View.INVISIBLE);
					index_Three = -1;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		// Names are read from the lists by index, so the first two lists must hold rows; an empty
		// one makes get throw. Example: index_One 2, index_Two 0, index_Three -1 gives the
		// listener "2", "0", "" and the names at those rows, with "" as the third name.
		case R.id.confirm:
			if (index_Three == -1) {
				mMyListener.getData(index_One + "", index_Two + "", "", mAreaList1.get(index_One).name,
						mAreaList2.get(index_Two).name, "");
			} else {
				mMyListener.getData(index_One + "", index_Two + "", index_Three + "",
						mAreaList1.get(index_One).name, mAreaList2.get(index_Two).name,
						mAreaList3.get(index_Three).name);
			}
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Only endSelect acts; selecting is left empty, so nothing is reloaded while a wheel is still
	 * moving.
	 */
	class pickerListener1 implements ScrollerAddressAreaPicker.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			index_One = id;
			// index_Two is reset to 0 when the new level-two list arrives.
			getData2(mAreaList1.get(index_One).areaid);
		}

		@Override
		public void selecting(int id, String text) {

		}
	}

	class pickerListener2 implements ScrollerAddressAreaPicker.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			index_Two = id;
			getData3(mAreaList2.get(index_Two).areaid);
		}

		@Override
		public void selecting(int id, String text) {

		}
	}

	class pickerListener3 implements ScrollerAddressAreaPicker.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			// The last level triggers no request, so only the index is stored.
			index_Three = id;
		}

		@Override
		public void selecting(int id, String text) {

		}
	}
}
