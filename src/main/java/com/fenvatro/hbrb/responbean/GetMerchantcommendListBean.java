package com.fenvatro.hbrb.responbean;

/**
 * Holds a recommended item's id, image and title; it is not Serializable.
 */
public class GetMerchantcommendListBean {

	public int id;
	public String img;
	public String title;
}
