/*
 * Paged info-list request for one institution, with an isrecommend flag and picture sizes, parsed
 * as BaseBean<GetinstitutionsInfolistBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;

public class BeanGetinstitutionsInfolist extends BeanBase<GetinstitutionsInfolistBean> {
    public Object picheight;
    public Object picwidth;
    /**
     * The paging fields here are lower-case pageindex and pagesize, unlike pageIndex and pageSize
     * in other requests.
     */
    public Object pageindex;
    public Object institutionid;
    public Object isrecommend;
    public Object pagesize;

    /**
     * The endpoint is a string literal, not a GetData constant, so edits to GetData do not reach
     * it.
     */
    @Override
    public String myAddr() {
        return "get.institutions.infolist";
    }

    @Override
    public TypeReference<BaseBean<GetinstitutionsInfolistBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetinstitutionsInfolistBean>>() {
        };
    }
}
