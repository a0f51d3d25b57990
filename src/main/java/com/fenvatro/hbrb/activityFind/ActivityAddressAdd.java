/*
 * Collects a new delivery address and posts it as a BeanGetAddressAdd request. afterView creates
 * the request and stamps the current user id on it. The region dialog then writes province, city,
 * county and their ids into that same request. commit checks the typed fields, adds name, phone,
 * detail and the default flag, and sends it. A reply whose first item has state 1 closes the
 * screen.
 */
package com.fenvatro.hbrb.activityFind;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetAddressAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressAddBean;
import com.fenvatro.hbrb.tools.RegexUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.widget.dialog.AddressSelectDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新增地址
 */
@EActivity(R.layout.activity_address_add)
public class ActivityAddressAdd extends FragmentActivity {
    @ViewById
    ClearEditText name, phone, address_details;
    @ViewById
    TextView address,title;

    @ViewById
    CheckedTextView address_swich;

    /**
     * Built once in afterView and reused for every submit, so region fields set by the dialog are
     * still there when commit reads them.
     */
    BeanGetAddressAdd mRequest;

    @AfterViews
    void afterView() {
        title.setText("新建收货地址");
        mRequest = new BeanGetAddressAdd();
        mRequest.uid = App.getInstance().getUser_2().userid;
    }

    @Click
    void address_swich() {
        // Flips the check by hand, since a CheckedTextView does not toggle itself on click; the
        // state becomes isDefault at submit.
        if (address_swich.isChecked()) {
            address_swich.setChecked(false);
        } else {
            address_swich.setChecked(true);
        }
    }

    @Click
    void address() {
        AddressSelectDialog dialog = new AddressSelectDialog(ActivityAddressAdd.this,
                new addressSelectDataListener());
        dialog.show();
    }

    @Click
    void commit() {
        if (App.noEmpty(name) && App.noEmpty(phone)
                && App.noEmpty(address_details)) {
            // province stays null until the region dialog returns a choice, so this check tells
            // whether a region was picked. The checks run in order and only the first failure is
            // shown: a valid phone with a 21-character name gets the 20-character message.
            if (mRequest.province == null) {
                ToastUtil.showToast("请选择收货地址!");
            } else if(!RegexUtil.isCellphone(phone.getText().toString())){
				ToastUtil.showToast("请输入正确的手机号码!");
			}else if(name.getText().toString().length()>20){
				ToastUtil.showToast("名字不可以超过20个字!");
			}else if(address_details.getText().toString().length()>100){
				ToastUtil.showToast("地址不可以超过100个字!");
			}else {
                mRequest.receivename = name.getText().toString();
                mRequest.mobilephone = phone.getText().toString();
                mRequest.address = address_details.getText().toString();
                mRequest.isDefault = address_swich.isChecked() ? 1 : 0;
                App.getInstance().requestJsonData(mRequest, new dataListener(), null);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    class dataListener implements Response.Listener<BaseBean<GetUserAddressAddBean>> {

        @Override
        public void onResponse(BaseBean<GetUserAddressAddBean> t) {
            // Only verified replies are read. The first data item carries the server's message and
            // state, and any state other than 1 keeps the form open for another try.
            if (t.verification) {
                ToastUtil.showToast(t.data.get(0).msg);
                if (t.data.get(0).state == 1) {
                    finish();
                }
            }
        }

    }

    class addressSelectDataListener implements AddressSelectDialog.AddressSelectDataListener {
        @Override
        public void getData(String countyid, String provinceid, String cityid, String province,
                            String city, String county) {
            // The dialog's strings are stored as given, ids included, because this request keeps
            // the ids as strings.
            mRequest.province = province;
            mRequest.city = city;
            mRequest.county = county;
            mRequest.countyid = countyid;
            mRequest.provinceid = provinceid;
            mRequest.cityid = cityid;
            address.setText(province + " " + city + " " + county);
        }
    }

}
