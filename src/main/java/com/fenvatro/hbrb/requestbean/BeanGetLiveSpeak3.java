/*
 * Has the same five fields as BeanGetLiveSpeak, but as a plain holder without BeanBase overrides.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetLiveSpeak3  {

	public Object liveid;
	public Object lastspeaktime;
	public Object pageSize;
	public Object orderby ;
	public Object type ;




}
