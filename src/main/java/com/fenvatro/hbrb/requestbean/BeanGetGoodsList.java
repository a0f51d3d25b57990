/*
 * Holds merchant, goods type, search, paging, column, place, area, order, coordinate and
 * picture-size fields. Its address is a literal string, and replies parse as
 * BaseBean<GetGoodsListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;

public class BeanGetGoodsList extends BeanBase<GetGoodsListBean> {
	public Object merchantid;
	public Object goodtype;
	public Object searchkey;
	public Object searchlimit;
	public Object pageIndex;
	public Object pageSize;
	public Object coulmntype;
	public Object place;
	public Object area;
	
	
	public Object ordertype;
	
	public Object lat;
	public Object lng;
	
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {

		// The address is inline here, not taken from GetData.
		return "get.goods.list";
	}

	@Override
	public TypeReference<BaseBean<GetGoodsListBean>> myTypeReference() {

		// The anonymous subclass keeps the full generic reply type for parsing.
		return new TypeReference<BaseBean<GetGoodsListBean>>() {
		};
	}

}
