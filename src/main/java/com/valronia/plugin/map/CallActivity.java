/*
 * Cordova plugin with three actions: createMap launches the map activity with the raw arguments as
 * JSON text and saves the callback and plugin in static fields; addMarker posts the arguments to
 * the map's static handler as message 1; getSelfPosition returns the cached fix as
 * "latitude,longitude". Unknown actions still return true.
 */
package com.valronia.plugin.map;

import android.content.Intent;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.valronia.plugin.application.ValroniaApplication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CallActivity extends CordovaPlugin {
	public static CallbackContext callbackContext;
	public static CallActivity callActivity;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (action.equals("createMap")) {
			Intent intent = new Intent(cordova.getActivity(), Map.class);
			intent.putExtra("arg", args.toString());
			CallActivity.callbackContext = callbackContext;
			callActivity = this;
			cordova.getActivity().startActivity(intent);
		} 
		else if (action.equals("addMarker")) {
			// Map.handler is set only when the map activity is created, so addMarker has to follow
			// a createMap whose activity has started.
			Message message = Map.handler.obtainMessage();
			message.what = 1;
			message.obj = args;
			Map.handler.sendMessage(message);
		}
		 else if (action.equals("getSelfPosition")) {
			BDLocation location = ((ValroniaApplication) cordova.getActivity().getApplication()).bdLocation;
			callbackContext.success(location.getLatitude()+","+location.getLongitude());
		}
		return true;
	}
}
