/*
 * Holds a user id and paging values, paired with GetData.GetDrawUserlist; replies parse as
 * BaseBean<GetDrawUserlistBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawUserlistBean;

public class BeanGetDrawUserlist extends BeanBase<GetDrawUserlistBean> {

	public Object uid;
	public Object pageindex;
	public Object pagesize;

	@Override
	public String myAddr() {
		return GetData.GetDrawUserlist;
	}

	@Override
	public TypeReference<BaseBean<GetDrawUserlistBean>> myTypeReference() {
		// Each call builds a new anonymous TypeReference subclass.
		return new TypeReference<BaseBean<GetDrawUserlistBean>>() {
		};
	}

}
