/*
 * Holds one award id, paired with GetData.GetDrawAwarddetail as its address; replies parse as
 * GetDrawAwarddetail wrapped in BaseBean.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawAwarddetail;

public class BeanGetDrawAwarddetail extends BeanBase<GetDrawAwarddetail> {

	public Object awardid;

	@Override
	public String myAddr() {
		return GetData.GetDrawAwarddetail;
	}

	@Override
	public TypeReference<BaseBean<GetDrawAwarddetail>> myTypeReference() {
		// A new anonymous subclass is made on each call so the generic type is kept.
		return new TypeReference<BaseBean<GetDrawAwarddetail>>() {
		};
	}

}
