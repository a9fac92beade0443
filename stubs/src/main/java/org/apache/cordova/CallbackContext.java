// Stand-in for Apache Cordova's CallbackContext: hands each result on to whoever made the call.
package org.apache.cordova;

import android.webkit.ValueCallback;

public class CallbackContext {
	private final ValueCallback<PluginResult> caller;

	public CallbackContext(ValueCallback<PluginResult> caller) {
		this.caller = caller;
	}

	public void sendPluginResult(PluginResult pluginResult) {
		caller.onReceiveValue(pluginResult);
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}
}
