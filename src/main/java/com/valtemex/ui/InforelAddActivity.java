/*
 * A screen that posts a classified once the user is logged in. A tap on the class field asks the
 * presenter for the classes; the list that comes back opens a picker, and picking a class requests
 * its subclasses, which go into the same dialog or close it when there are none. The area field
 * works the same way with a city area picker. On "发布" the presenter reads the fields through
 * getInfroelAdd, and the result is shown as a toast.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.valtemex.R;
import com.valtemex.ui.contract.InforelAddActivityContract;
import com.valtemex.ui.dialog.CityAreaDialog;
import com.valtemex.ui.dialog.ClassAndInstitutionDialog;
import com.valtemex.ui.presenter.AddPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布分类信息：标题、内容、联系人、电话，在弹框中选类目（及子类目）和城市分区。
 */
public class InforelAddActivity extends BaseActivity implements InforelAddActivityContract.View {

    /**
     * 选择框选中类目、子类目、城市分区时回调
     */
    public interface OnSecletClass {
        void setOnSelectClass(GetInforelClassListResult bean);

        void setOnSelectClass2(GetInforelClassListResult bean);

        void setOnSelectCityArea(GetInforelCityAreaResult bean);
    }

    private InforelAddActivityContract.Presenter presenter;
    private EditText titleEdit, contentEdit, contactsEdit, phoneEdit;
    private TextView classText, areaText;
    private ClassAndInstitutionDialog classDialog;
    private GetInforelClassListResult selectedClass, selectedSubClass;
    private GetInforelCityAreaResult selectedArea;

    /**
     * The dialogs call back through this object and store the picks in fields that getInfroelAdd
     * reads later.
     */
    private final OnSecletClass selectListener = new OnSecletClass() {
        @Override
        public void setOnSelectClass(GetInforelClassListResult bean) {
            selectedClass = bean;
            // A new class drops any subclass picked under the previous class.
            selectedSubClass = null;
            classText.setText(bean.name);
            // The reply comes back in updateInforelClassScidView and goes into the dialog that is
            // still open.
            presenter.getClasScidData(bean.id);
        }

        @Override
        public void setOnSelectClass2(GetInforelClassListResult bean) {
            selectedSubClass = bean;
            // selectedClass is set here, since subclasses are only listed after a class was
            // picked.
            classText.setText(selectedClass.name + " " + bean.name);
        }

        @Override
        public void setOnSelectCityArea(GetInforelCityAreaResult bean) {
            selectedArea = bean;
            areaText.setText(bean.name);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_add;
    }

    @Override
    public void setPresenter(InforelAddActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter arrives, before any tap can use it.
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.inforel_add_top);
        topHeadView.setRightTitle("发布");
        topHeadView.setTopShareListener(v -> {
            // The post request goes out only when the login check passes.
            if (LoginUtil.checkLogin(this)) {
                presenter.requestData();
            }
        });
        titleEdit = findViewById(R.id.inforel_add_title);
        contentEdit = findViewById(R.id.inforel_add_content);
        contactsEdit = findViewById(R.id.inforel_add_contacts);
        phoneEdit = findViewById(R.id.inforel_add_phone);
        classText = findViewById(R.id.inforel_add_class);
        classText.setOnClickListener(v -> presenter.getClassListData());
        areaText = findViewById(R.id.inforel_add_area);
        areaText.setOnClickListener(v -> presenter.getCityAreaListData());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the presenter is built here; the field is assigned through setPresenter.
        new AddPresenter(this);
    }

    /**
     * 发布的内容，类目和分区没选时为 0 和空
     */
    @Override
    public Map<String, Object> getInfroelAdd() {
        Map<String, Object> add = new HashMap<>();
        // The user id is read at send time.
        add.put("userid", BaseApplication.getInstance().getUserIdOrZero());
        // Without a pick, the class and subclass ids are 0 and the area is an empty string.
        add.put("hid", selectedClass != null ? selectedClass.id : 0);
        add.put("scid", selectedSubClass != null ? selectedSubClass.id : 0);
        add.put("address", selectedArea != null ? selectedArea.name : "");
        add.put("title", titleEdit.getText().toString());
        add.put("content", contentEdit.getText().toString());
        add.put("contacts", contactsEdit.getText().toString());
        add.put("phone", phoneEdit.getText().toString());
        return add;
    }

    @Override
    public void updateInforelAddView(BaseArrayResult result) {
        showToastTips(result.msg);
        // The message is shown in every case; the screen closes only when the request succeeds.
        if (result.isSuccessRequest()) {
            finish();
        }
    }

    @Override
    public void updateInforelClassListView(List<GetInforelClassListResult> classes) {
        // A new dialog is made for each class list; the field keeps the newest one for the
        // subclass reply.
        classDialog = new ClassAndInstitutionDialog(this, classes, selectListener);
        classDialog.show();
    }

    /**
     * 选中类目的子类目到了：有子类目时在选择框右边列出，没有时类目就选好了
     */
    @Override
    public void updateInforelClassScidView(List<GetInforelClassListResult> classes) {
        // An empty subclass list means the class alone is the pick, so the dialog just closes.
        if (classes.isEmpty()) {
            classDialog.dismiss();
        } else {
            classDialog.loadInstitutions(classes);
        }
    }

    /**
     * 这页不填类目的字段，不请求字段列表
     */
    @Override
    public void updateInforelFieldListView(BaseArrayResult result) {
    }

    @Override
    public void updateInforelAreaListView(List<GetInforelCityAreaResult> areas) {
        new CityAreaDialog(this, areas, selectListener).show();
    }
}
