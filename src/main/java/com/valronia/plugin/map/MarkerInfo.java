/*
 * Plain holder pairing a map marker with the fields parsed for it; clickable defaults to false.
 */
package com.valronia.plugin.map;

import com.baidu.mapapi.map.Marker;

public class MarkerInfo {
	public double latitude;
	public double longitude;
	public Marker marker;
	public String title;
	public String ID;
	public String picURL;
	public String otherInfo;
	public boolean clickable =false;
}
