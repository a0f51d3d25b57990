/*
 * Callback for a tapped search result, given the Item and its list position.
 */
package com.fenvatro.hbrb.searchView;

/**
 * 简要说明:监听搜索后点击item消息
 *
 */
public interface OnItemClickListener {
    public void onClick(Item item, int position);
}
