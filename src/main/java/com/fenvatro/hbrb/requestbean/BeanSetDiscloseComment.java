/*
 * Posts a comment with clue id, user, text and user IP to the SetSourceComment endpoint, parsed as
 * BaseBean<SetDiscloseCommentBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetDiscloseCommentBean;

public class BeanSetDiscloseComment extends BeanBase<SetDiscloseCommentBean> {
    public Object clueid;
    public Object userid;
    public Object username;
    public Object comment;
    public Object userip;


    /**
     * The endpoint is SetSourceComment, not a constant named after this class.
     */
    @Override
    public String myAddr() {
        return GetData.SetSourceComment;
    }

    @Override
    public TypeReference<BaseBean<SetDiscloseCommentBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetDiscloseCommentBean>>() {
        };
    }
}
