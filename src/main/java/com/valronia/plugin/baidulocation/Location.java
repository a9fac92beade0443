/*
 * Cordova plugin that answers any action with the application's cached fix as
 * "latitude,longitude", which can be up to one scan interval old, and stops the shared location
 * client when destroyed.
 */
package com.valronia.plugin.baidulocation;

import com.baidu.location.BDLocation;
import com.valronia.plugin.application.ValroniaApplication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Location extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		BDLocation bdLocation = ((ValroniaApplication) cordova.getActivity()
				.getApplication()).bdLocation;
		callbackContext.success(bdLocation.getLatitude() + "," + bdLocation.getLongitude());
		return true;
	}
	@Override
	public void onPause(boolean multitasking) {
	}
	@Override
	public void onResume(boolean multitasking) {
	}
	/**
	 * The client belongs to the application, so stopping it here also ends updates to the cached
	 * position and to the map activity.
	 */
	@Override
	public void onDestroy() {
		((ValroniaApplication) cordova.getActivity().getApplication()).mLocClient
				.stop();
	}
}
