/*
 * Request for one vote's details for a given user, with picture width and height, sent to
 * GetVoteDetial and parsed as BaseBean<GetVoteDetialBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetVoteDetialBean;

public class BeanGetVoteDetial extends BeanBase<GetVoteDetialBean> {
    public Object voteid;
    public Object userid;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetVoteDetial;
    }

    /**
     * Captures the generic reply type through an anonymous subclass.
     */
    @Override
    public TypeReference<BaseBean<GetVoteDetialBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetVoteDetialBean>>() {
        };
    }
}
