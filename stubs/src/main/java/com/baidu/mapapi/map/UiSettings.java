// Stand-in for Baidu's UiSettings: keeps the map's control settings.
package com.baidu.mapapi.map;

public class UiSettings {
	public boolean compassEnabled;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
