// Stand-in for Baidu's MapPoi, a point of interest that a tap on the map hits.
package com.baidu.mapapi.map;

public class MapPoi {
}
