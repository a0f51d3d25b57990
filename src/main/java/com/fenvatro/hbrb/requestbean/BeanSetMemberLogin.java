/*
 * Login request with username, password and a user type, sent to SetMemberLogin and parsed as
 * BaseBean<SetMemberLoginBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

public class BeanSetMemberLogin extends BeanBase<SetMemberLoginBean> {
    public Object username;
    public Object password;
    /**
     * The int literal autoboxes, so usertype starts as Integer 0, not null, when callers leave it
     * alone.
     */
    public Object usertype = 0;

    @Override
    public String myAddr() {
        return GetData.SetMemberLogin;
    }

    @Override
    public TypeReference<BaseBean<SetMemberLoginBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetMemberLoginBean>>() {
        };
    }
}
