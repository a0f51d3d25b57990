/*
 * Serializable holder for one column entry: ids, a default flag, a name and image, forum fields,
 * and four numbered pairs of position name and icon.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class NextcolumnListBean implements Serializable{
    private static final long serialVersionUID = 1L;

    /**功能id**/
    public int mobilecolumnid;
    /**栏目类型id**/
    public int categoryid;
    /**商城栏目类型id**/
    public int shopcategoryid;
    /**是否默认栏目**/
    public int isdefault;
    /**功能名称**/
    public String mobilecolumnname;
    /**功能图标**/
    public String mobilecolumnimage;

    public String navlogo;
    public String bbsid;
    public String bbscolumnname;
    public String bbscolumnurl;

    /**
     * These are four fixed pairs rather than a list, so adding a fifth means adding fields.
     */
    public String positionname;
    public String positionicon;
    public String positionname2;
    public String positionicon2;
    public String positionname3;
    public String positionicon3;
    public String positionname4;
    public String positionicon4;
}
