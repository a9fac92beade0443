/*
 * Cordova plugin that, for openUniPay, starts the activity named by a fixed class string for a
 * result, passing each argument as an extra keyed by its index, and later returns that activity's
 * payResult string to the saved callback. Other actions return true without doing anything;
 * failing to build or start the intent returns false.
 */
package com.valronia.plugin.callActivity;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CallActivityPlugin extends CordovaPlugin {
	public static final String ACTION = "openUniPay";
	public String result = "";
	private CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean ok = true;
		if (action.equals(ACTION)) {
			try {
				this.callbackContext = callbackContext;
				String className = "com.valronia.plugin.unionpay.JARActivity";
				Intent intent = new Intent()
						.setClass(cordova.getActivity(),
								Class.forName(className));
				// Extras are named ...arg0, ...arg1 and so on, in argument order.
				for (int i = 0; i < args.length(); i++) {
					intent.putExtra("com.valronia.plugin.callActivity.arg" + i,
							args.getString(i));
				}
				cordova.startActivityForResult(this, intent, 1);
				this.result = "";
			} catch (Exception e) {
				e.printStackTrace();
				ok = false;
			}
		}
		return ok;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result code other than RESULT_OK leaves result as the empty string set at launch, so
		// the callback then receives an empty success.
		switch (resultCode) {
		// 结果返回
		case Activity.RESULT_OK: {
			this.result = intent.getExtras().getString("payResult");
			break;
		}
		default: {

		}
		}
		PluginResult pluginResult = new PluginResult(
				PluginResult.Status.NO_RESULT);
		pluginResult.setKeepCallback(true);
		this.callbackContext.sendPluginResult(pluginResult);
		this.callbackContext.success(this.result);
	}

}
