/*
 * Sends media id, user id and type to set.media.userorder and parses the reply with
 * SetInstitutionsMemberorderBean.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsMemberorderBean;

public class BeanSetMediaUserorder extends BeanBase<SetInstitutionsMemberorderBean> {
    public Object mediaid;
    public Object userid;
    public Object type;

    @Override
    public String myAddr() {
        return "set.media.userorder";
    }

    /**
     * Reuses the institutions reply type, so a change to that bean affects both requests.
     */
    @Override
    public TypeReference<BaseBean<SetInstitutionsMemberorderBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetInstitutionsMemberorderBean>>() {
        };
    }
}
