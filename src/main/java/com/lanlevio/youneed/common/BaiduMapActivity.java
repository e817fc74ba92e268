/*
 * Shows a single location on a map, given by the "lat" and "lng" intent extras. It places a pin
 * icon at that point, which the user can drag, and animates the camera to it at zoom 16. The map
 * SDK is initialized before the layout is inflated, and the activity's resume, pause and destroy
 * events are passed on to the MapView. getTodayTQ requests the current weather for the stored pid
 * and only shows a toast on an error response or a network failure.
 */
package com.lanlevio.youneed.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 百度地图
 */

public class BaiduMapActivity extends UI {

    private MapView mapView;
    private double lat;
    private double lng;

    private TextView timeView;
    private TextView numView;

    private BaiduMap mBaiduMap;
    private Marker marker;
    private MapStatusUpdate msu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before setContentView, because the layout inflates a MapView that needs the SDK
        // initialized.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.act_appitem_sign_map);
        new TitleBuilder(this).setBack().setMiddleTitleText("位置");
        timeView = (TextView) findViewById(R.id.txtTime);
        mapView = (MapView) findViewById(R.id.mapview);
        numView = (TextView) findViewById(R.id.txtNum);
        // Missing extras default to 0, which puts the pin at latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        showMarker(lat, lng, null);

    }

    /**
     * 显示地图和标注
     *
     * @param lat
     * @param lng
     * @param time
     */
    private void showMarker(double lat, double lng, String time) {
        // Each call adds a new marker overlay and keeps a reference only to the latest one.
        mBaiduMap = this.mapView.getMap();
        LatLng currentLatlng = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.pos_needle);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(currentLatlng)
                .icon(bitmap).zIndex(4).draggable(true);
        //在地图上添加Marker，并显示
        marker = (Marker) mBaiduMap.addOverlay(option);
        // The camera is centred on the point at a fixed zoom level of 16.
        msu = MapStatusUpdateFactory.newLatLngZoom(currentLatlng, 16.0f);
        mBaiduMap.animateMapStatus(msu);

    }

    /**
     * 获取实时天气温度
     */
    public void getTodayTQ() {
        Call<JSONObject> call_get_today_weather = ApiRequestService.getInstance(context).get_today_weather(MyPreferences.getPid(context), 0);
        call_get_today_weather.enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The response body is wrapped in HttpResult; an unsuccessful result shows its
                // message, and network failures show the connect_failure string.
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                } else {
                    JSONObject result = httpResult.getResult();
                    if (result != null) {


                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    public void onBackdialog(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity and then still passes the key to the superclass.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must get the same lifecycle events as the activity; onPause and onDestroy below
        // forward them as well.
        mapView.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
