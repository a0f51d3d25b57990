/*
 * Shows a merchant registration screen whose behavior depends on the cached user's appshopstate. A
 * value of -1 leaves the form editable for a new application, and 0 shows only the pending panel.
 * Any other value loads the saved shop record and shows it read-only. The category and area rows
 * open dialogs built from lists fetched on first use and then reused; those dialogs report the
 * pick through two broadcasts whose receivers store the chosen ids, which submit checks along with
 * the text fields before sending one update request. A header picture is taken or picked and
 * uploaded, and the path the server returns is kept for submit.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanAreaList;
import com.fenvatro.hbrb.requestbean.BeanGetMemberAppshop;
import com.fenvatro.hbrb.requestbean.BeanMemberAppshop;
import com.fenvatro.hbrb.requestbean.BeanPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanShopclassList;
import com.fenvatro.hbrb.responbean.AreaListBean;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.ShopclassListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.UpdateMemberAppshop;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.MechantAreaDialog;
import com.fenvatro.hbrb.widget.dialog.MechantStyleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_be_merchant)
public class ActivityBeMerchant extends SwipeBackBaseActivity {

	@ViewById
	LinearLayout item1, item2, item3, item4, item5, item6, item7, item8,
			item9, item10, linear_bemerchant;
	@ViewById
	TextView title, submit;
	@ViewById
	ImageView head;
	/**
	 * items holds the seven text rows in itemStr order, so index i in items, itemName and itemEdit
	 * is the same field; itemsChoice holds the three choice rows in itemChoiceStr order.
	 */
	LinearLayout items[], itemsChoice[];
	@ViewById
	ScrollView scrollView_bemerchant;

	/**
	 * These positions are fixed: submit and memberAppshopListener treat itemEdit[0] as the shop
	 * name through itemEdit[6] as the admin phone, so reordering this array changes what is sent
	 * and shown.
	 */
	String itemStr[] = { "商户名称", "商户地址", "营业时间", "商户电话", "管理员姓名", "管理员职务",
			"管理员电话" };
	String itemChoiceStr[] = { "认证状态", "选择商户类别", "选择商圈" };
	TextView itemName[], itemLabel[];
	ClearEditText itemEdit[];
	Calendar time;
	private String businessHours;
	MechantStyleDialog cityDialog;
	MechantAreaDialog areaDialog;
	/**
	 * Set only by memberAppshopListener; item3 reads element 0 when it is not null.
	 */
	List<UpdateMemberAppshop> updateAppshop;// 上次提交的商户信息 list中一般只有一个
	List<ShopclassListBean> shopclassListBeans;
	/**
	 * Server path from a successful upload in pictureAddListener; it stays null until then, and
	 * submit sends "" in that case. onActivityResult declares a local of the same name, which does
	 * not touch this field.
	 */
	String path = null;
	public static final String ACTION_MERCHANTSTYLEBROADCAST = "com.fenvatro.hbrb.activity.MerchantStyleBroadCast";
	public static final String ACTION_MERCHANTAREABROADCAST = "com.fenvatro.hbrb.activity.MerchantAreaBroadCast";
	/**
	 * -1 means nothing chosen; submit refuses to send while either id is -1. The receivers
	 * overwrite them from the broadcast extras.
	 */
	int mechant_style_id = -1;
	int mechant_area_id = -1;
	// 选择商户地址
	List<AreaListBean> areaListAll = new ArrayList<AreaListBean>();
	@AfterViews
	void afterViews() {

		title.setText("商户注册");
		// The header image becomes a square a quarter of the screen width, e.g. 1080 px wide gives
		// 270 x 270.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
		layoutParams.width = App.getScreenWidth() / 4;
		layoutParams.height = App.getScreenWidth() / 4;
		// initData must run before the branches below, because setEnabled indexes itemEdit and
		// itemsChoice, which initData creates.
		initData();
		// The status row is hidden by default and shown only in the read-only branch, where
		// tapping it opens the authentication screen.
		item3.setVisibility(View.GONE);
		if (App.getInstance().getUser_2().appshopstate == -1) {
			// 新申请
			scrollView_bemerchant.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);

		} else if (App.getInstance().getUser_2().appshopstate == 0) {
			// 审核中
			linear_bemerchant.setVisibility(View.VISIBLE);
		} else{
			// States other than -1 and 0 (initData labels 1 as verified and 2 as failed) lock the
			// form and fetch the saved record to fill it.
			setEnabled(false);
			item3.setVisibility(View.VISIBLE);
			getData();
			submit.setVisibility(View.GONE);
			scrollView_bemerchant.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets both enabled and focusable on each of the seven edit fields, plus the header image and
	 * the category and area rows; the status row itemsChoice[0] is never changed here.
	 */
	public void setEnabled(boolean isEnabled) {
		head.setEnabled(isEnabled);
		itemEdit[0].setEnabled(isEnabled);
		itemEdit[1].setEnabled(isEnabled);
		itemEdit[2].setEnabled(isEnabled);
		itemEdit[3].setEnabled(isEnabled);
		itemEdit[4].setEnabled(isEnabled);
		itemEdit[5].setEnabled(isEnabled);
		itemEdit[6].setEnabled(isEnabled);
		itemEdit[0].setFocusable(isEnabled);
		itemEdit[1].setFocusable(isEnabled);
		itemEdit[2].setFocusable(isEnabled);
		itemEdit[3].setFocusable(isEnabled);
		itemEdit[4].setFocusable(isEnabled);
		itemEdit[5].setFocusable(isEnabled);
		itemEdit[6].setFocusable(isEnabled);
		itemsChoice[1].setEnabled(isEnabled);
		itemsChoice[2].setEnabled(isEnabled);
	}

	public void initData() {
		App.getInstance().loader.displayImage("", head,
				DIOUtil.options(R.drawable.paizhao_btn_after));
		// Position 5 is item9, the admin title row, which is hidden below and is not required by
		// submit.
		items = new LinearLayout[] { item1, item2, item4, item5, item8, item9,
				item10 };
		itemsChoice = new LinearLayout[] { item3, item6, item7 };
		itemName = new TextView[itemStr.length];
		itemLabel = new TextView[itemsChoice.length];
		itemEdit = new ClearEditText[7];
		for (int i = 0; i < itemStr.length; i++) {
			itemName[i] = (TextView) items[i].findViewById(R.id.itemName);
			itemName[i].setText(itemStr[i]);
			itemEdit[i] = (ClearEditText) items[i]
					.findViewById(R.id.itemEdit);
		}

		// The choice rows' name views are written into itemName slots 0 to 2, which the loop above
		// had already labelled, so the text rows keep the names set there.
		for (int i = 0; i < itemChoiceStr.length; i++) {
			itemName[i] = (TextView) itemsChoice[i]
					.findViewById(R.id.itemName);
			itemName[i].setText(itemChoiceStr[i]);
			itemLabel[i] = (TextView) itemsChoice[i]
					.findViewById(R.id.itemLabel);
		}
		itemEdit[3].setInputType(InputType.TYPE_CLASS_PHONE);
		item9.setVisibility(View.GONE);

		// Only a new application (-1) enables the form and turns the hours field into a picker
		// trigger; the other states only set the status label.
		switch (App.getInstance().getUser_2().appshopstate) {

		case -1:
			setEnabled(true);
			itemLabel[0].setText("未认证");
			itemEdit[2].setHint("格式08:00-18:00");
			// Making the hours field non-focusable makes a tap open the time pickers instead of
			// the keyboard, so its text comes from dataPicker.
			itemEdit[2].setOnClickListener(new ActivityBeMerchant.dataPicker());
			itemEdit[2].setFocusable(false);
			itemEdit[2].setInputType(InputType.TYPE_CLASS_DATETIME);
			break;
		case 0:
			itemLabel[0].setText("审核中");
			break;
		case 1:
			itemLabel[0].setText("已认证");
			break;
		case 2:
			itemLabel[0].setText("认证失败");
			break;

		default:
			break;
		}

	}

	/**
	 * Requests the user's stored shop record; memberAppshopListener fills the form from the first
	 * entry.
	 */
	private void getData() {
		BeanGetMemberAppshop beanGetMemberAppshop = new BeanGetMemberAppshop();
		beanGetMemberAppshop.userid = App.getInstance().getUser_2().userid;
		App.getInstance().requestData(this, this,
				GetData.GetMemberAppshop, beanGetMemberAppshop,
				new memberAppshopListener(), null);
	}

	@Click
	void head() {
		ChoicePictureDialog dialog = new ChoicePictureDialog(this);
		dialog.show();
	}

	/**
	 * Request code 1 is the camera result, read from ChoicePictureDialog.mCurrentFile, and 2 is
	 * the gallery result carried in data. Other codes, a non-OK result or a null intent leave path
	 * null, so nothing is uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		switch (requestCode) {
		case 1:
			// 拍照
			if (resultCode == RESULT_OK) {
				Uri uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, uri);
			}
			break;
		case 2:
			// 相册
			if (resultCode == RESULT_OK) {
				if (data != null) {
					path = Uri2Path.getPath(this, data.getData());
				}
			}
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(path)) {
			BeanPictureAdd pictureAdd = new BeanPictureAdd();
			// The file name is the text after the last slash, e.g. /sdcard/DCIM/a.jpg gives a.jpg;
			// with no slash, lastIndexOf returns -1 and the whole path is used.
			pictureAdd.picturename = path
					.substring(path.lastIndexOf("/") + 1, path.length());
			pictureAdd.img = path;
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// The progress dialog is handed to the listener, which cancels it when the response
			// arrives.
			App.getInstance().setUserPhoto(
					dialog,
					this,
					GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), path,
					new pictureAddListener(dialog));
		}

	}

	@Click
	void item3() {
		// 认证状态
		ActivityAuthentication_.IntentBuilder_ builder = new ActivityAuthentication_.IntentBuilder_(this);
		// The extra is the first saved record's merchantid as an Integer if the record was loaded,
		// otherwise an empty String, so the receiving screen may get either type.
		builder.get()
				.putExtra(
						"merchantid",
						(updateAppshop != null) ? (Serializable) Integer.valueOf(updateAppshop.get(0).merchantid)
								: "");
		builder.start();
	}

	/**
	 * 选择商户类别
	 */
	@Click
	void item6() {
		BeanShopclassList shopclassList = new BeanShopclassList();
		shopclassList.headid = 0;
		// The category list is fetched only on the first tap; shopListListener builds cityDialog,
		// and later taps reuse it.
		if (shopclassListBeans == null) {
			App.getInstance().requestData(this, this,
					GetData.ShopclassList, shopclassList,
					new shopListListener());
		} else {
			cityDialog.show();
		}
	}
	

	/**
	 * 选择商圈
	 */
	@Click
	void item7() {
		BeanAreaList beanAreaList = new BeanAreaList();
		if (areaListAll.size() == 0) {
			App.getInstance().requestData(this, this,
					GetData.AreaList, beanAreaList, new listener(), null);
		} else {
			areaDialog.show();
		}
	}
	/**
	 * Both receivers are registered here and unregistered in onDestroy; they pick up the
	 * selections broadcast by the category and area dialogs.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter_Mechant_Style = new IntentFilter();
		filter_Mechant_Style.addAction(ACTION_MERCHANTSTYLEBROADCAST);
		registerReceiver(mechantStyleBroadCast, filter_Mechant_Style);

		IntentFilter filter_Mechant_Area = new IntentFilter();
		filter_Mechant_Area.addAction(ACTION_MERCHANTAREABROADCAST);
		registerReceiver(mechantAreaBroadCast, filter_Mechant_Area);
	}

	BroadcastReceiver mechantStyleBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			itemLabel[1].setText(intent.getStringExtra("mechant_style"));
			itemLabel[1].setTextColor(Color.BLACK);
			// A missing id extra becomes 0, which submit accepts, since only -1 blocks it.
			mechant_style_id = intent.getIntExtra("mechant_style_id", 0);
		}
	};

	BroadcastReceiver mechantAreaBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			itemLabel[2].setText(intent.getStringExtra("mechant_area"));
			itemLabel[2].setTextColor(Color.BLACK);
			mechant_area_id = intent.getIntExtra("mechant_area_id", 0);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mechantStyleBroadCast);
		unregisterReceiver(mechantAreaBroadCast);
	}

	@Click
	void submit() {
		// Checks the text fields in order and stops at the first empty one with its own message;
		// index 5, the hidden admin title, falls to default and is never required.
		for (int i = 0; i < itemStr.length; i++) {
			if (TextUtils.isEmpty(itemEdit[i].getText())) {
				switch (i) {
				case 0:
					App.getInstance().showToast("请填写商户名称");
					return;
				case 1:
					App.getInstance().showToast("请填写商户地址");
					return;
				case 2:
					App.getInstance().showToast("请填写营业时间");
					return;
				case 3:
					App.getInstance().showToast("请填写商户电话");
					return;
				case 4:
					App.getInstance().showToast("请填写管理员姓名");
					return;
				case 6:
					App.getInstance().showToast("请填写管理员电话");
					return;
				default:
					break;
				}

			}
		}
		// Category is checked before area, so only one message shows per tap.
		if (mechant_style_id == -1) {
			App.getInstance().showToast("请选择选择商户类别");
			return;
		} else if (mechant_area_id == -1) {
			App.getInstance().showToast("请选择选择商圈");
			return;
		} else {
			BeanMemberAppshop appshop = new BeanMemberAppshop();
			appshop.userid = App.getInstance().getUser_2().userid;
			appshop.shopname = itemEdit[0].getText().toString();
			appshop.shopaddress = itemEdit[1].getText().toString();
			appshop.worktime = itemEdit[2].getText().toString();
			appshop.shoptel = itemEdit[3].getText().toString();
			appshop.shopadminname = itemEdit[4].getText().toString();
			appshop.shopadmintel = itemEdit[6].getText().toString();
			appshop.bscirlceid = mechant_style_id;
			appshop.classid = mechant_area_id;
			// Sends the uploaded server path, or "" if no upload succeeded.
			appshop.headimg = (path != null) ? path : "";
			App.getInstance().requestData(this, this,
					GetData.UpdateMemberAppshop, appshop,
					new submitListener());
		}
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * 选择营业时间（上班时间和下班时间）
	 */

	class dataPicker implements View.OnClickListener {

		/**
		 * Opens a start-time picker, and once it is set, an end-time picker whose callback appends
		 * to businessHours and writes the result into the hours field. Hours and minutes are
		 * joined as plain integers, so picking 8:05 then 18:00 gives "8:5-18:0".
		 */
		public void onClick(View v) {

			// Captured once per tap, so both pickers open on the time of that tap.
			time = Calendar.getInstance();
			Dialog timeDialog = new TimePickerDialog(
					ActivityBeMerchant.this,
					new TimePickerDialog.OnTimeSetListener() {

						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {

							businessHours = hourOfDay + ":" + minute; // 输出拼接的时间
							Dialog timeDialog = new TimePickerDialog(
									ActivityBeMerchant.this,
									new TimePickerDialog.OnTimeSetListener() {

										public void onTimeSet(TimePicker view,
												int hourOfDay, int minute) {

											businessHours = businessHours + "-" + hourOfDay
													+ ":" + minute; // 输出拼接的时间
											itemEdit[2].setText(businessHours);

										}
									}, time.get(Calendar.HOUR_OF_DAY), time
											.get(Calendar.MINUTE), true);
							timeDialog.setTitle("请选择下班时间"); // (可无)设置标题栏内容
							timeDialog.show();

						}
					}, time.get(Calendar.HOUR_OF_DAY), time
							.get(Calendar.MINUTE), true);
			timeDialog.setTitle("请选择上班时间"); // (可无)设置标题栏内容
			timeDialog.show();

		}
	}

	// 获取商圈 AreaList
	class listener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<AreaListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<AreaListBean>>() {
					});
			// Only a verified response stores the list and builds the dialog; otherwise
			// areaListAll keeps its old contents and a later tap requests again if it is still
			// empty.
			if (baseBean.verification) {
				areaListAll = baseBean.data;
				areaDialog = new MechantAreaDialog(ActivityBeMerchant.this,
						areaListAll);
				areaDialog.show();
			}
		}
	}

	class shopListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			// Dismisses the shared progress dialog before parsing, so it closes even when
			// verification fails.
			PDUtil.dissmissProgressDialog();
			BaseBean<ShopclassListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<ShopclassListBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data != null) {
					shopclassListBeans = baseBean.data;
					cityDialog = new MechantStyleDialog(
							ActivityBeMerchant.this, shopclassListBeans);
					cityDialog.show();
				}

			}
		}
	}

	// 提交商户信息
	class submitListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			PDUtil.dissmissProgressDialog();
			BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
					});
			// A verified response finishes the activity whether or not data came back. With data,
			// the returned state replaces the cached user's appshopstate and a "FragmentMe"
			// broadcast is sent; an unverified response leaves the screen open.
			if (baseBean.verification) {
				if (baseBean.data != null && baseBean.data.size() > 0) {
					ToastUtil.showToast(baseBean.data.get(0).msg);
					SetMemberLoginBean bean = App.getInstance().getUser_2();
					bean.appshopstate = baseBean.data.get(0).state;//0 审核中
					App.getInstance().setUser(bean);
					sendBroadcast(new Intent("FragmentMe"));
				} else {
					ToastUtil.showToast("提交失败");
				}
				finish();
			}
		}
	}

	/**
	 * 回调
	 */
	class pictureAddListener implements Response.Listener<String> {
		ProgressDialog dialog;

		public pictureAddListener(ProgressDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SetPictureAddBean>>() {
					});
			// Success needs a verified response and state 1 on the first element; path keeps the
			// server path for submit, while spath is the one displayed.
			if (baseBean.verification && baseBean.data.get(0).state == 1) {
				App.getInstance().showToast("上传成功");
				path = baseBean.data.get(0).path;
				App.getInstance().loader.displayImage(baseBean.data.get(0).spath, head,
						DIOUtil.options(R.drawable.paizhao_btn_after));
			} else
				App.getInstance().showToast("上传失败");
		}
	}

	/**
	 * Only the category and area names are shown from the record; mechant_style_id and
	 * mechant_area_id are not set here.
	 */
	class memberAppshopListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			PDUtil.dissmissProgressDialog();
			BaseBean<UpdateMemberAppshop> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<UpdateMemberAppshop>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data != null&&baseBean.data.size()>0) {
					updateAppshop = baseBean.data;
					App.getInstance().loader.displayImage(
							baseBean.data.get(0).headimg, head,
							DIOUtil.options(R.drawable.paizhao_btn_after));
					itemEdit[0].setText(baseBean.data.get(0).shopname);
					itemEdit[1].setText(baseBean.data.get(0).shopaddress);
					itemEdit[2].setText(baseBean.data.get(0).worktime);
					itemEdit[3].setText(baseBean.data.get(0).shoptel);
					itemEdit[4].setText(baseBean.data.get(0).shopadminname);
					itemEdit[5].setText(baseBean.data.get(0).shopadminname);
					itemEdit[6].setText(baseBean.data.get(0).shopadmintel);

					itemLabel[1].setText(baseBean.data.get(0).bscirlcename);
					itemLabel[2].setText(baseBean.data.get(0).classname);
				}
			}
		}
	}
}
