/*
 * Shows a full-width dialog at the bottom of the screen that lists categories and reports the
 * tapped category before closing. The constructor stores the list and the listener. onCreate,
 * which Android runs on first show, sizes the window, binds the list through a BaseQuickAdapter
 * and installs the tap handler. It uses the same single-list layout as the city-area dialog, but
 * fills it with category entries and makes it a third of the screen height.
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

public class ClassListDialog extends Dialog {

    RecyclerView listView; // 类目列表

    Context context;
    List <GetInforelClassListResult> classes;
    InforelAddActivity.OnSecletClass listener;

    /**
     * The two-argument constructor sets only the theme, so this constructor is what supplies the
     * data and the listener that onCreate depends on.
     */
    public ClassListDialog(Context context, List <GetInforelClassListResult> classes,InforelAddActivity.OnSecletClass listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    public ClassListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.getScreenHeight() / 3;//宽高可设置具体大小
        window.setAttributes(lp);
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);

        listView = findViewById(R.id.mListView);
        listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        InforelDialogClassListAdapter adapter = new InforelDialogClassListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(listView);
        adapter.setEnableLoadMore(false);
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener!=null){
                    // The position indexes the same list given to the adapter. With a null
                    // listener the tap is ignored and the dialog stays up.
                    listener.setOnSelectClass(classes.get(position));
                    dismiss();
                }
            }
        });

    }


}
