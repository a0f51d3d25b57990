package com.fenvatro.hbrb.responbean;

/*{
	"total": 25,
	"verification": true,
	"error": ""
	"data":{

	}
}*/
public class MsgBean {
	public int total;
	public boolean verification;
	public String error;
	public String data;
}
