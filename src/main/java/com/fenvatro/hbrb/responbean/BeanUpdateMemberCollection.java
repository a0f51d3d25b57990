/*
 * Request bean for the news collection call: three public fields are sent, myAddr reads
 * GetData.UpdateMemberCollection, and replies parse as BaseBean<SmsSendcodeBean>.
 */
package com.fenvatro.hbrb.responbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanBase;

/**
 * 新闻收藏接口
 * 
 */
public class BeanUpdateMemberCollection extends BeanBase<SmsSendcodeBean> {
	public Object connectid;// 连接id
	public Object userid;// 用户id
	public Object connecttype;// 0咨询, 1回顾, 2评论、3线索, 4视频

	@Override
	public String myAddr() {
		return GetData.UpdateMemberCollection;
	}


	@Override
	public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBean<SmsSendcodeBean>>() {
		};
	}

}
