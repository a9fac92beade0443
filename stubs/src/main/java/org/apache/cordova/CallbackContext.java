// Stand-in for Apache Cordova's CallbackContext: hands each result on to whoever made the call.
package org.apache.cordova;

import android.webkit.ValueCallback;

public class CallbackContext {
	private final ValueCallback<PluginResult> caller;
	private boolean finished;

	public CallbackContext(ValueCallback<PluginResult> caller) {
		this.caller = caller;
	}

	public void sendPluginResult(PluginResult pluginResult) {
		// Cordova drops results sent once finished; this stub passes every one to caller.
		finished = !pluginResult.getKeepCallback();
		caller.onReceiveValue(pluginResult);
	}

	/** True once a result that keeps no callback has been sent. */
	public boolean isFinished() {
		return finished;
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}
}
