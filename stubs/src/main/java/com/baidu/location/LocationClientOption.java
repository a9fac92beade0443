// Stand-in for Baidu's LocationClientOption: the settings that LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** The stand-in hands on the device's coordinates as they are, in any coordinate type. */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes while the client runs. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
