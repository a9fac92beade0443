/*
 * Tests the map screen that CallActivity's createMap opens and the addMarker call made on it. The
 * checks read the BaiduMap state the screen leaves: compass, my-location layer, centre, zoom,
 * markers, info window and click listeners. createMap stores the first activity that Example.call
 * launched as the screen, and later calls go through the same host to reach it. Fixes come from
 * LocationTest.setPosition, which feeds the application's location client that the screen listens
 * to.
 */
package com.valronia.plugin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valronia.plugin.Example;
import com.valronia.plugin.application.LocationTest;
import com.valronia.plugin.application.ValroniaApplication;
import com.wishes.valronia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** createMap, addMarker, marker clicks and the my-position button, through CallActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private CordovaActivity host;
	private final List<PluginResult> results = new ArrayList<PluginResult>();
	/**
	 * The controller of the launched map screen. The last test drives its lifecycle.
	 */
	private ActivityController<? extends Activity> screen;
	private BaiduMap map;

	@Before
	public void startHost() {
		host = Example.startHost();
	}

	private void createMap(String options) throws Exception {
		// createMap must launch an activity, or get(0) throws. The map is read once, right after
		// launch.
		screen = Example.call(host, "CallActivity", "createMap", new JSONArray(options), results::add).get(0);
		map = mapView().getMap();
	}

	private MapView mapView() {
		// Looked up on each use from the screen's current view hierarchy.
		return (MapView) screen.get().findViewById(R.id.bmapView);
	}

	private void addMarker(String markers) throws Exception {
		Example.call(host, "CallActivity", "addMarker", new JSONArray(markers), results::add);
	}

	private void assertCentre(double latitude, double longitude) {
		// Compared exactly: the centre must be the given coordinates with no rounding.
		assertEquals(latitude, map.center.latitude, 0);
		assertEquals(longitude, map.center.longitude, 0);
	}

	@Test
	public void createMapWithoutOptionsCentresOnTheLatestFix() throws Exception {
		// The fix is set before the screen opens, so it is the latest one when createMap runs.
		LocationTest.setPosition(39.9, 116.4, 30);
		createMap("[]");
		assertTrue(screen.get() instanceof Map);
		assertEquals(PluginResult.Status.OK, results.get(0).getStatus());
		assertTrue(map.getUiSettings().compassEnabled);
		assertTrue(map.myLocationEnabled);
		// With no initMyLocation, the map centres on the latest fix, and zoom defaults to 15.
		assertCentre(39.9, 116.4);
		assertEquals(15, map.zoom, 0);
		// The my-location layer carries the fix's accuracy of 30.
		assertEquals(30, map.myLocationData.accuracy, 0);
	}

	@Test
	public void createMapAppliesItsOptions() throws Exception {
		// Option values are strings: 'false' turns a feature off, zoomTo is a number, and
		// initMyLocation is 'latitude,longitude'.
		createMap("[{showCampase: 'false', showLocationPoint: 'false', showMyLocationPoint: 'false',"
				+ " zoomTo: '12', initMyLocation: '30.5,114.3'}]");
		assertFalse(map.getUiSettings().compassEnabled);
		// The my-position button becomes INVISIBLE, which keeps its layout space, rather than
		// GONE.
		assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.myPosition).getVisibility());
		assertFalse(map.myLocationEnabled);
		assertEquals(12, map.zoom, 0);
		assertCentre(30.5, 114.3);
	}

	@Test
	public void anOptionThatFailsToParseFallsBackToTheDefaults() throws Exception {
		LocationTest.setPosition(39.9, 116.4, 30);
		// initMyLocation 'north' does not parse, and then none of the options apply, not even the
		// two valid ones.
		createMap("[{showCampase: 'false', showMyLocationPoint: 'false', initMyLocation: 'north'}]");
		assertTrue(map.getUiSettings().compassEnabled);
		assertTrue(map.myLocationEnabled);
		assertCentre(39.9, 116.4);
	}

	@Test
	public void addMarkerPlacesEachMarkerAtItsLongitudeAndLatitude() throws Exception {
		createMap("[]");
		// A marker's Location is 'longitude,latitude', the reverse of initMyLocation's order.
		addMarker("[{ID: 'a', Location: '116.4,39.9'}, {ID: 'b', Location: '121.5,31.2'}]");
		assertEquals(2, map.markers.size());
		assertEquals(39.9, map.markers.get(0).getPosition().latitude, 0);
		assertEquals(116.4, map.markers.get(0).getPosition().longitude, 0);
	}

	@Test
	public void anEntryWithoutLocationStopsTheRestOfItsBatch() throws Exception {
		createMap("[]");
		// Entry b has no Location, so c is never added, while a, which comes before it, stays.
		addMarker("[{ID: 'a', Location: '116.4,39.9'}, {ID: 'b'}, {ID: 'c', Location: '121.5,31.2'}]");
		assertEquals(1, map.markers.size());
	}

	@Test
	public void aClickableMarkerShowsItsInfoWindowUntilTapped() throws Exception {
		createMap("[]");
		// Only marker a has clickable 'true'.
		addMarker("[{ID: 'a', Location: '116.4,39.9', clickable: 'true'}, {ID: 'b', Location: '121.5,31.2'}]");
		Marker clickable = map.markers.get(0);

		map.markerClickListener.onMarkerClick(clickable);
		InfoWindow window = map.infoWindow;
		// The window is anchored at the marker's own LatLng object and raised 150 px, given as a
		// negative yOffset.
		assertSame(clickable.getPosition(), window.position);
		assertEquals(-150, window.yOffset);
		// The window's view is attached to the MapView. Tapping its marker view closes the window
		// and detaches the view.
		assertSame(mapView(), window.view.getParent());
		window.view.findViewById(R.id.marker).performClick();
		assertNull(map.infoWindow);
		assertNull(window.view.getParent());

		map.markerClickListener.onMarkerClick(clickable);
		// A tap anywhere on the map also closes an open window.
		map.mapClickListener.onMapClick(new LatLng(0, 0));
		assertNull(map.infoWindow);

		// A marker without clickable opens no window.
		map.markerClickListener.onMarkerClick(map.markers.get(1));
		assertNull(map.infoWindow);
	}

	@Test
	public void myPositionRecentresOnTheNextFixWhileTheClientRuns() throws Exception {
		createMap("[{zoomTo: '12', initMyLocation: '30.5,114.3'}]");
		// A fix that arrives after opening does not move the map; only the button does.
		LocationTest.setPosition(39.9, 116.4, 30);
		assertCentre(30.5, 114.3);

		screen.get().findViewById(R.id.myPosition).performClick();
		// Pressing the button shows a toast and recentres on the fix, while keeping the zoom set
		// by zoomTo.
		assertEquals("正在请求定位", ShadowToast.getTextOfLatestToast());
		assertCentre(39.9, 116.4);
		assertEquals(12, map.zoom, 0);
	}

	@Test
	public void myPositionSaysSoWhenTheClientIsStopped() throws Exception {
		createMap("[]");
		((ValroniaApplication) RuntimeEnvironment.getApplication()).mLocClient.stop();
		// With the client stopped, pressing the button shows the other toast.
		screen.get().findViewById(R.id.myPosition).performClick();
		assertEquals("定位服务未开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theScreensLifecycleReachesTheMapView() throws Exception {
		createMap("[]");
		MapView mapView = mapView();
		// The MapView follows the screen through pause and resume.
		assertTrue(mapView.resumed);
		screen.pause();
		assertFalse(mapView.resumed);
		screen.resume();
		assertTrue(mapView.resumed);

		// On destroy, the MapView is destroyed, the my-location layer is turned off, and the
		// screen's listener is removed from the application's client.
		screen.pause().stop().destroy();
		assertTrue(mapView.destroyed);
		assertFalse(map.myLocationEnabled);
		assertFalse(((ValroniaApplication) RuntimeEnvironment.getApplication()).mLocClient.listeners
				.contains(((Map) screen.get()).myListener));
		MyLocationData shown = map.myLocationData;
		LocationTest.setPosition(1, 2, 10);
		// A fix after destroy leaves the shown location data untouched; it is still the same
		// object.
		assertSame(shown, map.myLocationData);
	}
}
