/*
 * Edits an existing delivery address passed in as a GetUserAddressListBean extra, and can also
 * delete it. afterView builds a BeanGetAddressChange tied to that address's uaid and the current
 * user, then fills the form from the bean. The region dialog writes its choice back into the bean,
 * not the request. mycommit then copies the region from the bean into the request along with the
 * typed fields and sends it. For both update and delete, a verified reply whose first item has
 * state 1 closes the screen.
 */
package com.fenvatro.hbrb.activityFind;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetAddressChange;
import com.fenvatro.hbrb.requestbean.BeanGetAddressDelete;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressAddBean;
import com.fenvatro.hbrb.responbean.GetUserAddressListBean;
import com.fenvatro.hbrb.tools.RegexUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.widget.dialog.AddressSelectDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑收货地址
 */
@EActivity(R.layout.activity_address_change)
public class ActivityAddressChange extends FragmentActivity {
    /**
     * Supplied by the caller; afterView dereferences it immediately, so the screen needs this
     * extra to start.
     */
    @Extra("GetUserAddressListBean")
    GetUserAddressListBean mAddressBean;

    @ViewById
    ClearEditText name, phone, address_details;
    @ViewById
    TextView address, delete,title;

    @ViewById
    CheckedTextView address_swich;

    BeanGetAddressChange mRequest;

    @AfterViews
    void afterView() {
        title.setText("编辑收货地址");
        mRequest = new BeanGetAddressChange();
        // uaid identifies which stored address the update replaces.
        mRequest.uaid = mAddressBean.uaid;
        mRequest.uid = App.getInstance().getUser_2().userid;
        initData();
    }

    @Click
    void address_swich() {
        if (address_swich.isChecked()) {
            address_swich.setChecked(false);
        } else {
            address_swich.setChecked(true);
        }
    }

    void initData() {
        name.setText(mAddressBean.receivename);
        phone.setText(mAddressBean.mobilephone);
        address_details.setText(mAddressBean.address);
        address.setText(mAddressBean.province + " " + mAddressBean.city + " "
                + mAddressBean.county);
        // Only the value 1 counts as default; any other value leaves the switch unchecked.
        if (mAddressBean.isDefault == 1) {
            address_swich.setChecked(true);
        } else {
            address_swich.setChecked(false);
        }
    }

    @Click
    void address() {
        AddressSelectDialog dialog = new AddressSelectDialog(ActivityAddressChange.this,
                new addressSelectDataListener());
        dialog.show();

    }

    @Click
    void delete() {
        // Sends at once with no confirmation step, and only the uaid, so edits on the form play no
        // part in a delete.
        BeanGetAddressDelete delete = new BeanGetAddressDelete();
        delete.uaid = mAddressBean.uaid;
        App.getInstance().requestJsonData(delete, new deteListener(), null);
    }

    @Click
    void mycommit() {
        if (App.noEmpty(name) && App.noEmpty(phone)
                && App.noEmpty(address_details)) {
            // The bean arrives with its stored region, so this check fails only when the passed
            // address had no province. As on the add screen, only the first failing check is
            // shown.
            if (mAddressBean.province == null) {
                ToastUtil.showToast("请选择收货地址");
            } else if(!RegexUtil.isCellphone(phone.getText().toString())){
				ToastUtil.showToast("请输入正确的手机号码!");
			}else if(name.getText().toString().length()>20){
				ToastUtil.showToast("名字不可以超过20个字!");
			}else if(address_details.getText().toString().length()>100){
				ToastUtil.showToast("地址不可以超过100个字!");
			}else {
                // The region comes from mAddressBean because the dialog listener updates the bean.
                // afterView never sets region fields on mRequest, so without this copy they would
                // go out empty.
                mRequest.province = mAddressBean.province;
                mRequest.city = mAddressBean.city;
                mRequest.county = mAddressBean.county;
                mRequest.countyid = mAddressBean.countyid;
                mRequest.provinceid = mAddressBean.provinceid;
                mRequest.cityid = mAddressBean.cityid;
                mRequest.receivename = name.getText().toString();
                mRequest.mobilephone = phone.getText().toString();
                mRequest.address = address_details.getText().toString();
                mRequest.isDefault = address_swich.isChecked() ? 1 : 0;
                App.getInstance().requestJsonData(mRequest, new updateListener(), null);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    /**
     * Handles the delete reply the same way updateListener handles an update: toast the first
     * item's message, and close on state 1.
     */
    class deteListener implements Response.Listener<BaseBean<GetUserAddressAddBean>> {
        @Override
        public void onResponse(BaseBean<GetUserAddressAddBean> t) {
            if (t.verification) {
                ToastUtil.showToast(t.data.get(0).msg);
                if (t.data.get(0).state == 1) {
                    finish();
                }
            }
        }
    }

    class updateListener implements Response.Listener<BaseBean<GetUserAddressAddBean>> {

        @Override
        public void onResponse(BaseBean<GetUserAddressAddBean> t) {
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
            mAddressBean.province = province;
            mAddressBean.city = city;
            mAddressBean.county = county;
            // The dialog gives ids as strings while the bean stores ints. Integer.parseInt throws
            // NumberFormatException if an id is not a decimal integer.
            mAddressBean.countyid = Integer.parseInt(countyid);
            mAddressBean.provinceid = Integer.parseInt(provinceid);
            mAddressBean.cityid = Integer.parseInt(cityid);
            address.setText(province + " " + city + " " + county);
        }
    }

}
