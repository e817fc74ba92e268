/*
 * Lets the user pick a place near the device's current location and returns it to the caller as an
 * activity result. onCreate reads the launch extras, binds the views, requests location permission
 * and starts a one-shot location request. MyLocationListener stores the fix, draws a marker and
 * asks the GeoCoder for a reverse lookup. The lookup's callback refills the POI list shared with
 * the adapter and posts a message so the handler refreshes the rows. Picking a row calls submit
 * back from the adapter, and the title bar's right button returns either the chosen POI or a
 * no-location result. Map work runs only when noShowMap is false.
 */
package com.lanlevio.youneed.project.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.project.adapter.LocNearAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectMapInfoActivity extends UI implements BDLocationListener, OnGetGeoCoderResultListener, LocNearAddressAdapter.mapSubmit {
    /**
     * Static, so one map from list index to checked flag is shared by every instance of this
     * activity and by the adapter it is handed to. onGetReverseGeoCodeResult resets it to false
     * for each index of the new POI list.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    int locationType;
    LatLng currentLatLng;
    @Bind(R.id.btn_select)
    Button btnSelect;
    String address;
    private LocNearAddressAdapter nearAddressAdapter;
    private LocationClient locationClient;
    private String poiName;
    private BDLocation bdLocation;
    private double latitude;
    @Bind(R.id.ll_noshow_loc)
    LinearLayout llNoshowLoc;
    @Bind(R.id.location_ing_tv)
    TextView locationIngTv;
    @Bind(R.id.lv_location_nearby)
    ListView lvLocNear;
    private double longitude;
    @Bind(R.id.map_fl)
    FrameLayout mapFl;
    private List<PoiInfo> poiList;
    private boolean permissionGranted;
    private BaiduMap baiduMap;
    private Marker marker;
    private MapStatusUpdate mapStatusUpdate;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Index into poiList that the confirm button returns. It stays 0 until submit runs, so
     * confirming without a pick returns the first POI.
     */
    int selectedPos = 0;
    GeoCoder geoCoder = null;
    MapView mapView = null;
    /**
     * When true, the map frame is hidden and baiduMap is never assigned, so each map call below
     * checks this flag first.
     */
    private boolean noShowMap = false;
    /**
     * When false, the no-location row is shown, letting the user confirm without choosing a POI.
     */
    private boolean dismissLoc = true;

    private String title = "定位地点";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before setContentView inflates the layout that holds R.id.mapview.
        SDKInitializer.initialize(getApplicationContext());
        noShowMap = getIntent().getBooleanExtra("noShowMap", false);
        // Falls back to the field's initial true when the extra is absent.
        dismissLoc = getIntent().getBooleanExtra("dismissLoc", dismissLoc);
        locationType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        locationClient = new LocationClient(getApplicationContext());
        // Fixes are delivered to MyLocationListener, not to the activity's own empty
        // onReceiveLocation.
        locationClient.registerLocationListener(myLocationListener);
        setContentView(R.layout.act_project_mapinfo);
        // Must follow setContentView, because binding looks up the five @Bind views in the
        // inflated layout.
        ButterKnife.bind(this);
        requestLocationPermission();
        new TitleBuilder(ProjectMapInfoActivity.this).setCancel()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setMiddleTitleText(title)
                .setRightText("确定")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // btnSelect is made visible by tapping the no-location row and hidden
                        // again by submit. While it is visible, the result carries noLoc=true with
                        // the last known address and poiName and no coordinates.
                        if (btnSelect.getVisibility() == View.VISIBLE) {
                            setResult(1008, new Intent().
                                    putExtra("noLoc", true).
                                    putExtra("address", address).
                                    putExtra("poi", poiName));
                            finish();
                        } else {
                            if (poiList != null && poiList.size() > 0) {
                                Log.i("123", latitude + "" + longitude + currentLatLng.latitude + "");
                                // Uses selectedPos. For example, after the user taps row 2, submit
                                // sets it to 2, and this returns that POI's address, name and
                                // coordinates under result code 1008.
                                address = poiList.get(selectedPos).address;
                                poiName = poiList.get(selectedPos).name;
                                double lat = poiList.get(selectedPos).location.latitude;
                                double lng = poiList.get(selectedPos).location.longitude;
                                Log.i("123", address + lat + lng);
                                setResult(1008, new Intent().
                                        putExtra("address", address).
                                        putExtra("poi", poiName).
                                        putExtra("lat", poiList.get(selectedPos).location.latitude).
                                        putExtra("lng", poiList.get(selectedPos).location.longitude)
                                );
                                finish();
                            } else {
                                // No reverse-lookup POIs have arrived yet, so the screen stays
                                // open and only shows a toast.
                                YUtils.showToast("暂时没有数据，请稍后再尝试");
                            }

                        }
                    }
                })
                .setLeftText("取消");
        poiList = new ArrayList<>();
        // The adapter gets this same poiList instance, so clearing and refilling it in
        // onGetReverseGeoCodeResult changes the rows once notifyDataSetChanged runs. Row picks
        // come back through submit.
        nearAddressAdapter = new LocNearAddressAdapter(context, poiList, isSelected, this);
        lvLocNear.setAdapter(nearAddressAdapter);
        lvLocNear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapview);


        // With the map hidden, baiduMap stays null, so showMarker, submit and both geocode
        // callbacks check noShowMap before touching it.
        if (noShowMap) {
            mapFl.setVisibility(View.GONE);
        } else {
            baiduMap = mapView.getMap();
            mapView.showZoomControls(false);

        }
        if (!dismissLoc) {
            llNoshowLoc.setVisibility(View.VISIBLE);
            // Tapping the row shows btnSelect and clears the adapter's checked position, switching
            // the confirm button to the no-location result.
            llNoshowLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnSelect.setVisibility(View.VISIBLE);
                    nearAddressAdapter.clearCheckPos();
                }
            });
        } else {
            llNoshowLoc.setVisibility(View.GONE);
        }
        // Starts the first location request. onResume, which runs after onCreate, calls start
        // again.
        configureLocation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity without setting a result, and the key event is still
            // passed on to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume asks for a fresh fix. With a scan span of 0, each start delivers one result.
        if (locationClient != null)
            locationClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed even when its frame was hidden. The client is stopped so no
        // further fixes arrive.
        mapView.onDestroy();
        if (locationClient != null)
            locationClient.stop();
    }


    private void requestLocationPermission() {
        // Request code 1001 links this request to the @OnMPermissionGranted and
        // @OnMPermissionDenied handlers below.
        MPermission.with(this)
                .setRequestCode(1001)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();

    }

    /**
     * 设置定位参数
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系，配合百度地图使用bd09ll
        option.setScanSpan(0);//设置发起定位请求的间隔，0即仅定位一次
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(false);//设置不使用gps
        option.setLocationNotify(true);//设置当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//设置过滤gps仿真结果
        // The options are set before start so that the first request uses them.
        locationClient.setLocOption(option);
        locationClient.start();
    }


    // 定位监听
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                ProjectMapInfoActivity.this.bdLocation = bdLocation;
                latitude = ProjectMapInfoActivity.this.bdLocation.getLatitude();
                longitude = ProjectMapInfoActivity.this.bdLocation.getLongitude();
                currentLatLng = new LatLng(latitude, longitude);
                // The reverse lookup is asynchronous. Its result arrives in
                // onGetReverseGeoCodeResult, which later overwrites address and redraws the marker
                // at the result's location.
                geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(currentLatLng));
                // An interim address taken from the fix itself, used until the reverse lookup
                // replaces it.
                address = ProjectMapInfoActivity.this.bdLocation.getAddress().address;
                if (!noShowMap)
                    showMarker(latitude, longitude, address);

            }
        }
    }

    /**
     * 添加覆盖物
     */
    private void showMarker(double lat, double lng, String addr) {

        // The click listener is attached only when a map exists. A tap opens BaiduMapActivity with
        // the last fix, and is skipped while both coordinates are still 0, which means no fix has
        // been stored.
        if (baiduMap != null) {
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (latitude != 0 || longitude != 0) {
                        context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", latitude).putExtra("lng", longitude));
                    }

                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
        }
        LatLng point = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_needle))
                .zIndex(4)
                .draggable(false);
        // Places the needle marker and animates the map to zoom level 15 centered on the point.
        // All map gestures are then turned off.
        marker = (Marker) baiduMap.addOverlay(markerOptions);
        mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, 15);
        baiduMap.animateMapStatus(mapStatusUpdate);
        UiSettings settings = baiduMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }

    @Override
    public void submit(int position) {
        // Called by the adapter when a row is chosen. It stores the index for the confirm button
        // and marks that row as checked before redrawing the list.
        selectedPos = position;
        nearAddressAdapter.setCheckPositipon(position);
        nearAddressAdapter.notifyDataSetChanged();
        // Hiding btnSelect switches the confirm button back to returning the chosen POI.
        btnSelect.setVisibility(View.GONE);
        if (!noShowMap) {
            // Replaces every overlay with one marker at the chosen POI and moves the map there
            // without changing the zoom.
            baiduMap.clear();

            baiduMap.addOverlay(
                    new MarkerOptions()
                            .position(poiList.get(position).location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_needle)));
            baiduMap.setMapStatus(
                    MapStatusUpdateFactory.newLatLng(poiList.get(position).location));
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets MPermission dispatch to the annotated 1001 handlers. The loop then shows
        // an alert if any permission in the result was denied; for example, fine denied with
        // coarse granted still alerts.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        boolean faildLocation = false;
        if (grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    faildLocation = true;
                    break;
                }
            }
        }
        if (faildLocation) {
            YUtils.NomalAlert(context, "定位失败", "请检查手机是否开启定位功能\n并允许“天天建道”访问位置信息\n如问题未解决，请拨打400-000-0000", "确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
        }
    }


    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        permissionGranted = true;
    }

    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        permissionGranted = false;
        YUtils.showToast("读取位置信息失败，请在设置中允许读取位置权限");


    }

    // 地址转换经纬度
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null or failed result shows a toast and leaves the map unchanged.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            YUtils.showToast("抱歉，未能找到结果");
            return;
        }
        Log.e("onGetGeoCodeResult", geoCodeResult.getAddress());
        if (!noShowMap) {
            baiduMap.clear();
            baiduMap.addOverlay(
                    new MarkerOptions()
                            .position(geoCodeResult.getLocation())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_needle)));
            baiduMap.setMapStatus(
                    MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
        }
        YUtils.showToast(String.format("纬度：%f 经度：%f",
                geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude));
    }

    // 经纬度转换地址
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure, the POI list, the selection flags and the locating text are left as they
        // were.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            YUtils.showToast("抱歉，未能找到结果");
            return;
        }
        if (reverseGeoCodeResult != null) {
            Log.e("onGetGeoCodeResult", reverseGeoCodeResult.getAddress());
            address = reverseGeoCodeResult.getAddress();
            // Hides the locating text once any successful lookup returns, even one that has no
            // POIs.
            locationIngTv.setVisibility(View.GONE);
            if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                // New POIs replace any already in the list, and selection flags are reset
                // for every index.
                poiList.clear();
                poiList.addAll(reverseGeoCodeResult.getPoiList());
                if (poiList != null && poiList.size() > 0) {
                    // Until the user picks a row, poiName holds the first POI's address.
                    poiName = poiList.get(0).address;
                    for (int i = 0; i < poiList.size(); i++)
                        isSelected.put(i, false);
                }
                // The adapter refresh is posted to handler rather than called directly; the
                // handler's what 0 case runs notifyDataSetChanged.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }

        // Runs even when no POIs came back, replacing all overlays with one marker at the lookup's
        // location.
        if (!noShowMap) {
            baiduMap.clear();
            baiduMap.addOverlay(
                    new MarkerOptions()
                            .position(reverseGeoCodeResult.getLocation())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_needle)));
            baiduMap.setMapStatus(
                    MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
        }
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is acted on; any other code is ignored.
            switch (msg.what) {
                case 0:
                    nearAddressAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

}
