/*
 * Posts a merchant rating with total and per-aspect fen values plus a comment to
 * SetMerchantRepley, parsing the reply as BaseBean<SmsSendcodeBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSetMerchantreplyList extends BeanBase<SmsSendcodeBean> {
    public Object merchantid;
    /**
     * totalfen and the four aspect fen fields are separate values; nothing here derives one from
     * the others.
     */
    public Object totalfen;
    public Object userid;
    public Object environmentfen;
    public Object tastefen;
    public Object serverfen;
    public Object parkingfen;
    public Object comment;

    @Override
    public String myAddr() {
        return GetData.SetMerchantRepley;
    }

    @Override
    public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBean<SmsSendcodeBean>>() {
        };
    }
}
