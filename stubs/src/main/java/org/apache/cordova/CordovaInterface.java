// Stand-in for Apache Cordova's CordovaInterface: what a plug-in asks of its host.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

public interface CordovaInterface {
	Activity getActivity();

	/** Starts an activity whose result goes back to the given plug-in's onActivityResult. */
	void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);
}
