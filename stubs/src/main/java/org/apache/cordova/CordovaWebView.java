// Stand-in for Apache Cordova's CordovaWebView of the time when it was an android.webkit.WebView.
package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

public class CordovaWebView extends WebView {
	public CordovaWebView(Context context) {
		super(context);
	}
}
