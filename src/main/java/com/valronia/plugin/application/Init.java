/*
 * Cordova plugin that, for any action and arguments, hands its web view to the application's
 * static holder and reports the action handled.
 */
package com.valronia.plugin.application;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Init extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		ValroniaApplication.setWebview(webView);
		return true;
	}
}
