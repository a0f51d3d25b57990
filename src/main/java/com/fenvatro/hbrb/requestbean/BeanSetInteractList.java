/*
 * Sends a releasing user id and a source id to SetInteractList; the reply reuses SmsSendcodeBean
 * as its data type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSetInteractList extends BeanBase<SmsSendcodeBean> {
    public Object releaseuid;//认证用户Id
    public Object sourceid; //精选线索Id

    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }

    /**
     * Anonymous subclass preserves BaseBean<SmsSendcodeBean> for parsing.
     */
    @Override
    public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBean<SmsSendcodeBean>>() {
        };
    }
}
