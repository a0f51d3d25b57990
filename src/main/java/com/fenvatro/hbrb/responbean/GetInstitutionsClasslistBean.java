package com.fenvatro.hbrb.responbean;

/**
 * Holds a class id and name with an isCheck selection flag; it is not Serializable.
 */
public class GetInstitutionsClasslistBean {

    public int cid;
    public String classname;
    public boolean isCheck; // 是否选中
}
