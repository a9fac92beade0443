/*
 * Hosts the plug-ins in a Robolectric CordovaActivity and replays calls the way the web page
 * would. call hands one call to the host's exec and then launchStarted. launchStarted runs queued
 * main-thread work, builds each started activity, recurses into the activities those start, and
 * passes finished results back to their starters. This means a plug-in that waits on
 * onActivityResult gets its answer within the same call. The other tests reuse startHost and call.
 */
package com.valronia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start. Plays the web page's part: starts the Cordova host under the app's own
 * ValroniaApplication, runs each call of the JSON file that -Dcalls names, [[service, action,
 * [args...]], ...], through the host's exec, and prints each call, each result and each intent that
 * a plug-in starts. Run it with: mvn -q test -Dtest=Example -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		// The calls property must name a readable UTF-8 file. Without it, Paths.get receives null
		// and throws.
		JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))),
				StandardCharsets.UTF_8));
		CordovaActivity host = startHost();
		for (int i = 0; i < calls.length(); i++) {
			// Each entry is [service, action, args]. getJSONArray(2) throws when the args array is
			// missing.
			JSONArray call = calls.getJSONArray(i);
			System.out.println("call " + call);
			call(host, call.getString(0), call.getString(1), call.getJSONArray(2),
					result -> System.out.println("  result " + result.getStatus() + " " + result.getMessage()));
		}
	}

	public static CordovaActivity startHost() {
		// setup runs create, start, post-create, resume and visible, so the host is resumed before
		// any call.
		return Robolectric.buildActivity(CordovaActivity.class).setup().get();
	}

	/**
	 * Runs one call as the page would, lets the main thread run what the call posted, and returns
	 * the activities that it launched.
	 */
	public static List<ActivityController<? extends Activity>> call(CordovaActivity host, String service, String action, JSONArray args,
			ValueCallback<PluginResult> caller) {
		// exec may queue work on the main thread, which launchStarted runs before it looks for
		// started activities.
		host.exec(service, action, args, caller);
		return launchStarted(host);
	}

	/**
	 * Launches each activity that starter started, as Android would, and hands a result that it
	 * finishes with back to starter.
	 */
	public static List<ActivityController<? extends Activity>> launchStarted(Activity starter) {
		List<ActivityController<? extends Activity>> launched = new ArrayList<ActivityController<? extends Activity>>();
		// Queued main-thread work runs first, so activities that a posted task starts are also
		// found.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes started activities one at a time until none is left. The requestCode check below
		// decides which ones get a result passed back.
		for (IntentForResult started; (started = shadowOf(starter).getNextStartedActivityForResult()) != null;) {
			Intent intent = started.intent;
			System.out.println("  intent " + (intent.getComponent() != null ? intent.getComponent().getClassName()
					: intent.getAction()) + " " + intent.getData() + " " + intent.getExtras());
			// An implicit intent, such as a browser view, has no class to build, so it is printed
			// but not launched.
			if (intent.getComponent() == null) {
				continue;
			}
			// The target class is built with the same intent that started it and is run through
			// setup.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent)
					.setup();
			Activity activity = controller.get();
			launched.add(controller);
			// Depth first: activities that the launched one starts are run, and their results
			// delivered to it, before its own result is checked.
			launched.addAll(launchStarted(activity));
			// A result goes back only when the activity was started for one and finished during
			// setup. An activity still open leaves the starter without an answer.
			if (started.requestCode >= 0 && activity.isFinishing()) {
				shadowOf(starter).receiveResult(intent, shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
		}
		return launched;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The component's class must be on the test classpath; otherwise this throws
			// IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
