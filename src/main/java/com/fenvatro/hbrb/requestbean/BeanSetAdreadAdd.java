/*
 * Sends a user id to SetAdreadAdd; the reply is parsed as BaseBean<SmsSendcodeBean>, a reply type
 * several other requests here also use.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSetAdreadAdd extends BeanBase<SmsSendcodeBean> {
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.SetAdreadAdd;
    }

    @Override
    public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBean<SmsSendcodeBean>>() {
        };
    }
}
