/*
 * Paged media info-list request whose address is a literal and whose response type is
 * GetinstitutionsInfolistBean.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;

public class BeanGetMediaInfolist extends BeanBase<GetinstitutionsInfolistBean> {

	public Object mediaid;
	public Object picwidth;
	public Object picheight;
	/**
	 * Spelled in lowercase, unlike pageIndex and pageSize in the GetData-based beans here.
	 */
	public Object pageindex;
	public Object pagesize;

	/**
	 * The anonymous subclass keeps the generic argument for fastjson.
	 */
	@Override
	public TypeReference<BaseBean<GetinstitutionsInfolistBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetinstitutionsInfolistBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.media.infolist";
	}

}
