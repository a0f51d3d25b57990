/*
 * Plain login parameter holder with no address or parse type; api_key and api_secret start with
 * preset values, back_url and user_name start null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetUserLogin {

	/**
	 * APP合作商 key值
	 */
	public String api_key = "YOUR_API_KEY";
	/**
	 * APP 合作商登录密码
	 */
	public String api_secret = "YOUR_API_SECRET";
	/**
	 * 登录完成，本系统将跳转到此
	 */
	public String back_url;
	/**
	 * 用户名（手机号）
	 */
	public String user_name;

	// API_KEY|API_SECRET|CLIENT_ID|UID|USER_NAME|USER_PASSWORD|TIMESTAMP

}
