package com.fenvatro.hbrb.responbean;

/**
 * Holds a shop's detail fields for display; unlike most beans here, it does not implement
 * Serializable.
 */
public class GetDrawShopDetail {
    public int Id;
    public String indexImg;//图片地址
    public String name;
    public String address;//地址
    public String tel;
    public String worktime;
    public String bewrite;
    public int IsCheck;
}
