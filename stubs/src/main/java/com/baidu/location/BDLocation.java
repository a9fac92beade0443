// Stand-in for Baidu's BDLocation: one fix, latitude and longitude in degrees, radius in metres.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	float radius;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
