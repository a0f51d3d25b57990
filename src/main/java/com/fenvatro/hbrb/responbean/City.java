package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 城市: one entry of CityData's list.
 */
public class City implements Serializable {
	public String name;

	public City(String name) {
		this.name = name;
	}
}
