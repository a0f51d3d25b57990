package com.fenvatro.hbrb.searchView;

/**
 * 简要说明:搜索记录中的一条
 *
 */
public class Item {
    /** 标识 */
    public String id;
    /** 显示的文字 */
    public String text;
    /** 是否选中 */
    public boolean checked;

    public Item(String id, String text, boolean checked) {
        this.id = id;
        this.text = text;
        this.checked = checked;
    }
}
