package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one delivery option's name, code and related string fields as public values; it is
 * Serializable and has no logic.
 */
public class GetDeliveryWayBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String name;
	public String code;
	public String first;
	public String shippid;
}
