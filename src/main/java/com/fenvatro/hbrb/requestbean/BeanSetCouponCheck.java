/*
 * Checks a coupon by merchant id, sn and pwd against SetConponcheck and parses the reply as
 * BaseBean<SetCouponCheckBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetCouponCheckBean;

public class BeanSetCouponCheck extends BeanBase<SetCouponCheckBean> {
    public Object merchantid;
    public Object sn;
    public Object pwd;

    @Override
    public String myAddr() {
        return GetData.SetConponcheck;
    }

    /**
     * Anonymous subclass keeps the generic reply type at runtime.
     */
    @Override
    public TypeReference<BaseBean<SetCouponCheckBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetCouponCheckBean>>() {
        };
    }
}
