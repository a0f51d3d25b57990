/*
 * Fills each row of the class and subclass pickers with the class's name, using the same one-text
 * dialog row layout as the area picker.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtemex.R;

/**
 * Rows of the class pickers: the class's name.
 */
public class InforelDialogClassListAdapter extends BaseQuickAdapter<GetInforelClassListResult, BaseViewHolder> {

    public InforelDialogClassListAdapter() {
        super(R.layout.inforel_item_dialog_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
        // Only the name is shown; the id is used by whoever handles the tap.
        helper.setText(R.id.inforel_item_name, item.name);
    }
}
