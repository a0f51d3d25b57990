/*
 * A full-width dialog anchored to the bottom of the screen that lets the user pick a merchant
 * category through three cascading scroll pickers. The first picker is filled from the list passed
 * in. Choosing a first-level entry requests its child classes from the server, and that response
 * fills the second picker and requests the children of the second picker's first row, which then
 * fill the third picker. The chosen positions live in static index fields, and each selection
 * resets the levels below it. Confirm joins the chosen names, picks the deepest id, broadcasts
 * both and dismisses.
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
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanShopclassList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.ShopclassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户行业分类
 */
public class MechantStyleDialog extends Dialog implements View.OnClickListener {

	Context context;

	public MechantStyleDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * onCreate reads element 0 of this list, so it must be non-null and non-empty when the dialog
	 * is shown.
	 */
	public MechantStyleDialog(Context context,List<ShopclassListBean> shopclassListBeans) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.shopclassListBeansOne = shopclassListBeans;
	}
	private List<ShopclassListBean> shopclassListBeansOne;
	/**
	 * The second and third levels stay null until their server responses arrive, and confirm
	 * checks for that.
	 */
	private List<ShopclassListBean> shopclassListBeansTwo;
    private List<ShopclassListBean> shopclassListBeansThree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mechant_style_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		firstPicker = (ScrollerMechantStylePicker) findViewById(R.id.first);
		secondPicker = (ScrollerMechantStylePicker) findViewById(R.id.second);
		// The lower pickers start disabled and are enabled only once a response has given them
		// rows.
		secondPicker.setEnable(false);
		thirdPicker = (ScrollerMechantStylePicker) findViewById(R.id.third);
		thirdPicker.setEnable(false);
		firstPicker.setData(shopclassListBeansOne);
		firstPicker.setDefault(0);
		index_One=0;
		index_Two=0;
		index_Three=0;
		// Loads the children of the first entry right away, so the second picker is filled without
		// the user scrolling.
		BeanShopclassList beanShopclassList=new BeanShopclassList();
		beanShopclassList.headid=shopclassListBeansOne.get(0).cid;
		App.getInstance().requestData(this, context, GetData.ShopclassList, beanShopclassList, new shopListListenerOne(), new requestError());
		firstPicker.setOnSelectListener(new firstPickerListener());
	}

	class firstPickerListener implements ScrollerMechantStylePicker.OnSelectListener{

		@Override
		public void endSelect(int id, String text) {
			BeanShopclassList beanShopclassList=new BeanShopclassList();
			beanShopclassList.headid=shopclassListBeansOne.get(id).cid;
			// A new first-level choice makes the earlier second- and third-level positions
			// meaningless, so both return to 0.
			index_One=id;
			index_Two=0;
			index_Three=0;
			App.getInstance().requestData(this, context, GetData.ShopclassList, beanShopclassList, new shopListListenerOne(), new requestError());
		}

		@Override
		public void selecting(int id, String text) {

		}


	}
	class shopListListenerOne implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<ShopclassListBean> shopclassListBean = JSON.parseObject(response,
					new TypeReference<BaseBean<ShopclassListBean>>() {});
			// A response whose verification is not true leaves every picker and list as it was.
			if (shopclassListBean.verification == true) {
				shopclassListBeansTwo=shopclassListBean.data;
				// With no second level, both lower pickers are enabled over empty data, and
				// confirm then uses only the first level's name and id.
				if (shopclassListBeansTwo.size()==0){
					secondPicker.setEnable(true);
					thirdPicker.setEnable(true);
				}
				secondPicker.setData(shopclassListBeansTwo);
				if (shopclassListBeansTwo.size()>0){
					secondPicker.setDefault(0);
				}
				// The second picker gets its select listener only after real rows exist, and the
				// children of its first row are fetched straight away.
				if (shopclassListBeansTwo.size()>0){
					BeanShopclassList beanShopclassList=new BeanShopclassList();
					beanShopclassList.headid=shopclassListBeansTwo.get(0).cid;
					App.getInstance().requestData(this,context, GetData.ShopclassList, beanShopclassList, new shopListListenerTwo(), new requestError());
					secondPicker.setOnSelectListener(new secondPickerListener());
					secondPicker.setDefault(0);
					secondPicker.setEnable(true);
				}

			}
		}

	}
	class secondPickerListener implements ScrollerMechantStylePicker.OnSelectListener{

		@Override
		public void endSelect(int id, String text) {
			BeanShopclassList beanShopclassList=new BeanShopclassList();
			beanShopclassList.headid=shopclassListBeansTwo.get(id).cid;
			index_Two=id;
			index_Three=0;
			App.getInstance().requestData(this, context, GetData.ShopclassList, beanShopclassList, new shopListListenerTwo(), new requestError());
		}

		@Override
		public void selecting(int id, String text) {

		}


	}
	class shopListListenerTwo implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<ShopclassListBean> shopclassListBean = JSON.parseObject(response,
					new TypeReference<BaseBean<ShopclassListBean>>() {});
			if (shopclassListBean.verification == true) {
				shopclassListBeansThree=shopclassListBean.data;
				// Ten blank rows are used, each carrying the chosen second-level cid. For example,
				// if second-level row 2 has cid X and no children, every third row has cid X, so
				// confirm broadcasts X.
				if (shopclassListBeansThree.size()==0){
					// fill with blank entries so the third picker still shows rows
					shopclassListBeansThree=new ArrayList<>();
					for (int i=0;i<10;i++){
						ShopclassListBean shopclassListBean1=new ShopclassListBean();
						shopclassListBean1.cname="   ";
						shopclassListBean1.cid=shopclassListBeansTwo.get(index_Two).cid;
						shopclassListBeansThree.add(shopclassListBean1);
					}
				}
				thirdPicker.setData(shopclassListBeansThree);
				thirdPicker.setDefault(0);
				thirdPicker.setOnSelectListener(new threePickerListener());
				if (shopclassListBeansThree.size()>0){
					thirdPicker.setDefault(0);
					thirdPicker.setEnable(true);
				}

			}
		}

	}
	class threePickerListener implements ScrollerMechantStylePicker.OnSelectListener{

		@Override
		public void endSelect(int id, String text) {
			// The last level only records the position and sends no request.
			index_Three=id;
		}

		@Override
		public void selecting(int id, String text) {

		}


	}
	ScrollerMechantStylePicker firstPicker;
	ScrollerMechantStylePicker secondPicker;
	ScrollerMechantStylePicker thirdPicker;
	/**
	 * Request failures are ignored, so the pickers keep whatever data they already had.
	 */
	class requestError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}
	/**
	 * These are static, so they are shared by every instance and outlive a dialog; onCreate sets
	 * them back to 0.
	 */
	private static int index_One=0;
	private static int index_Two=0;
	private static int index_Three=0;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.cancle:
                this.dismiss();
                break;
            case  R.id.confirm:
                // Confirm does nothing until the second-level response has arrived. When that
                // level is non-empty, it also waits for the third-level response.
                if (shopclassListBeansTwo==null||(shopclassListBeansTwo.size()>0&&shopclassListBeansThree==null)){
                    break;
                }
                String mechantStyle;
                if (shopclassListBeansTwo.size()>0){
                    // The names are joined with single spaces, e.g. first "A", second "B", third
                    // "C" gives "A B C".
                    mechantStyle=shopclassListBeansOne.get(index_One).cname+" "+shopclassListBeansTwo.get(index_Two).cname+" "+shopclassListBeansThree.get(index_Three).cname;
                }else{
                    mechantStyle=shopclassListBeansOne.get(index_One).cname;
                }
                Intent intent=new Intent("com.fenvatro.hbrb.activity.MerchantStyleBroadCast");
                intent.putExtra("mechant_style",mechantStyle);
                // The id comes from the third level when a second level exists, otherwise from the
                // first level.
                intent.putExtra("mechant_style_id",shopclassListBeansTwo.size()>0?shopclassListBeansThree.get(index_Three).cid:shopclassListBeansOne.get(index_One).cid);
                context.sendBroadcast(intent);
                this.dismiss();
                break;
            default:break;
        }
	}
}
