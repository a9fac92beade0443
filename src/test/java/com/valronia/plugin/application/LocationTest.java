/*
 * Checks that ValroniaApplication starts its location client and stores each fix in bdLocation. It
 * also checks that CallActivity's getSelfPosition and the Location plug-in reply with the latest
 * fix as latitude and longitude joined by a comma. setPosition feeds fixes through the platform
 * LocationManager, and the map tests use it too. The last test checks that destroying a host stops
 * the shared client, so later fixes are ignored.
 */
package com.valronia.plugin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.valronia.plugin.Example;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application's start, getSelfPosition and the Location plug-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	/** Moves the device to a position one scan span after the last, and lets the fix arrive. */
	public static void setPosition(double latitude, double longitude, float accuracy) {
		// Lets a minute of main-looper time pass first, so tasks due within that minute run before
		// the new fix is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		// Both the wall-clock and elapsed-realtime stamps are filled in.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs whatever the fix queued on the main thread, so bdLocation is already updated when
		// setPosition returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ValroniaApplication application() {
		return (ValroniaApplication) RuntimeEnvironment.getApplication();
	}

	private static List<PluginResult> call(CordovaActivity host, String service, String action) {
		List<PluginResult> results = new ArrayList<PluginResult>();
		// Each call gets empty args and a fresh list, so results.get(0) is that call's first
		// reply.
		Example.call(host, service, action, new JSONArray(), results::add);
		return results;
	}

	@Test
	public void theApplicationStartsTheLocationClientAndKeepsEachFix() {
		// The static getApplication returns the running application object.
		assertSame(application(), ValroniaApplication.getApplication());
		assertTrue(application().mLocClient.isStarted());

		setPosition(39.9, 116.4, 25);
		// Compared with a delta of 0: the coordinates and accuracy must come through unchanged,
		// and the accuracy appears as the radius.
		assertEquals(39.9, application().bdLocation.getLatitude(), 0);
		assertEquals(116.4, application().bdLocation.getLongitude(), 0);
		assertEquals(25, application().bdLocation.getRadius(), 0);
		// A later fix replaces the stored one.
		setPosition(31.2, 121.5, 10);
		assertEquals(31.2, application().bdLocation.getLatitude(), 0);
	}

	@Test
	public void getSelfPositionRepliesTheLatestFix() {
		setPosition(31.23, 121.47, 10);
		List<PluginResult> results = call(Example.startHost(), "CallActivity", "getSelfPosition");
		assertEquals("31.23,121.47", results.get(0).getMessage());
	}

	@Test
	public void locationRepliesTheLatestFix() {
		setPosition(22.54, 114.06, 10);
		List<PluginResult> results = call(Example.startHost(), "Location", "any");
		assertEquals(PluginResult.Status.OK, results.get(0).getStatus());
		assertEquals("22.54,114.06", results.get(0).getMessage());
	}

	@Test
	public void destroyingTheHostStopsTheLocationClient() {
		ActivityController<CordovaActivity> controller = Robolectric.buildActivity(CordovaActivity.class).setup();
		// Location is called on this host before the fix, and the host is destroyed afterwards.
		call(controller.get(), "Location", "any");
		setPosition(22.54, 114.06, 10);
		controller.pause().stop().destroy();

		// Destroying the host stops the application-wide client, not only this host's use of it.
		assertFalse(application().mLocClient.isStarted());
		setPosition(1, 2, 10);
		// The fix sent after the stop does not reach bdLocation, which still holds 22.54.
		assertEquals(22.54, application().bdLocation.getLatitude(), 0);
	}
}
