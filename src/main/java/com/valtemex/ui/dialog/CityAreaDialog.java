/*
 * Shows a full-width dialog at the bottom of the screen that lists city areas and reports the one
 * the user taps. The constructor stores the list and the selection listener. onCreate, which
 * Android runs when the dialog is first shown, sizes the window, binds the list through a
 * BaseQuickAdapter and installs the tap handler. A tap hands the chosen entry to the listener and
 * closes the dialog.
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

import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.util.ScreenUtil;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogCityAreatAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CityAreaDialog extends Dialog {

    RecyclerView listView; // 城市分区列表

    Context context;
    List <GetInforelCityAreaResult> cityAreas;
    InforelAddActivity.OnSecletClass listener;

    /**
     * Only this constructor fills the context, list and listener fields that onCreate reads. The
     * chained constructor runs first, so these fields are set before the dialog is ever shown.
     */
    public CityAreaDialog(Context context, List <GetInforelCityAreaResult> cityAreas,InforelAddActivity.OnSecletClass listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.cityAreas = cityAreas;
        this.listener = listener;
    }

    public CityAreaDialog(Context context, int themeResId) {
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
        // The dialog is a quarter of the screen height, so a 1920-pixel-tall screen gives a
        // 480-pixel dialog.
        lp.height = ScreenUtil.getScreenHeight() / 4;//宽高可设置具体大小
        window.setAttributes(lp);
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);

        listView = findViewById(R.id.mListView);
        listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        InforelDialogCityAreatAdapter adapter = new InforelDialogCityAreatAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(listView);
        adapter.setEnableLoadMore(false);
        adapter.addData(cityAreas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener!=null){
                    // The adapter was filled from this same list, so the tapped position indexes
                    // the matching entry. With no listener the tap does nothing and the dialog
                    // stays open.
                    listener.setOnSelectCityArea(cityAreas.get(position));
                    dismiss();
                }
            }
        });
    }


}
