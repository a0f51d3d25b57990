/*
 * Registers through an openid and app with icon, real name and mobile via SetMemberOtherRegister;
 * the reply shares SetMemberLoginBean with the login requests.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

public class BeanSetMemberOtherRegister extends BeanBase<SetMemberLoginBean> {
    public Object openid;
    public Object app;
    public Object icon;
    public Object realname;
    /**
     * usermobile is the only field that BeanSetMemberOtherlogin does not also have.
     */
    public Object usermobile;

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherRegister;
    }

    @Override
    public TypeReference<BaseBean<SetMemberLoginBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetMemberLoginBean>>() {
        };
    }
}
