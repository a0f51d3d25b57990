/*
 * Holds search, paging, coordinate, picture-size, order and merchant fields, paired with
 * GetData.GetColumnTuanList. Replies parse as BaseBean<GetColumnMerchantTuanBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetColumnMerchantTuanBean;

public class BeanGetColumnTuanList extends BeanBase<GetColumnMerchantTuanBean> {

	public Object coulmntype;
	public Object place;
	public Object area;
	public Object searchkey;
	public Object pageIndex;
	public Object pageSize;

	/**
	 * Like every other field, lat and lng are untyped and stay null unless set.
	 */
	public Object lat;
	public Object lng;
	public Object picwidth;
	public Object picheight;

	public Object ordertype;

	public Object merchantid;

	@Override
	public String myAddr() {
		return GetData.GetColumnTuanList;
	}

	@Override
	public TypeReference<BaseBean<GetColumnMerchantTuanBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetColumnMerchantTuanBean>>() {
		};
	}

}
