/*
 * Request to delete a user's order via SetOrderDelete, with the reply parsed as
 * BaseBean<SmsSendcodeBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSetOrderDelete extends BeanBase<SmsSendcodeBean> {
    public Object userid;
    public Object orderid;

    @Override
    public String myAddr() {
        return GetData.SetOrderDelete;
    }

    /**
     * Anonymous subclass keeps the generic reply type at runtime for fastjson.
     */
    @Override
    public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBean<SmsSendcodeBean>>() {
        };
    }
}
