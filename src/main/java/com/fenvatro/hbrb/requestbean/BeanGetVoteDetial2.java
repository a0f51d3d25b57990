/*
 * Request by theme id and user id, sent to the GetSurveydetial endpoint and parsed as
 * BaseBean<GetVoteDetialBean2>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetVoteDetialBean2;

public class BeanGetVoteDetial2 extends BeanBase<GetVoteDetialBean2> {
    public Object themeid;
    public Object userid;

    /**
     * Returns GetSurveydetial, not the GetVoteDetial constant that BeanGetVoteDetial uses.
     */
    @Override
    public String myAddr() {
        return GetData.GetSurveydetial;
    }

    @Override
    public TypeReference<BaseBean<GetVoteDetialBean2>> myTypeReference() {
        return new TypeReference<BaseBean<GetVoteDetialBean2>>() {
        };
    }
}
