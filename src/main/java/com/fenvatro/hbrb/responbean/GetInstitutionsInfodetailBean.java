package com.fenvatro.hbrb.responbean;

/**
 * Not Serializable; the field list follows the key list in the doc comment above.
 */
public class GetInstitutionsInfodetailBean {

    /**
     * 	title ：推送标题
     description ：推送内容
     indeximg ：推送图片
     commentNum ：推送评论数量
     releasetime ：发布时间
     infoid ：推送ID
     institutionname ：机构名称
     institutionid ：机构ID
     isorder ：用户是否已经订阅
     */
    public String title;
    public String description;
    public String indeximg;
    /**
     * commentNum is a String and must be parsed before arithmetic.
     */
    public String commentNum;
    public String releasetime;
    public int infoid;
    public String institutionname;
    public int institutionid;
    /**
     * Integer flag for whether the user has subscribed.
     */
    public int isorder ;

}
