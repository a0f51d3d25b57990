/*
 * Subscribed-media request. Its overrides return the BaseBean<GetInstitutionsSubscribeBean> type
 * and a literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsSubscribeBean;

public class BeanGetMediaSubscribe extends BeanBase<GetInstitutionsSubscribeBean> {

	public Object userid;
	public Object topnum;
	public Object picwidth;
	public Object picheight;

	/**
	 * The anonymous subclass captures the generic type that erasure would drop.
	 */
	@Override
	public TypeReference<BaseBean<GetInstitutionsSubscribeBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetInstitutionsSubscribeBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.media.subscribe";
	}

}
