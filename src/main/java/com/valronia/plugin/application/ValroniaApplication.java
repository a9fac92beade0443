/*
 * Application subclass that stores itself in a static field on creation, starts the push service
 * on a background thread, initialises the map SDK and starts a location client. The client's
 * listener keeps the latest fix in a public field that the location and map plugins read. It also
 * holds a static web view reference, which a plugin sets.
 */
package com.valronia.plugin.application;

import android.util.Log;
import android.webkit.WebView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

public class ValroniaApplication extends FrontiaApplication {
	/**
	 * Each new fix from the listener replaces this; until the first one arrives it holds a freshly
	 * constructed BDLocation.
	 */
	public BDLocation bdLocation = new BDLocation();  //保存了当前的位置
	public LocationClient mLocClient;
	private static ValroniaApplication application;
	private static WebView webView;
	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		Log.i("valronia", "application onCreate!");
		//开启百度推送服务
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the main thread, and any exception is only logged as a warning, so
					// application startup goes on regardless.
					PushManager.startWork(ValroniaApplication.getApplication(),
							0,
							"YOUR_BAIDU_PUSH_API_KEY");
				} catch (Exception e) {
					Log.w("valronia", e);
				}
			}
		}).start();
		//后台打开地图，开始获取位置
		SDKInitializer.initialize(this);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				bdLocation = location;
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 60000 ms, one minute, in the bd09ll coordinate type, with GPS
		// allowed.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	public static ValroniaApplication getApplication() {
		return application;
	}
	public static void setWebview(WebView webView){
		ValroniaApplication.webView = webView;
	}
	public static WebView getWebView() {
		return ValroniaApplication.webView;
	}
}
