package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one interaction column's id, name and template, plus role flags, the tip strings shown
 * beside them, and an optional outbound link.
 */
public class GetInteractColumnlist implements Serializable {
	private static final long serialVersionUID = 1L;

    /** 栏目id*/
    public int columnid;

    /** 栏目名称*/
    public String columnname;

    /** 栏目模板*/
    public int columntemplate;

    /** 是否记者 */
    public int isreporter;
    public String notreportertip;

    /** 是否小记者*/
    public int issmallreporter;

    public String notsmallreportertip;
    /** 是否微商家*/
    public int ismerchant;
    public String notshoptip;
    /** 新用户限制提醒语*/
    public String notusertip;

    /** 是否需要外链*/
    public int isoutlink;
    /**
     * Kept next to isoutlink, but nothing in this bean ties the flag to whether this string is
     * set.
     */
    public String outlink;
}
