// Stand-in for Baidu's LocationClient: hands on to Android's LocationManager and gives each fix of
// the device to every registered listener as a BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	public final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	private String provider() {
		return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
	}

	/** Delivers a fix every scan span until stop(). */
	public void start() {
		// Baidu takes a span under 1000 ms as a request for one fix only; here it is Android's
		// minimum time, so 0 keeps fixes coming.
		locationManager.requestLocationUpdates(provider(), option.scanSpan, 0, deviceListener);
		started = true;
	}

	public void stop() {
		locationManager.removeUpdates(deviceListener);
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the device's latest position at once, while the client runs. */
	public void requestLocation() {
		// Baidu's requestLocation returns a status code; this one gives none.
		if (started) {
			deliver(locationManager.getLastKnownLocation(provider()));
		}
	}

	private void deliver(Location location) {
		if (location == null) {
			return;
		}
		BDLocation fix = new BDLocation();
		fix.latitude = location.getLatitude();
		fix.longitude = location.getLongitude();
		fix.radius = location.getAccuracy();
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	}
}
