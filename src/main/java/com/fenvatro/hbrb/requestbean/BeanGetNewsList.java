/*
 * News-list query holder whose picture sizes default from static App values. The other fields stay
 * null.
 */
package com.fenvatro.hbrb.requestbean;

import com.fenvatro.hbrb.App;

public class BeanGetNewsList {

	public Object coulmntype;
	public Object place;
	public Object articletype ;
	public Object searchkey  ;
	public Object gallery ;
	public Object iscommend ;
	public Object linktype ;
	public Object istop ;
	public Object pageIndex;
	public Object pageSize;


	/**
	 * Each new bean copies whatever App.picwidthS and App.picheightS hold at construction, so
	 * later changes to App do not reach existing beans.
	 */
	public Object picwidth= App.picwidthS ;
	public Object picheight= App.picheightS;

}
