/*
 * Plain holder of six live-list query fields. It extends nothing and has no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetLiveOnline {

	public Object searchkey;
	public Object livetype;
	public Object timetype ;
	public Object istop ;
	public Object pageIndex;
	public Object pageSize;
}
