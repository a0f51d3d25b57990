/*
 * Plain holder for one push message: ids, content, a send time and a city.
 */
package com.fenvatro.hbrb.responbean;

public class GetPushListBean {
	public int id;
	public String content;
	public int keyid;
	public String sn;
	public String sendtime;
	public String city;
}
