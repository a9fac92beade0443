// Stand-in for Baidu's BitmapDescriptor, a marker's icon; the stand-in map draws no icons.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
