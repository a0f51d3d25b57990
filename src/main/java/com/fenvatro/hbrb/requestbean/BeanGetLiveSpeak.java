/*
 * Live-speak request whose untyped fields stay null until set. The overrides supply the
 * LiveSpeakList response type and a GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.LiveSpeakList;

public class BeanGetLiveSpeak extends BeanBase<LiveSpeakList> {

	public Object liveid;
	public Object lastspeaktime;
	public Object pageSize;
	public Object orderby ;
	public Object type ;

	/**
	 * The anonymous subclass preserves BaseBean<LiveSpeakList> past erasure for fastjson.
	 */
	@Override
	public TypeReference<BaseBean<LiveSpeakList>> myTypeReference() {
		return new TypeReference<BaseBean<LiveSpeakList>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetLiveSpeak;
	}





}
