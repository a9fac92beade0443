// Stand-in for Baidu's push service: the service runs on Baidu's servers, so here it has nothing to deliver.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	/**
	 * Does nothing here, where Baidu's startWork starts the push service for the given API key.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
