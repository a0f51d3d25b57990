/*
 * Serializable ad entry whose public fields are filled from a reply; pid is numeric and the rest
 * are strings.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

// 返回参数：
// 返回参数名_必填_描述
// pid_是_接口创建id
// image_是_图片地址
// pname_是_接口创建的名称
// url_是_接口内创建url
// body_是_接口内创建的内容
public class GetAdListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int pid;
	public String imgurl;
	public String pname;
	public String url;
	public String body;
}
