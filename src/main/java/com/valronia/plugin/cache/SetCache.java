/*
 * Cordova plugin that turns the web view's caching on or off, clears it at once, or clears it only
 * after a given number of seconds since a time stored in private shared preferences. Each settings
 * change is posted to the web view so it runs on the web view's thread. Every action returns true,
 * including unrecognised ones.
 */
package com.valronia.plugin.cache;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SetCache extends CordovaPlugin {
	public static final String OPEN = "OpenCache";
	public static final String CLOSE = "CloseCache";
	public static final String CLEAR_NOW = "ClearCache_Now";
	public static final String CLEAR_AUTO = "ClearCache_Auto";
	private static final String CLEAR_CACHE_TIME = "Clear_Cache_Time";

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// 打开缓存
		if (action.equals(OPEN)) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					// 加载缓存
					webView.getSettings().setCacheMode(
							WebSettings.LOAD_CACHE_ELSE_NETWORK);
					// 开启 DOM storage API 功能
					webView.getSettings().setDomStorageEnabled(true);
					// 开启 database storage API 功能
					webView.getSettings().setDatabaseEnabled(true);
					// 设置数据库缓存路径
					String cacheDirPath = cordova.getActivity().getFilesDir()
							.getAbsolutePath() + "AppCahe";
					webView.getSettings().setDatabasePath(cacheDirPath);
					// 设置 Application Caches 缓存目录
					webView.getSettings().setAppCachePath(cacheDirPath);
					// 开启 Application Caches 功能
					webView.getSettings().setAppCacheEnabled(true);
					SharedPreferences config = cordova.getActivity()
							.getSharedPreferences("RenRenZuChe",
									Activity.MODE_PRIVATE);
					// Only the first opening records a time, so opening again later does not
					// restart the interval used by the automatic clear.
					if (!config.contains(CLEAR_CACHE_TIME)) {
						// 记录本次开启缓存的时间
						SharedPreferences.Editor editor = config.edit();
						Date now = new Date();
						editor.putLong(CLEAR_CACHE_TIME, now.getTime());
						editor.commit();
					}
				}
			});

		}
		// 关闭缓存
		else if (action.equals(CLOSE)) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);
					webView.getSettings().setAppCacheEnabled(false);
				}
			});

		}
		// 立刻清除缓存
		else if (action.equals(CLEAR_NOW)) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.clearCache(true);
				}
			});

		}
		// 按时间间隔清除缓存
		else if (action.equals(CLEAR_AUTO)) {
			// The first argument is cast to Integer, so it must arrive as a JSON integer; a string
			// or decimal fails the cast.
			webView.post(new ClearCaheAuto((Integer) args.get(0)));
		}
		return true;
	}

	/**
	 * Clears the cache once at least time seconds have passed since the stored time, then stores
	 * the current time as the new starting point.
	 */
	class ClearCaheAuto implements Runnable {
		private int time;

		public ClearCaheAuto(int time) {
			this.time = time;
		}

		@Override
		public void run() {
			SharedPreferences config = cordova.getActivity()
					.getSharedPreferences("RenRenZuChe", Activity.MODE_PRIVATE);
			// Example: time 3600 gives a 3,600,000 ms threshold; a time stored 4,000,000 ms ago
			// passes it, so the cache is cleared and the stored time reset. The 1000L factor keeps
			// the product in long arithmetic.
			Date now = new Date();
			// With no stored time the default is now, so the elapsed time is about zero and
			// nothing is cleared on that run.
			Date lastTime = new Date(config.getLong(CLEAR_CACHE_TIME,
					new Date().getTime()));
			// 如果大于指定秒数则清除
			if (now.getTime() - lastTime.getTime() >= this.time * 1000L) {
				// 记录本次清除缓存的时间
				SharedPreferences.Editor editor = config.edit();
				editor.putLong(CLEAR_CACHE_TIME, now.getTime());
				editor.commit();

				// 清除缓存
				webView.clearCache(true);
			}
		}

	}

}
