/*
 * Tests the Init, SetCache and CallBrowser plug-ins by running them through a real
 * CordovaActivity, using Example.startHost and Example.call. The tests then check the host's
 * WebView settings, the private RenRenZuChe preferences and the intents the host started. Each
 * test gets a fresh host, and plug-in replies collect in results in the order they arrive.
 */
package com.valronia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import com.valronia.plugin.application.ValroniaApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Init, SetCache and CallBrowser through the Cordova host's exec. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
	private CordovaActivity host;
	/**
	 * Holds replies in arrival order, so results.get(0) is the test's first reply.
	 */
	private final List<PluginResult> results = new ArrayList<PluginResult>();

	@Before
	public void startHost() {
		host = Example.startHost();
	}

	private void call(String service, String action, String args) throws Exception {
		// args is parsed as a JSON array literal, so each test writes it as a string such as
		// "[60]".
		Example.call(host, service, action, new JSONArray(args), results::add);
	}

	private SharedPreferences config() {
		// SetCache keeps Clear_Cache_Time in these preferences.
		return host.getSharedPreferences("RenRenZuChe", Activity.MODE_PRIVATE);
	}

	@Test
	public void initHandsTheHostsWebViewToTheApplication() throws Exception {
		call("Init", "anything", "[]");
		assertSame(host.getWebView(), ValroniaApplication.getWebView());
	}

	@Test
	public void openCacheTurnsTheCacheOnAndKeepsTheFirstOpensTime() throws Exception {
		call("SetCache", "OpenCache", "[]");
		WebSettings settings = host.getWebView().getSettings();
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getDatabaseEnabled());
		// The preference defaults to 0 when absent, so a positive value shows that OpenCache
		// stamped a time.
		assertTrue(config().getLong("Clear_Cache_Time", 0) > 0);

		// Once a time is stored it is left alone: after 1234 is written, a second OpenCache keeps
		// it.
		config().edit().putLong("Clear_Cache_Time", 1234).commit();
		call("SetCache", "OpenCache", "[]");
		assertEquals(1234, config().getLong("Clear_Cache_Time", 0));
	}

	@Test
	public void closeCacheStopsCaching() throws Exception {
		call("SetCache", "CloseCache", "[]");
		assertEquals(WebSettings.LOAD_NO_CACHE, host.getWebView().getSettings().getCacheMode());
	}

	@Test
	public void clearCacheNowClearsTheWebViewsCache() throws Exception {
		call("SetCache", "ClearCache_Now", "[]");
		assertTrue(shadowOf(host.getWebView()).wasClearCacheCalled());
	}

	@Test
	public void clearCacheAutoClearsOnlyOnceTheIntervalHasPassed() throws Exception {
		long tenSecondsAgo = System.currentTimeMillis() - 10000;
		config().edit().putLong("Clear_Cache_Time", tenSecondsAgo).commit();

		// The last clear was 10 s ago and the interval is 60 s, so the clear is not due. Nothing
		// is cleared and the stored time stays the same.
		call("SetCache", "ClearCache_Auto", "[60]");
		assertFalse(shadowOf(host.getWebView()).wasClearCacheCalled());
		assertEquals(tenSecondsAgo, config().getLong("Clear_Cache_Time", 0));

		// The 5 s interval has passed, so the cache is cleared and the stored time moves to at
		// least ten seconds after the old one.
		call("SetCache", "ClearCache_Auto", "[5]");
		assertTrue(shadowOf(host.getWebView()).wasClearCacheCalled());
		assertTrue(config().getLong("Clear_Cache_Time", 0) >= tenSecondsAgo + 10000);
	}

	@Test
	public void callBrowserOpensTheUrl() throws Exception {
		call("CallBrowser", "open", "[\"https://example.com/\"]");
		// The started intent is a view intent whose data is the URL passed as args[0].
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/", intent.getDataString());
	}

	@Test
	public void aCallThatThrowsGivesTheCallerAnError() throws Exception {
		// No URL argument is given, so the plug-in's failure reaches the caller as an ERROR
		// result.
		call("CallBrowser", "open", "[]");
		assertEquals(PluginResult.Status.ERROR, results.get(0).getStatus());
	}
}
