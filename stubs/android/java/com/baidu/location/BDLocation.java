// Stand-in for the location SDK's location fix (the SDK is not served by any registry).
// Only a test makes one, and hands it to LocationClient.setLocation.
package com.baidu.location;

public class BDLocation {
	private String city;
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
