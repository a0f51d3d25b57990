/*
 * Merchant-order list request. Overrides supply the GetMerchantOerderList response type and
 * GetData.getMerchantOrderList as the address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMerchantOerderList;

public class BeanGetMerchantOrderList extends BeanBase<GetMerchantOerderList> {

	public Object goodsid;
	public Object merchantid ;
	public Object orderstate ;
	public Object pageIndex;
	public Object pageSize;
	public Object picwidth ;
	public  Object picheight ;

	/**
	 * The anonymous subclass preserves BaseBean<GetMerchantOerderList> past erasure.
	 */
	@Override
	public TypeReference<BaseBean<GetMerchantOerderList>> myTypeReference() {
		return new TypeReference<BaseBean<GetMerchantOerderList>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.getMerchantOrderList;
	}

}
