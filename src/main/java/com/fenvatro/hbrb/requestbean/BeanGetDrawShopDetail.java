/*
 * Holds one MerchantID, paired with GetData.GetDrawShopdetail as its address and
 * BaseBean<GetDrawShopDetail> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawShopDetail;

public class BeanGetDrawShopDetail extends BeanBase<GetDrawShopDetail> {

	public Object MerchantID;

	@Override
	public String myAddr() {
		return GetData.GetDrawShopdetail;
	}

	@Override
	public TypeReference<BaseBean<GetDrawShopDetail>> myTypeReference() {
		// The anonymous subclass keeps the generic reply type for parsing.
		return new TypeReference<BaseBean<GetDrawShopDetail>>() {
		};
	}

}
