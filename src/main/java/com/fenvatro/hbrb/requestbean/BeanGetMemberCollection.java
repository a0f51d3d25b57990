/*
 * Paged member-collection request. Its overrides return the GetMemberCollectionBean response type
 * and a literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberCollectionBean;

public class BeanGetMemberCollection extends BeanBase<GetMemberCollectionBean> {

	public Object userid;
	public Object collectiontype;
	public Object sourceid;
	public Object pageindex;
	public Object pagesize;

	/**
	 * The anonymous subclass keeps the generic type readable by fastjson.
	 */
	@Override
	public TypeReference<BaseBean<GetMemberCollectionBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMemberCollectionBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.member.collection";
	}

}
