/*
 * Posts a goods review with subject, order, uid, title, content, fen and images to
 * SetGoodsCommentList, parsed as BaseBean<SetGoodsCommentListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetGoodsCommentListBean;

public class BeanSetGoodsCommentList extends BeanBase<SetGoodsCommentListBean> {
    public Object subjectid;
    public Object orderid;
    /**
     * The user id here is named uid, not userid as in most other requests.
     */
    public Object uid;
    public Object title;
    public Object content;
    public Object fen;
    public Object images;


    @Override
    public String myAddr() {
        return GetData.SetGoodsCommentList;
    }

    @Override
    public TypeReference<BaseBean<SetGoodsCommentListBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetGoodsCommentListBean>>() {
        };
    }
}
