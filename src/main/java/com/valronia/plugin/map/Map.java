/*
 * Activity that shows a Baidu map set up from the JSON sent by createMap, follows the
 * application's shared location client and places markers sent later through a static handler.
 * onCreate builds the handler, init wires views and listeners and creates the marker list, initArg
 * applies options and centres the map, and only then is the plugin's saved callback told success.
 * Cached fixes, coordinates from the arguments and listener fixes all go through locationChange,
 * which moves the camera only on the first fix or after a manual request.
 */
package com.valronia.plugin.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.valronia.plugin.application.ValroniaApplication;
import com.wishes.valronia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Map extends Activity implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private ImageButton myPosition;
	private LocationClient mLocationClient;
	/**
	 * Registered on the application's shared client in init and removed in onDestroy; every fix it
	 * receives goes to locationChange.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private Toast showToast;
	private UiSettings mUiSettings;
	/**
	 * Set by requestLocation so the next fix recentres the map; cleared once a fix has moved the
	 * camera.
	 */
	private boolean isRequest = false;
	/**
	 * True until the first fix has centred the map; after that, fixes only move the location dot.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Zoom used whenever the camera moves; initArg may replace it from zoomTo before the first
	 * centring.
	 */
	private float zoom = 15;
	private ArrayList<MarkerInfo> mMarkerList;
	/**
	 * Static so CallActivity can post addMarker messages; it holds the handler of the most
	 * recently created map and is null before any is created.
	 */
	public static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// Messages are handled on the main looper, after onCreate has finished, by which time init
		// has created mMarkerList.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					try {
						JSONArray jsonArray = (JSONArray) msg.obj;
						for (int i = 0; i < jsonArray.length(); i++) {
							MarkerInfo markerInfo = new MarkerInfo();
							JSONObject object = jsonArray.getJSONObject(i);
							if (object.has("ID")) {
								markerInfo.ID = object.getString("ID");
							}
							// Location is longitude first: "116.40,39.91" gives longitude 116.40
							// and latitude 39.91. A missing Location or bad number throws, and the
							// catch ends the batch while keeping the markers already added.
							String[] s = object.getString("Location").split(",");
							markerInfo.longitude = Double.parseDouble(s[0]);
							markerInfo.latitude = Double.parseDouble(s[1]);
							if (object.has("picURL")) {
								markerInfo.picURL = object.getString("picURL");
							}
							if (object.has("otherInfo")) {
								markerInfo.otherInfo = object .getString("otherInfo");
							}
							if (object.has("clickable")) {
								// Anything but the text "true", ignoring case, leaves the marker
								// not clickable.
								markerInfo.clickable = Boolean
										.parseBoolean(object.getString("clickable"));
							}
							markerInfo.marker = showMarker(
									markerInfo.latitude,
									markerInfo.longitude);
							mMarkerList.add(markerInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
		init();
		initArg();
		// createMap succeeds only once the map is ready, so the page can send addMarker after the
		// callback.
		if (CallActivity.callbackContext != null) {
			CallActivity.callbackContext.success();
		}
	}

	private void init() {
		// 自己位置
		myPosition = this.findViewById(R.id.myPosition);
		myPosition.setOnClickListener(this);
		// 地图初始化
		mMapView = findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				mBaiduMap.hideInfoWindow();
			}
		});
		// 地图属性的操作对象
		mUiSettings = mBaiduMap.getUiSettings();
		mBaiduMap.setOnMarkerClickListener(this);
		mMarkerList = new ArrayList<MarkerInfo>();
		// 隐藏缩放控件
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
				break;
			}
		}
		// Uses the application's client rather than a new one, so fixes keep arriving at the
		// application's interval.
		mLocationClient = ((ValroniaApplication) getApplication()).mLocClient;
		mLocationClient.registerLocationListener(myListener);
	}

	private void initArg() {
		// The extra holds the createMap arguments as JSON array text; none or "[]" means defaults:
		// compass on, location layer on, centred on the cached fix.
		String argStr = getIntent().getExtras().getString("arg");
		if (argStr == null || argStr.equals("[]")) {
			mUiSettings.setCompassEnabled(true);
			mBaiduMap.setMyLocationEnabled(true);
			locationChange(((ValroniaApplication) getApplication()).bdLocation);
			return;
		}
		try {
			JSONArray argArray = new JSONArray(argStr);
			// Only the first array element is read as the options object.
			JSONObject jsonObject = argArray.getJSONObject(0);
			// 设置指南针显示
			if (jsonObject.has("showCampase")) {
				mUiSettings.setCompassEnabled(Boolean.parseBoolean(jsonObject
						.getString("showCampase")));
			} else {
				mUiSettings.setCompassEnabled(true);
			}
			// 设置自己位置显示
			if (jsonObject.has("showLocationPoint")) {
				// When showLocationPoint is absent the button keeps the visibility set by the
				// layout.
				if (Boolean.parseBoolean(jsonObject
						.getString("showLocationPoint"))) {
					myPosition.setVisibility(View.VISIBLE);
				} else {
					myPosition.setVisibility(View.INVISIBLE);
				}
			}
			// 设置一个实时的位置点
			if (jsonObject.has("showMyLocationPoint")) {
				mBaiduMap.setMyLocationEnabled(Boolean.parseBoolean(jsonObject
						.getString("showMyLocationPoint")));
			} else {
				mBaiduMap.setMyLocationEnabled(true);
			}
			// 设置比例尺级别
			if (jsonObject.has("zoomTo")) {
				zoom = Float.parseFloat(jsonObject.getString("zoomTo"));
			}
			// 设置地图中心点
			if (jsonObject.has("initMyLocation")) {
				// Unlike marker locations this is latitude first: "39.91,116.40" centres on
				// latitude 39.91, longitude 116.40.
				String[] s = jsonObject.getString("initMyLocation").split(",");
				locationChange(Double.parseDouble(s[0]),
						Double.parseDouble(s[1]));
			} else {
				locationChange(((ValroniaApplication) getApplication()).bdLocation);	
			}
		} catch (Exception e) {
			// Any parse error falls back to the same defaults as an empty list; options applied
			// before the error, zoom included, stay in effect.
			mUiSettings.setCompassEnabled(true);
			mBaiduMap.setMyLocationEnabled(true);
			locationChange(((ValroniaApplication) getApplication()).bdLocation);
			e.printStackTrace();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.car_info_map, null);
		// Matches the tapped marker by identity; a known marker closes the open window, and only a
		// clickable one opens a new one.
		for (MarkerInfo markerInfo : mMarkerList) {
			if (markerInfo.marker != marker) {
				continue;
			}
			mBaiduMap.hideInfoWindow();
			if (markerInfo.clickable) {
				// 创建InfoWindow展示的view
				contentView.findViewById(R.id.marker)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mBaiduMap.hideInfoWindow();
							}
						});
				LatLng ll = marker.getPosition();
				// 对y值的偏离单位为像素
				mInfoWindow = new InfoWindow(contentView, ll, -150);
				mBaiduMap.showInfoWindow(mInfoWindow);
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myPosition: {
			requestLocation();
			break;
		}
		}
	}

	/**
	 * 手动请求定位
	 * 
	 */
	public void requestLocation() {
		// Set even when the client is not running, so the next fix from any source recentres the
		// map.
		isRequest = true;
		// The application starts the shared client, so this branch is the usual one unless the
		// location plugin's onDestroy has stopped it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			if (showToast != null) {
				// Cancelling the previous toast stops repeated taps from queueing messages.
				showToast.cancel();
			}
			showToast = Toast.makeText(this, "正在请求定位", Toast.LENGTH_LONG);
			showToast.show();
			mLocationClient.requestLocation();
		} else {
			if (showToast != null) {
				showToast.cancel();
			}
			showToast = Toast.makeText(this, "定位服务未开启", Toast.LENGTH_LONG);
			showToast.show();
			return;
		}
	}

	/**
	 * 显示车辆位置
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public Marker showMarker(double latitude, double longitude) {
		// Every marker uses the same drawable, z-index 9 and no dragging; callers keep the
		// returned Marker so taps can be matched later.
		LatLng ll = new LatLng(latitude, longitude);
		// 构建Marker图标
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.me);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions oo = new MarkerOptions().position(ll).icon(bd)
				.zIndex(9).draggable(false);
		// 在地图上添加Marker，并显示
		return (Marker) mBaiduMap.addOverlay(oo);
	}

	/**
	 * 更新位置
	 * 
	 * @param location
	 */
	private void locationChange(BDLocation location) {
		// A null fix is ignored; otherwise the dot always moves to the fix, and the camera moves
		// only as the flags below allow.
		if (location == null || mMapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		Log.e("gh", location.getLatitude() + "  " + location.getLongitude());
		mBaiduMap.setMyLocationData(locData);
		// Zoom is set at once and the centre is animated, so the map settles at zoom over the fix;
		// clearing both flags makes later fixes move only the dot.
		if (isFirstLoc || isRequest) {
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 设置比例尺级别
			MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(zoom);
			mBaiduMap.setMapStatus(zoomUpdate);
			// 设置地图中心点
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			isFirstLoc = false;
			isRequest = false;
		}
	}

	/**
	 * Same steps as the BDLocation version for a bare coordinate pair, with accuracy 0 because no
	 * radius is known.
	 */
	private void locationChange(double la, double lo) {
		if (mMapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder().accuracy(0)
				.direction(100).latitude(la).longitude(lo).build();
		mBaiduMap.setMyLocationData(locData);
		if (isFirstLoc || isRequest) {
			LatLng ll = new LatLng(la, lo);
			// 设置比例尺级别
			MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(zoom);
			mBaiduMap.setMapStatus(zoomUpdate);
			// 设置地图中心点
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			isFirstLoc = false;
			isRequest = false;
		}
	}

	/**
	 * 广播定位监听器
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			locationChange(location);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * activity暂停执行此方法
	 */
	@Override
	protected void onPause() {
		// The map view's lifecycle is driven from the activity's, so it pauses and resumes along
		// with it.
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * activity继续执行此方法
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * activity销毁执行此方法，关闭定位图层
	 */
	@Override
	protected void onDestroy() {
		// The listener leaves the shared client and the location layer is turned off before the view
		// is destroyed. mMapView is then nulled so locationChange ignores later fixes.
		mLocationClient.unRegisterLocationListener(myListener);
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
