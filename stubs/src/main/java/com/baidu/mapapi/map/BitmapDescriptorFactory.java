// Stand-in for Baidu's BitmapDescriptorFactory.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// The resource id is ignored; Baidu's version loads that image.
		return new BitmapDescriptor();
	}
}
