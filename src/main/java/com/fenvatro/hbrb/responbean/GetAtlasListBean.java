/*
 * Holds one entry of an image-set list as public fields with no logic; clickNum is a String, so
 * any arithmetic on it needs parsing first.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 图集列表
 */
public class GetAtlasListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int CoverImageId;
	public String CoverImageUrl;
	public String CreateTime;
	public int albumId;
	public String albumTitle;
	public String albumexplain;
	public int imgcontent;
	public String clickNum;
	public int newsid;
}
