/*
 * Holds a DrawId and returns GetData.GetDrawDetail as its address; replies parse as
 * BaseBean<GetDrawAwardlist>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawAwardlist;

public class BeanGetDrawAwardlist extends BeanBase<GetDrawAwardlist> {

	public Object DrawId;
	@Override
	public String myAddr() {
		return GetData.GetDrawDetail;
	}

	@Override
	public TypeReference<BaseBean<GetDrawAwardlist>> myTypeReference() {
		// The anonymous subclass keeps the full generic reply type available at runtime.
		return new TypeReference<BaseBean<GetDrawAwardlist>>() {
		};
	}

}
