/*
 * Fills in a delivery address form and saves it through ApiMallClient.addOrEditAddress. The
 * injected address decides the mode: initView picks the title from it and initData fills the
 * fields from it. save() copies the fields into a ReqAddOrEidtAddress, checks them and sends the
 * request. Only a successful save ends the screen with RESULT_OK, so callers waiting for that
 * result reload only then.
 */
package cmj.app_mine.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.PhoneUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * Adding a delivery address, or editing the one given as "address". Saving ends the screen with
 * RESULT_OK.
 */
@RouteNode(path = "/editaddress", desc = "编辑收货地址")
public class AddOrEditAddressActivity extends BaseActivity {

    /**
     * The address to edit; null adds a new one.
     */
    @Autowired
    GetAddressDetailsResult address;

    private EditText nameEdit, phoneEdit, provinceEdit, cityEdit, countyEdit, addressEdit;
    private CheckBox defaultBox;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_edit_address;
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.mName);
        phoneEdit = findViewById(R.id.mPhone);
        provinceEdit = findViewById(R.id.mProvince);
        cityEdit = findViewById(R.id.mCity);
        countyEdit = findViewById(R.id.mCounty);
        addressEdit = findViewById(R.id.mAddress);
        defaultBox = findViewById(R.id.mDefault);
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        // The title follows the mode, and the head view's right-hand text and its listener trigger
        // save().
        topHeadView.setTitle(address == null ? "新增收货地址" : "编辑收货地址");
        topHeadView.setRightTitle("保存");
        topHeadView.setTopShareListener(v -> save());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (address != null) {
            nameEdit.setText(address.getReceivename());
            phoneEdit.setText(address.getMobilephone());
            provinceEdit.setText(address.getProvince());
            cityEdit.setText(address.getCity());
            countyEdit.setText(address.getCounty());
            addressEdit.setText(address.getAddress());
            // isdefault 1 ticks the box; any other value leaves it unticked.
            defaultBox.setChecked(address.getIsdefault() == 1);
        }
    }

    private void save() {
        ReqAddOrEidtAddress request = new ReqAddOrEidtAddress();
        // The request is filled first and the checks read back its trimmed values, so input made
        // only of spaces counts as empty.
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        // Only an edit carries addressid; a new address is sent without it.
        if (address != null) {
            request.setAddressid(address.getAddressid());
        }
        request.setReceivename(nameEdit.getText().toString().trim());
        request.setMobilephone(phoneEdit.getText().toString().trim());
        request.setProvince(provinceEdit.getText().toString().trim());
        request.setCity(cityEdit.getText().toString().trim());
        request.setCounty(countyEdit.getText().toString().trim());
        request.setAddress(addressEdit.getText().toString().trim());
        request.setIsdefault(defaultBox.isChecked() ? 1 : 0);
        // The checks run in order and stop at the first failure: name, then phone through
        // PhoneUtils.isPhoneNumber, then province, city and street. County may be left empty.
        if (TextUtils.isEmpty(request.getReceivename())) {
            showToastTips("请输入收货人");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(request.getMobilephone())) {
            showToastTips("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(request.getProvince()) || TextUtils.isEmpty(request.getCity()) || TextUtils.isEmpty(request.getAddress())) {
            showToastTips("请填写完整的地址");
            return;
        }
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Success returns RESULT_OK with no data, and SelectAddressActivity reloads its
                // list when it sees this.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // A failed request shows the server's msg and keeps the form open for another try.
                if (!result.isSuccessRequest()) {
                    showToastTips(result.msg);
                }
            }
        }));
    }
}
