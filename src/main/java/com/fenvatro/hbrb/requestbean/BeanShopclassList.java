package com.fenvatro.hbrb.requestbean;

public class BeanShopclassList {
	/**
	 * The value 0 asks for top-level shop classes. The return fields are listed below.
	 */
	public int headid;// 父ID_是_int 0代表顶级栏目
	//
	// 返回参数：
	// 返回参数名_必填_描述
	// scid_是_栏目id
	// shopname_是_栏目名称
	// headid_是_父id
	// image_是_图片地址
	// adimage1_是_广告图片一
	// adlink1_是_广告图片一链接
	// adimage2_是_广告图片二
	// adlink2_是_广告图片二链接
	// adimage3_是_广告图片三
	// adlink3_是_广告图片三链接
	// adimage4_是_广告图片四
	// adlink4_是_广告图片四链接
}
