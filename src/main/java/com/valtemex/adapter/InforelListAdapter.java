/*
 * Binds each classified to a two-line row: the title on the first line, the area and post time on
 * the second.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtemex.R;

/**
 * Rows of the classified list: the title, the area and when it was posted.
 */
public class InforelListAdapter extends BaseQuickAdapter<GetInforelListResult, BaseViewHolder> {

    public InforelListAdapter() {
        super(R.layout.inforel_item_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelListResult item) {
        helper.setText(R.id.inforel_item_title, item.title);
        // Joins the two values with two spaces, as in "address  addtime", with no formatting of
        // either value.
        helper.setText(R.id.inforel_item_info, item.address + "  " + item.addtime);
    }
}
