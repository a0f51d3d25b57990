/*
 * Holds UUID, user id and draw id, paired with GetData.GetDrawLuck; replies parse as
 * BaseBean<GetDrawLuck>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawLuck;

public class BeanGetDrawLuck extends BeanBase<GetDrawLuck> {

	/**
	 * UUID here is just a field name of type Object, not java.util.UUID.
	 */
	public Object UUID;
	public Object userid;
	public Object drawid;

	@Override
	public String myAddr() {
		return GetData.GetDrawLuck;
	}

	@Override
	public TypeReference<BaseBean<GetDrawLuck>> myTypeReference() {
		return new TypeReference<BaseBean<GetDrawLuck>>() {
		};
	}

}
