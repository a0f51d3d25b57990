/*
 * Sends institution id, user id and type to set.institutions.memberorder and parses the reply as
 * BaseBean<SetInstitutionsMemberorderBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsMemberorderBean;

public class BeanSetInstitutionsMemberorder extends BeanBase<SetInstitutionsMemberorderBean> {
    public Object institutionid;
    public Object userid;
    public Object type;

    /**
     * A literal endpoint string, independent of GetData.
     */
    @Override
    public String myAddr() {
        return "set.institutions.memberorder";
    }

    @Override
    public TypeReference<BaseBean<SetInstitutionsMemberorderBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetInstitutionsMemberorderBean>>() {
        };
    }
}
