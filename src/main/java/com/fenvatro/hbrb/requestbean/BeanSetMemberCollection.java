/*
 * Sends a collection entry to SetMemberCollection (user, type, linked item id, name, type and
 * address, image, and further type fields) and parses the reply as BaseBean<SmsSendcodeBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSetMemberCollection extends BeanBase<SmsSendcodeBean> {
    public Object userid;
    public Object type;
    public Object connectid;
    public Object connectname;
    public Object connecttype;
    public Object address;
    public Object breviaryimges;
    public Object otherinfotype;
    public Object sourceid;
    public Object othertype;
    public Object ShareCollectType;

    @Override
    public String myAddr() {
        return GetData.SetMemberCollection;
    }

    /**
     * Anonymous subclass keeps the generic reply type intact at runtime for fastjson.
     */
    @Override
    public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBean<SmsSendcodeBean>>() {
        };
    }
}
