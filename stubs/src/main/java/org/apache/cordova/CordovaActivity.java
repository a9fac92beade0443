// Stand-in for Apache Cordova's host activity: shows a CordovaWebView, creates the plug-ins that
// res/xml/config.xml names on first use and runs the page's exec(service, action, args) calls on them.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

public class CordovaActivity extends Activity implements CordovaInterface {
	private CordovaWebView webView;
	private final Map<String, String> pluginClasses = new HashMap<String, String>();
	private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<String, CordovaPlugin>();
	private CordovaPlugin activityResultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new CordovaWebView(this);
		setContentView(webView);
		readConfig();
	}

	/** Reads each feature's android-package from res/xml/config.xml. */
	private void readConfig() {
		XmlResourceParser xml = getResources().getXml(
				getResources().getIdentifier("config", "xml", getPackageName()));
		try {
			String feature = null;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (xml.getName().equals("feature")) {
					feature = xml.getAttributeValue(null, "name");
				} else if (xml.getName().equals("param")
						&& "android-package".equals(xml.getAttributeValue(null, "name"))) {
					// Feature onload params are not read, so every plug-in waits for its first
					// exec, where Cordova creates onload ones at start-up.
					pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("res/xml/config.xml", e);
		} finally {
			xml.close();
		}
	}

	public CordovaWebView getWebView() {
		return webView;
	}

	/**
	 * Runs action on the plug-in registered as service. Each result goes to caller; a false from
	 * execute, or an exception out of it, reaches caller as an ERROR result.
	 */
	public void exec(String service, String action, JSONArray args, ValueCallback<PluginResult> caller) {
		CallbackContext callbackContext = new CallbackContext(caller);
		try {
			// Cordova reports an unknown service as CLASS_NOT_FOUND_EXCEPTION, a false as
			// INVALID_ACTION and a JSONException as JSON_EXCEPTION; this stub sends ERROR for all
			// three.
			if (!getPlugin(service).execute(action, args, callbackContext)) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,
						"invalid action " + action));
			}
		} catch (Exception e) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
		}
	}

	private CordovaPlugin getPlugin(String service) throws ReflectiveOperationException {
		CordovaPlugin plugin = plugins.get(service);
		if (plugin == null) {
			String className = pluginClasses.get(service);
			if (className == null) {
				throw new ClassNotFoundException("no plug-in registered as " + service);
			}
			plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
			plugin.initialize(this, webView);
			plugins.put(service, plugin);
		}
		return plugin;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		activityResultCallback = command;
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (activityResultCallback != null) {
			CordovaPlugin callback = activityResultCallback;
			activityResultCallback = null;
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (CordovaPlugin plugin : plugins.values()) {
			// Always false here, and in onResume too; Cordova passes its keepRunning setting.
			plugin.onPause(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onResume(false);
		}
	}

	@Override
	protected void onDestroy() {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onDestroy();
		}
		super.onDestroy();
	}
}
