package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one application record: contact name and phone, remarks, review state, time and image URL.
 */
public class GetInteractNoteBean implements Serializable {
	private static final long serialVersionUID = 1L;

    /**联系人姓名*/
    public String contractName;

    /** 联系手机*/
    public String telnumber;

    /** 申请备注*/
    public String contractnote;

    /** id*/
    public int id;

    /** 申请状态 1:已通过 0:审核中*/
    public int notetype;

    public String note;

    public String contract;

    /** 申请时间*/
    public String addtime;

    public String imageurl;

    /**
     * An int flag whose values are not documented in this bean.
     */
    public int isenable;
}
