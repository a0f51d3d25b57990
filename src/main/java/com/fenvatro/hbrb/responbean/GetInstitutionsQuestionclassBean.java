package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 工作空间推送机构列表问题标签
 */
public class GetInstitutionsQuestionclassBean implements Serializable {

    /**
     * Field names mirror the response keys.
     */
    private static final long serialVersionUID = 1L;

    /** 分类ID    */
    public int cid;

    /** 分类子标题    */
    public String classname;
}
