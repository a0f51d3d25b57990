/*
 * Resets a password from a code and a new password via SetMemberRepwd and parses the reply as
 * BaseBean<SetMemberRepwdBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberRepwdBean;

public class BeanSetMemberRepwd extends BeanBase<SetMemberRepwdBean> {
    public Object code;
    public Object newpwd;

    @Override
    public String myAddr() {
        return GetData.SetMemberRepwd;
    }

    /**
     * Anonymous subclass keeps the generic reply type at runtime.
     */
    @Override
    public TypeReference<BaseBean<SetMemberRepwdBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetMemberRepwdBean>>() {
        };
    }
}
