/*
 * Merchant-list request with search, area, coordinate, column, ordering, recommendation, paging
 * and picture-size fields, none of them initialised. Overrides supply GetMerchantListBean and a
 * GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMerchantListBean;

public class BeanGetMerchantList extends BeanBase<GetMerchantListBean> {


	public Object searchkey;
	public Object area;
	public Object lat;
	public Object lng;
	public Object coulmntype;
	public Object ordertype ;
	public Object iscommend;
	public Object pageSize;
	public Object pageIndex;
	public Object picwidth ;
	public Object picheight ;

	/**
	 * The anonymous subclass keeps the generic type at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetMerchantListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMerchantListBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetMerchantList;
	}

}
