/*
 * Holds the fields of one image-set detail as plain public values with no logic, and it is
 * Serializable so Java serialization can write it out.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 图集详情
 */
public class GetAtlasDetialBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int imageid;
	public String title;
	public String explain;
	public String UpdateTime;
	public int size;
	public String url;
	public String imagesUrl;
	public int plnum;
	public int iscollection;

}
