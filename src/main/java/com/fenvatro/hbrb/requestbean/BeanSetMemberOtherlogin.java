/*
 * Logs in by openid and app with icon and real name via SetMemberOtherlogin and parses the reply
 * as BaseBean<SetMemberLoginBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

public class BeanSetMemberOtherlogin extends BeanBase<SetMemberLoginBean> {
    public Object openid;
    public Object app;
    public Object icon;
    public Object realname;

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherlogin;
    }

    /**
     * Same reply type as BeanSetMemberLogin and BeanSetMemberOtherRegister.
     */
    @Override
    public TypeReference<BaseBean<SetMemberLoginBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetMemberLoginBean>>() {
        };
    }
}
