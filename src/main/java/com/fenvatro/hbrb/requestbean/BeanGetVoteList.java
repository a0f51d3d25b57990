/*
 * Paged vote-list request with picture width and height, sent to GetVoteList and parsed as
 * BaseBean<GetVoteListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetVoteListBean;

public class BeanGetVoteList extends BeanBase<GetVoteListBean> {
    /**
     * All four fields are Object and stay null until set.
     */
    public Object pageSize;
    public Object pageIndex;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetVoteList;
    }

    /**
     * Anonymous subclass keeps BaseBean<GetVoteListBean> intact at runtime.
     */
    @Override
    public TypeReference<BaseBean<GetVoteListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetVoteListBean>>() {
        };
    }
}
