/*
 * Paged survey-list request carrying page size, page index and picture width and height; it names
 * the GetSurveylist endpoint and parses the reply as BaseBean<GetSurveyListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetSurveyListBean;

public class BeanGetSurveyList extends BeanBase<GetSurveyListBean> {
    public Object pageSize;
    public Object pageIndex;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetSurveylist;
    }

    /**
     * The anonymous TypeReference subclass keeps the full generic type BaseBean<GetSurveyListBean>
     * at runtime, which a plain class literal would lose to erasure.
     */
    @Override
    public TypeReference<BaseBean<GetSurveyListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetSurveyListBean>>() {
        };
    }
}
