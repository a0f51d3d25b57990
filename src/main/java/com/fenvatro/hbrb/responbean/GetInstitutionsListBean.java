package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 推送机构列表
 */
public class GetInstitutionsListBean implements Serializable {

    /**
     * Keys must match the response for the fields to fill.
     */
    private static final long serialVersionUID = 1L;

    /** 机构名称    */
    public String name;

    /** 机构ID    */
    public int id;

    /** 机构图标URL    */
    public String icon;

    /** 机构属性    */
    public int ordernum;

    /** 描述    */
    public String subtitle;

    /** 标签    */
    public String notes;

    /** 是否已订阅    */
    public int isorder;
}
