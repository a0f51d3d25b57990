package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds a delivery contact and address together with the chosen delivery method and its area code,
 * as public Serializable fields.
 */
public class GetDeliveryAddressMsg  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String tel;
	public String address;
	public String name;
	public String deliveryWay;//配送方式
	public String deliveryCode;//区域编码
}
