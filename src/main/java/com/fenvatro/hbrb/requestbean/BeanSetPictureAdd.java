package com.fenvatro.hbrb.requestbean;

/**
 * 发布图文信息
 */
public class BeanSetPictureAdd {

	/**
	 * Several image paths are joined into one string, for example "a.jpg,b.jpg".
	 */
	public Object img;// -是 ; String 图片路径集合，多个用“,”来分开
	public Object picturename;// -是 ; String 图文名称
}
