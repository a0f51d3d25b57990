package com.fenvatro.hbrb.responbean;

/**
 * Not Serializable; filedname is spelled as the response key.
 */
public class GetInstitutionsQuestionlistBean {

    /**
     * title  : 标题
     filedname  : 行业领域
     classname  : 分类标题
     stateinfo :用户是否点过 有用,没用
     questionid  : 问题ID
     state : 审核状态
     releasetime  : 发布时间

     */
    public String title ;
    public String filedname ;
    public String classname;
    /**
     * Records whether the user has marked the question as useful or not useful.
     */
    public String stateinfo;
    public int questionid ;
    public int state ;
    public String releasetime ;
}
