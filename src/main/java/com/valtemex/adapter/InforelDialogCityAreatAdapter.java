/*
 * Fills each row of the area picker with the area's name, using the shared one-text dialog row
 * layout.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelCityAreaResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtemex.R;

/**
 * Rows of the city area picker: the area's name.
 */
public class InforelDialogCityAreatAdapter extends BaseQuickAdapter<GetInforelCityAreaResult, BaseViewHolder> {

    public InforelDialogCityAreatAdapter() {
        super(R.layout.inforel_item_dialog_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelCityAreaResult item) {
        // Only the name is shown; the rest of the result is kept by the caller.
        helper.setText(R.id.inforel_item_name, item.name);
    }
}
