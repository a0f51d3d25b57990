/*
 * Posts a comment with clue id, user, text and user IP to SetInteractComment, parsed as
 * BaseBean<SetInteractCommentBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInteractCommentBean;

/**
 * Same fields as BeanSetDiscloseComment, but with a different endpoint and reply type.
 */
public class BeanSetInteractComment extends BeanBase<SetInteractCommentBean> {
    public Object clueid;
    public Object userid;
    public Object username;
    public Object comment;
    public Object userip;

    @Override
    public String myAddr() {
        return GetData.SetInteractComment;
    }

    @Override
    public TypeReference<BaseBean<SetInteractCommentBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetInteractCommentBean>>() {
        };
    }
}
