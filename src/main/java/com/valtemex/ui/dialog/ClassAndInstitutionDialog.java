/*
 * Shows a dialog at the bottom of the screen with two stacked lists, categories first and
 * institutions second. onCreate sizes the window to a third of the screen and fills the category
 * list from the constructor's data. Tapping a category reports it to the listener and leaves the
 * dialog open. The second list stays empty until loadInstitutions supplies data. Tapping one of
 * those entries reports it through a different listener method and closes the dialog.
 */
package com.valtemex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.ScreenUtil;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogClassListAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ClassAndInstitutionDialog extends Dialog {

    RecyclerView classListView; // 类目列表
    RecyclerView institutionListView; // 机构列表

    Context context;

    List <GetInforelClassListResult> classes;
    InforelAddActivity.OnSecletClass listener;

    public ClassAndInstitutionDialog(Context context, List <GetInforelClassListResult> classes,InforelAddActivity.OnSecletClass listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    public ClassAndInstitutionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist3);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth();
        // A third of the screen height, so a 2400-pixel-tall screen gives an 800-pixel dialog.
        lp.height = ScreenUtil.getScreenHeight() / 3;//宽高可设置具体大小
        window.setAttributes(lp);
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);

        classListView = findViewById(R.id.classList);
        institutionListView = findViewById(R.id.instituList);
        classListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        institutionListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        InforelDialogClassListAdapter adapter = new InforelDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(classListView);
        adapter.setEnableLoadMore(false);
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener!=null){
                    // The dialog is not dismissed here, so the user can go on to pick from the
                    // institution list.
                    listener.setOnSelectClass(classes.get(position));
                }
            }
        });

    }

    /**
     * Must run after onCreate, since institutionListView is only assigned there. Each call builds
     * a fresh adapter and binds it to the same view, replacing whatever list was shown before.
     */
    public void loadInstitutions(List <GetInforelClassListResult> institutions){
        InforelDialogClassListAdapter adapter = new InforelDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(institutionListView);
        adapter.setEnableLoadMore(false);
        adapter.addData(institutions);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener!=null){
                    // Indexes the institutions list this call received, which is the same data
                    // added to the adapter, so the positions line up.
                    listener.setOnSelectClass2(institutions.get(position));
                    dismiss();
                }
            }
        });
    }

}
