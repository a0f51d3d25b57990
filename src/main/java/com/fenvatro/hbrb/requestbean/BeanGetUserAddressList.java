/*
 * Paged request for one user's address list, sent to the GetUseraddressList endpoint and parsed as
 * BaseBean<GetUserAddressListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressListBean;

public class BeanGetUserAddressList extends BeanBase<GetUserAddressListBean> {
    /**
     * Fields are typed Object, so callers may set numbers or strings, and any field left unset
     * stays null.
     */
    public Object pageSize;
    public Object pageIndex;
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetUseraddressList;
    }

    /**
     * Anonymous subclass, so fastjson sees BaseBean<GetUserAddressListBean> with its type argument
     * intact.
     */
    @Override
    public TypeReference<BaseBean<GetUserAddressListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetUserAddressListBean>>() {
        };
    }
}
