/*
 * Runs the work sign-in and sign-out screen. It reads project, user and schedule data from the
 * launching intent, asks for location permission, checks that GPS is on, takes one Baidu location
 * fix, reverse-geocodes it and draws the user's and the project's markers on the map. The location
 * listener fills myLat, myLng, poiName and currentAddress first. The reverse-geocode callback then
 * overwrites currentAddress and poiName and enables the sign button, and trySign reads those
 * values. Signing first asks the server whether the project is enabled and only then posts the
 * record through createSign. A Timer-driven countdown posts label changes to TimeHandler and digit
 * updates to the UI thread.
 */
package com.lanlevio.youneed.app.sign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.project.adapter.LocNearAddressAdapter;
import com.lanlevio.youneed.uploadfile.bean.FileBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity implements the Baidu location and geocoder listeners itself, but only
 * onGetReverseGeoCodeResult does work; location fixes arrive through the inner MyLocationListener.
 * The adapter interface delivers taps on nearby-place rows to submit.
 */
public class NewSignNewActivity extends UI implements BDLocationListener, OnGetGeoCoderResultListener, LocNearAddressAdapter.mapSubmit {
    @Bind(R.id.gv_imgs)
    NoScrollGridView gvImgs;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_sign_address)
    TextView tvSignAddress;
    @Bind(R.id.iv_sign)
    TextView ivSign;
    @Bind(R.id.tv_pos_baidu)
    TextView tv_pos_baidu;
    private TitleBuilder titleBuilder;
    /**
     * Set from the "type" intent extra, which defaults to 0 when absent. It selects both the title
     * text and the sign button label.
     */
    int signType;// 2 下班签退，其余为上班签到
    private boolean permissionGranted = false;
    private QMUIDialog permissionDialog;

    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private ArrayList<FileBean> files = new ArrayList<>();
    private ArrayList<FileBean> attachFiles = new ArrayList<>();
    private ArrayList<FileBean> imageFiles = new ArrayList<>();
    private int pendingCount = 0;

    /**
     * Both default to -1 when the extras are missing. The address click handler treats -1 as no
     * position, while showMapMarkers only skips the project marker when a value is exactly 0.
     */
    private double projectLat, projectLng;
    private String projectIcon, userIcon, userName, projectAddress;

    private MyLocationListener locationListener = new MyLocationListener();
    private LocationClientOption locationOption;
    private LocationClient locationClient;

    private LatLng projectLatLng, myLatLng;
    @Bind(R.id.lv_location_nearby)
    ListView lvLocNear;
    /**
     * Static, so one map is shared by every instance of this activity and outlives each of them.
     * It is handed to the adapter and reset to false per row whenever new geocoder places arrive.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private BaiduMap baiduMap;
    private View projectMarkerView, myMarkerView;
    private Marker projectMarker, myMarker;
    private MapStatusUpdate mapStatusUpdate;

    private BDLocation myLocation;
    /**
     * Zero until a fix arrives. Only the location listener and signWithMockLocation set them, and
     * createSign sends them as the signed position.
     */
    private double myLat, myLng;
    private List<PoiInfo> poiInfos;
    private LatLng currentLatLng;
    private String currentAddress;
    private String poiName;
    private GeoCoder geoCoder = null;
    private LocNearAddressAdapter nearAdapter;
    String extraInfo1;
    String extraInfo2;
    private File_Group fileGroup;
    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.txtTime)
    TextView tvTime;
    @Bind(R.id.tv_time_tag)
    TextView tvTimeTag;
    @Bind(R.id.tv_rest_tag)
    TextView tvRestTag;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.location_ing_tv)
    TextView locationIngTv;
    @Bind(R.id.tv_project_address)
    TextView tvPAddress;
    @Bind(R.id.resign_iv)
    ImageView resignIv;

    private SignTimeSet signTimeSet;

    /**
     * Created on the main thread with the no-argument Handler constructor, so its messages are
     * handled on the main looper. The Timer thread sends to it to change the label text.
     */
    private TimeHandler timeHandler = new TimeHandler();
    private String dateStr;
    private boolean hasLocationPermission = true;
    private int selectedIndex = 0;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private Date dayStart, dayEnd, currentDate;
    private Date firstSignTime, secondSignTime;
    private long remainingSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before setContentView because the inflated layout contains a MapView, and the Baidu
        // map SDK must be initialised before its views are created.
        SDKInitializer.initialize(getApplicationContext());
        signType = getIntent().getIntExtra("type", 0);
        projectLat = getIntent().getDoubleExtra("pLat", -1);
        projectLng = getIntent().getDoubleExtra("pLng", -1);
        projectIcon = getIntent().getStringExtra("pIcon");
        userIcon = getIntent().getStringExtra("uIcon");
        userName = getIntent().getStringExtra("uname");
        projectAddress = getIntent().getStringExtra("pAddress");
        // May be null when the extra is missing; isTodayWorkday then treats every day as a
        // workday.
        signTimeSet = (SignTimeSet) getIntent().getSerializableExtra("signtime");
        // The client is created and given its listener here, but it has no options until
        // setupLocationClient runs after the permission and GPS checks pass.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 请求定位权限
        requestLocationPermission();

        // setContentView must come before ButterKnife.bind, since the binder looks views up in the
        // inflated layout and fails on any missing id.
        setContentView(R.layout.act_appitem_sign_create_new);
        ButterKnife.bind(this);
        // The adapter holds this same list object, so the geocode callback refills it in place and
        // calls notifyDataSetChanged instead of building a new list.
        poiInfos = new ArrayList<>();
        nearAdapter = new LocNearAddressAdapter(context, poiInfos, isSelected, this);
        lvLocNear.setAdapter(nearAdapter);
        // 重新定位
        resignIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Starts another fix. The listener stops the client again after each result, so
                // every tap yields one new location followed by one reverse geocode.
                if (locationClient != null) {
                    locationClient.start();
                }
            }
        });

        // 项目地址
        if (!TextUtils.isEmpty(projectAddress))
        {
            tvPAddress.setText(projectAddress);
            tvPAddress.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!YUtils.isFastDoubleClick()) {
                        // -1 is the default of the pLat and pLng extras, so the map page opens
                        // only when both were supplied, and repeated fast taps are dropped.
                        if (projectLat != -1 && projectLng != -1) {
                            context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", projectLat).putExtra("lng", projectLng));
                        }
                    }
                }
            });

        }
        tvProject.setText(TTJDApplication.getHolder().getPTitle(this));

        mapView.showZoomControls(false);
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        titleBuilder = new TitleBuilder(this).setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaving with typed text or attached photos goes through YUtils.backTixing
                // instead of finishing directly; an empty form closes at once.
                if (etContent.getText().toString().length() > 0 || (photos != null && photos.size() > 0)) {
                    YUtils.backTixing(NewSignNewActivity.this);
                } else {
                    finish();
                }
            }
        }).setMiddleTitleText(signType == 2 ? " 下班签退" : " 上班签到").setLeftText("取消");
        if (signType == 2) {
            ivSign.setText("签  退");
        }
        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                trySign();
            }
        });

        // 指定用户可长按快捷签到
        if (MyPreferences.getUid(context) == 32680 || MyPreferences.getUid(context) == 36476) {
            ivSign.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    YUtils.comfirmAlert(NewSignNewActivity.this, "快捷签到", "确定", new QMUIDialogAction.ActionListener() {
                        @Override public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            signWithMockLocation();
                        }
                    });
                    return true;
                }
            });
        }
        tvSignAddress.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both coordinates stay 0 until a fix or the quick-sign path sets them, so the map
                // page opens only once a position is known.
                if (myLat != 0 || myLng != 0) {
                    context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", myLat).putExtra("lng", myLng));
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                etContent.getText().toString();
            }
        });
    }

    private void trySign() {
        // The fast-double-click guard drops repeated taps. Without a geocoded address no request
        // is sent at all, and the button stays usable.
        if (!YUtils.isFastDoubleClick()) {
            if (TextUtils.isEmpty(currentAddress)) {
                YUtils.showToast("暂未获取定位，请稍候重试");
                ivSign.setEnabled(true);
                return;
            }
            // The button stays disabled for the whole round trip. The error, failure and
            // disabled-project branches below re-enable it, and after a successful check
            // createSign's callbacks take over.
            YUtils.showProgressDialog(context);
            ivSign.setEnabled(false);
            ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject data = response.body();
                    HttpResult result = new HttpResult(data);
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            // Only an explicit true "enable" flag leads to createSign. The
                            // progress dialog stays up in that case and is dismissed by
                            // createSign's callbacks.
                            if (result.getResult().optBoolean("enable")) {
                                signWithCurrentLocation();
                            } else {
                                YUtils.dismissProgressDialog();
                                // A disabled project shows the server's filtered message. The
                                // button is re-enabled only when the user closes that alert.
                                YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", new QMUIDialogAction.ActionListener() {
                                    @Override public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        ivSign.setEnabled(true);

                                    }
                                });
                            }
                        }
                    } else {
                        // A non-success reply shows the filtered server message and re-enables the
                        // button; onFailure does the same for network errors, using a generic
                        // string.
                        YUtils.showToast(YUtils.filterMsg(result.getResult()));
                        YUtils.dismissProgressDialog();
                        ivSign.setEnabled(true);
                    }
                }

                @Override public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(R.string.connect_failure);
                    YUtils.dismissProgressDialog();
                    ivSign.setEnabled(true);
                }
            });
        }
    }

    private void signWithMockLocation() {
        if (!YUtils.isFastDoubleClick()) {
            Random random = new Random();
            // Adds 0 to 99 millionths of a degree to fixed base coordinates, because
            // (int)(Math.random()*100) is an integer from 0 to 99. A draw of 0.437 gives 43 *
            // 0.000001 = 0.000043. getFormatData then trims floating-point noise from the sum to
            // six decimals.
            myLat = 39.182399 + ((int) (Math.random() * 100) * 0.000001);
            myLat = getFormatData(myLat);
            myLng = 117.149172 + ((int) (Math.random() * 100) * 0.000001);
            myLng = getFormatData(myLng);
            // poiName and currentAddress are overwritten as fields too, so later signs see these
            // values until a new fix or geocode result replaces them.
            poiName = "演示中心";
            currentAddress = "示例街1号";

            createSign(myLat, myLng, poiName, currentAddress, extraInfo1, extraInfo2, null);
        }
    }

    public static double getFormatData(double src)
    {
        // new BigDecimal(double) keeps the exact binary value, and setScale(6, ROUND_HALF_UP) then
        // rounds it. For example, 117.14917251 becomes 117.149173 and 39.18239949 becomes
        // 39.182399.
        BigDecimal bigDecimal = new BigDecimal(src);
        return bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void signWithCurrentLocation() {
        // Sends the values last stored by the location listener and the geocode callback. A place
        // picked in the list through submit does not change them.
        createSign(myLat, myLng, poiName, currentAddress, extraInfo1, extraInfo2, null);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly here, so it skips the title-bar check for typed text
        // or photos.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The super call still runs after finish, so the key event is also passed on to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Starts a fix every time the screen resumes, including on return from the app-settings
        // and location-settings pages.
        if (locationClient != null) {
            locationClient.start();
        }

    }

    public void createSign(double lat, double lng, String poiStr, String dizhi, String nickname, String person, String dep_id) {
        // Posts the current project id, the fixed type "daka", the coordinates, the note typed in
        // etContent, poiStr and dizhi as one sign record.
        ApiRequestService.getInstance(context)
                .create_dakadata(MyPreferences.getPid(context), "daka", lat, lng, etContent.getText().toString(), poiStr, dizhi).enqueue(new Callback<JSONObject>() {
            @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // On success the activity finishes; on a server-side failure the button is
                // re-enabled for another try. The progress dialog is dismissed in both cases.
                if (result.isSuccess()) {
                    finish();
                } else {
                    ivSign.setEnabled(true);
                    YUtils.showToast("签到失败");
                }
                YUtils.dismissProgressDialog();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
                YUtils.showToast(R.string.connect_failure);
                ivSign.setEnabled(true);
            }
        });
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override public void onDestroy() {
        // The map view and geocoder are released before super.onDestroy. The location listener is
        // unregistered and the client stopped afterwards, so no further fix is delivered to this
        // activity.
        mapView.onDestroy();
        geoCoder.destroy();
        super.onDestroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Request code 1001 ties the outcome to the @OnMPermissionGranted(1001) and
        // @OnMPermissionDenied(1001) methods below.
        MPermission.with(this).setRequestCode(1001).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request();
    }

    /**
     * 配置并启动定位
     */
    private void setupLocationClient() {
        // Reached only once permission is granted and GPS is on. The options are built fresh on
        // each call and applied before start, so the very first fix already uses them.
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，设置定位模式
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；

        locationOption.setCoorType("bd09ll");
        // 可选，设置返回经纬度坐标类型
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；

        locationOption.setScanSpan(0);
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次

        locationOption.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息

        locationOption.setOpenGps(false);
        // 可选，设置是否使用gps

        locationOption.setLocationNotify(true);
        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        locationOption.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要位置语义化结果

        locationOption.setIsNeedLocationPoiList(true);
        // 可选，设置是否需要POI结果

        locationOption.setIgnoreKillProcess(false);
        // 可选，设置stop时是否不杀死定位服务进程

        locationOption.SetIgnoreCacheException(false);
        // 可选，设置是否收集CRASH信息

        locationOption.setEnableSimulateGps(false);
        // 可选，设置是否需要过滤GPS仿真结果

        locationClient.setLocOption(locationOption);
        // Each later locationClient.start, from onResume or the relocate button, reuses the
        // options set here.
        locationClient.start();
    }

    // 展示地图点
    private void showMapMarkers(final double lat, final double lng, final String nickName) {
        // Redraws the map for the given point. baiduMap.clear removes every overlay, then the user
        // marker and, when known, the project marker are added again, and the camera is moved.
        baiduMap = mapView.getMap();

        // myLatLng becomes the point being drawn, which after submit is the chosen place rather
        // than the device fix.
        myLatLng = new LatLng(lat, lng);
        // 我的位置设置
        myMarkerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_custom_marker, null);
        final TextView tv_name = (TextView) myMarkerView.findViewById(R.id.tv_name);
        final CircleImageView headView = (CircleImageView) myMarkerView.findViewById(R.id.iv_head);
        LinearLayout markerLL = (LinearLayout) myMarkerView.findViewById(R.id.marker_ll);
        markerLL.setBackgroundResource(R.drawable.kaoqin_zublue);

        // Glide loads the avatar asynchronously. When it arrives, the marker drawn below from the
        // avatar-less view is removed and a new one is built from the same view, now showing the
        // image.
        GlideLoadUtils.getInstance().glideLoadAsBitmap(context, userIcon, 0, new SimpleTarget<Bitmap>() {

            @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                headView.setImageBitmap(resource);

                if (myMarker != null) {
                    myMarker.remove();
                }

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(myMarkerView);
                OverlayOptions option = new MarkerOptions().position(myLatLng).icon(bitmap).zIndex(4).draggable(false);
                myMarker = (Marker) baiduMap.addOverlay(option);
            }
        });
        tv_name.setText(userName);
        // fromView snapshots the view as it is at this moment, which is why the marker is built
        // again in the Glide callback once the image has been set.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(myMarkerView);
        OverlayOptions option = new MarkerOptions().position(myLatLng).icon(bitmap).zIndex(4).draggable(false);

        baiduMap.clear();
        myMarker = (Marker) baiduMap.addOverlay(option);

        // A project coordinate of exactly 0 skips the project marker and uses a fixed zoom of 15.
        // The -1 defaults still pass this check.
        if (projectLat != 0 && projectLng != 0) {
            // 项目位置设置

            projectLatLng = new LatLng(projectLat, projectLng);

            projectMarkerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_custom_project_marker, null);
            final TextView t_name = (TextView) projectMarkerView.findViewById(R.id.tv_name);
            final CircleImageView headView2 = (CircleImageView) projectMarkerView.findViewById(R.id.iv_head);

            GlideLoadUtils.getInstance().glideLoadAsBitmap(context, projectIcon, 0, new SimpleTarget<Bitmap>() {

                @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                    headView2.setImageBitmap(resource);

                    if (projectMarker != null) {
                        projectMarker.remove();
                    }

                    BitmapDescriptor projectbitmap = BitmapDescriptorFactory.fromView(projectMarkerView);
                    OverlayOptions projectoption = new MarkerOptions().position(projectLatLng).icon(projectbitmap).zIndex(4).draggable(false);
                    projectMarker = (Marker) baiduMap.addOverlay(projectoption);
                }
            });

            t_name.setText("项目地点");
            t_name.setVisibility(View.VISIBLE);
            BitmapDescriptor projectBitmap = BitmapDescriptorFactory.fromView(projectMarkerView);

            OverlayOptions projectOption = new MarkerOptions().position(projectLatLng).icon(projectBitmap).title(projectAddress).zIndex(4).draggable(false);
            projectMarker = (Marker) baiduMap.addOverlay(projectOption);

            // 动态计算缩放率
            float zoomLevel = calcZoomLevel(myLatLng, projectLatLng);
            // The camera centres on the user's point, with a zoom picked by calcZoomLevel from the
            // distance to the project.
            mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(myLatLng, zoomLevel);

        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(myLatLng, 15);
        }

        baiduMap.animateMapStatus(mapStatusUpdate);
        // 更新地图状态

        UiSettings settings = baiduMap.getUiSettings();
        // All gestures are enabled first and tilt and rotation are switched off afterwards, so the
        // order of these calls matters; only pan and zoom remain.
        settings.setAllGesturesEnabled(true);
        // 允许所有手势

        settings.setOverlookingGesturesEnabled(false);
        // 禁用俯视手势

        settings.setRotateGesturesEnabled(false);
        // 禁用旋转手势

        settings.setZoomGesturesEnabled(true);
        // 允许缩放手势

    }

    @Override public void onReceiveLocation(BDLocation location) {}

    @Override public void onGetGeoCodeResult(GeoCodeResult result) {}

    // 反地理编码回调
    @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Any error leaves the sign button, currentAddress and the place list as they were, so
        // trySign keeps using the listener's address if one was set.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            YUtils.showToast("抱歉，未能找到结果");
            return;
        }

        if (result != null) {
            Log.e("onGetGeoCodeResult", result.getAddress());
            locationIngTv.setVisibility(View.GONE);
            // A geocode result is what turns the sign button orange and enables it, marking that
            // an address is available.
            ivSign.setBackgroundResource(R.drawable.round_orange_90dp);
            ivSign.setEnabled(true);
            // Replaces the address stored by the location listener with the geocoder's address;
            // this is the value trySign checks and createSign sends.
            currentAddress = result.getAddress();
            if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                poiInfos.clear();
                poiInfos.addAll(result.getPoiList());
                if (poiInfos != null && poiInfos.size() > 0) {
                    // poiName here takes the first place's address text, not its name, and
                    // replaces the name chosen in the location listener.
                    poiName = poiInfos.get(0).address;
                    for (int i = 0; i < poiInfos.size(); i++) {
                        // Every row is reset to unselected in the shared isSelected map. Entries
                        // for indexes beyond the new list size are left as they were.
                        isSelected.put(i, false);
                    }
                }
                nearAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override public void submit(int position) {
        // Called by the adapter with the tapped row index. It marks that row and redraws the
        // markers centred on the place's coordinates. myLat, myLng and currentAddress are not
        // changed, so the signed position stays the device fix.
        selectedIndex = position;
        nearAdapter.setCheckPositipon(position);
        nearAdapter.notifyDataSetChanged();
        showMapMarkers(poiInfos.get(position).location.latitude, poiInfos.get(position).location.longitude, currentAddress);
    }

    // 权限组检查手机的定位权限的函数
    private boolean allGranted(int[] grants) {
        // Returns false on the first entry that is not granted, and true for an empty array. For
        // example, {PERMISSION_GRANTED, PERMISSION_DENIED} gives false.
        for (int i : grants) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission is told first so its annotated callbacks can run; this method then makes its
        // own decision from grantResults. An empty result array, as Android reports for an
        // interrupted request, changes nothing here.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (!allGranted(grantResults)) {
                // A refusal also clears hasLocationPermission. A grant dismisses any open denial
                // dialog before moving on to the GPS check.
                showPermissionDeniedDialog();
                hasLocationPermission = false;
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                checkLocationSettings();
            }
        }
    }

    /**
     * 显示权限被拒绝的对话框
     */
    private void showPermissionDeniedDialog() {
        // Built once and reused. It cannot be dismissed by back or outside taps, so the user must
        // either leave the screen or open the app settings page, which returns through
        // onActivityResult with 1200.
        if (permissionDialog == null) {
            permissionDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage(R.string.notifyMsg)
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    }).addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
                        @Override public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            openAppSettings();
                        }
                    }).create();
            permissionDialog.setCancelable(false);
        }
        permissionDialog.show();
    }

    /**
     * MPermission 权限回调 - 允许
     */
    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        // Marks the permission as held and moves on to the GPS check, the last step before
        // setupLocationClient.
        permissionGranted = true;
        checkLocationSettings();
    }

    /**
     * MPermission 权限回调 - 拒绝
     */
    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        // Shows the same non-cancelable dialog as the direct result path.
        permissionGranted = false;
        showPermissionDeniedDialog();
    }

    /**
     * 检查今天是否为工作日（允许上下班）
     */
    private boolean isTodayWorkday() {
        // Also refreshes currentDate. The weekday string is matched by its Chinese day character,
        // so a string containing 三 with isDay3() false returns false. Without a signTimeSet, every
        // day counts as a workday.
        currentDate = new Date();
        String weekStr = TimeUtil.getWeekOfDate(currentDate);
        if (signTimeSet != null) {
            if (weekStr.contains("一") && !signTimeSet.isDay1()) {
                return false;
            }
            if (weekStr.contains("二") && !signTimeSet.isDay2()) {
                return false;
            }
            if (weekStr.contains("三") && !signTimeSet.isDay3()) {
                return false;
            }
            if (weekStr.contains("四") && !signTimeSet.isDay4()) {
                return false;
            }
            if (weekStr.contains("五") && !signTimeSet.isDay5()) {
                return false;
            }
            if (weekStr.contains("六") && !signTimeSet.isDay6()) {
                return false;
            }
            if (weekStr.contains("日") && !signTimeSet.isDay7()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新倒计时显示
     */
    private void showCountdown(long hours, long minutes, long seconds, boolean isBehind) {
        // Pads each part below 10 with a leading zero, so 3725 seconds splits into 1 h, 2 m, 5 s
        // and renders as "01 h 02 m 05 s". buildTimeSpan styles fixed character positions, so this
        // layout relies on two-digit hours; 100 hours or more shifts them.
        String s = (hours > 9 ? hours : ("0" + hours)) + " h " + (minutes > 9 ? minutes : ("0" + minutes)) + " m " + (seconds > 9 ? seconds : ("0" + seconds)) + " s";
        tvTime.setText(buildTimeSpan(s, isBehind));
    }

    /**
     * 设置时间文字颜色
     */
    private SpannableString buildTimeSpan(String text, boolean isBehind) {
        SpannableString spannableString = new SpannableString(text.toString());
        // The span pairs cover characters 0–2, 5–7 and 10–12, which are the hour, minute and
        // second digits of "HH h MM m SS s". All three turn red when isBehind and theme blue
        // otherwise. getDimension returns pixels, matching the pixel size AbsoluteSizeSpan(int)
        // expects.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(isBehind ? R.color.red : R.color.blue_theme));
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.ts_90));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(isBehind ? R.color.red : R.color.blue_theme));
        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.ts_90));
        ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(!isBehind ? R.color.blue_theme : R.color.red));
        AbsoluteSizeSpan span5 = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.ts_90));
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span1, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span2, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span3, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span4, 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span5, 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 计算地图缩放级别
     */
    private float calcZoomLevel(LatLng latLng1, LatLng latLng2) {
        // Returns 22 - i for the first threshold, in metres, that exceeds the distance. For 300 m
        // the first larger entry is 500 at index 3, giving 19. A 30 m gap gives 22, and exactly 50
        // m gives 21 because the test is strictly greater.
        int[] zoomArr = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        double distance = DistanceUtil.getDistance(latLng1, latLng2);// 两点距离（单位：米）
        for (int i = 0; i < zoomArr.length; i++) {
            if (zoomArr[i] - distance > 0) {
                return 19 - i + 3;
            }
        }
        return 16f;// 超出数组范围时使用默认值
    }

    /**
     * 倒计时开启
     */
    private void startCountdown(final int countDownType) {
        // Without both sign times the countdown never starts and its label is hidden.
        if (firstSignTime != null && secondSignTime != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are replaced with
            // new objects. Cancelling the old ones first stops the previous per-second updates.
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            } else {
                countdownTimer.cancel();
                countdownTimer = null;
                countdownTimer = new Timer();
            }
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
                // Both branches create the same task; they differ only in whether an old task was
                // cancelled first.
                countdownTask = new TimerTask() {
                    @Override public void run() {
                        // Runs on the Timer thread every second, in whole seconds: countDownType 0
                        // counts against firstSignTime and 1 against secondSignTime. Label changes
                        // go through timeHandler and digits through runOnUiThread, because views
                        // may only be touched on the main thread.
                        long time = System.currentTimeMillis() / 1000;
                        boolean isBehind = false;
                        long diff = 0;
                        if (time <= firstSignTime.getTime() / 1000 && countDownType == 0) {
                            timeHandler.sendEmptyMessage(0);// 距离上班时间还有
                            diff = (firstSignTime.getTime() / 1000) - time;
                            isBehind = false;
                        } else if (time > firstSignTime.getTime() / 1000 && countDownType == 0) {
                            timeHandler.sendEmptyMessage(1);// 上班时间已过
                            diff = time - (firstSignTime.getTime() / 1000);
                            isBehind = true;
                        } else if (time <= secondSignTime.getTime() / 1000 && countDownType == 1) {
                            timeHandler.sendEmptyMessage(2);// 距离下班时间还有
                            diff = (secondSignTime.getTime() / 1000) - time;
                            isBehind = false;
                        } else if (time > (secondSignTime.getTime() / 1000) && countDownType == 1) {
                            timeHandler.sendEmptyMessage(3);// 下班时间已过
                            diff = time - (secondSignTime.getTime() / 1000);
                            isBehind = true;
                        } else if (time > dayEnd.getTime() / 1000) {
                            timeHandler.sendEmptyMessage(4);// 今日结束
                            return;
                        }
                        remainingSeconds = diff;
                        // Splits the difference into parts. For diff 5000, hours is 1, minutes is
                        // (5000 - 3600) / 60 = 23, and seconds is 5000 % 60 = 20.
                        long hours = remainingSeconds / 3600;// 小时
                        long minutes = (remainingSeconds - (hours * 3600)) / 60;// 分钟
                        final boolean finalIsBehind = isBehind;
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showCountdown(hours, minutes, remainingSeconds % 60, finalIsBehind);// 秒
                            }
                        });
                    }
                };
            } else {
                countdownTask = new TimerTask() {
                    @Override public void run() {
                        long time = System.currentTimeMillis() / 1000;
                        boolean isBehind = false;
                        long diff = 0;
                        if (time <= firstSignTime.getTime() / 1000 && countDownType == 0) {
                            timeHandler.sendEmptyMessage(0);// 距离上班时间还有
                            diff = (firstSignTime.getTime() / 1000) - time;
                            isBehind = false;
                        } else if (time > firstSignTime.getTime() / 1000 && countDownType == 0) {
                            timeHandler.sendEmptyMessage(1);// 上班时间已过
                            diff = time - (firstSignTime.getTime() / 1000);
                            isBehind = true;
                        } else if (time <= secondSignTime.getTime() / 1000 && countDownType == 1) {
                            timeHandler.sendEmptyMessage(2);// 距离下班时间还有
                            diff = (secondSignTime.getTime() / 1000) - time;
                            isBehind = false;
                        } else if (time > (secondSignTime.getTime() / 1000) && countDownType == 1) {
                            timeHandler.sendEmptyMessage(3);// 下班时间已过
                            diff = time - (secondSignTime.getTime() / 1000);
                            isBehind = true;
                        } else if (time > dayEnd.getTime() / 1000) {
                            timeHandler.sendEmptyMessage(4);// 今日结束
                            return;
                        }
                        remainingSeconds = diff;
                        long hours = remainingSeconds / 3600;// 小时
                        long minutes = (remainingSeconds - (hours * 3600)) / 60;// 分钟
                        final boolean finalIsBehind = isBehind;
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showCountdown(hours, minutes, remainingSeconds % 60, finalIsBehind);// 秒
                            }
                        });
                    }
                };
            }
            // 启动定时器
            if (countdownTimer != null && countdownTask != null) {
                // The first run happens at once, then one every 1000 ms.
                countdownTimer.schedule(countdownTask, 0, 1000);
            }
        } else {
            tvTimeTag.setVisibility(View.GONE);
        }

    }

    /**
     * 检查GPS是否已开启
     */
    private boolean isGpsEnabled() {
        // Checks only the GPS provider, so a device with network location on but GPS off still
        // gets the settings prompt.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 comes from openAppSettings and 1201 from the GPS prompt in checkLocationSettings.
        // The result code is ignored because the state is checked again either way.
        if (requestCode == 1200) {
            // 从应用权限设置页返回，重新检查权限
            requestLocationPermission();
        } else if (requestCode == 1201) {
            // 从GPS设置页返回，重新检查GPS
            checkLocationSettings();
        }
    }

    class TimeHandler extends Handler {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 to 3 only change tvTimeTag's text; the countdown digits are set separately
            // by the timer task.
            switch (msg.what) {
                case 0:
                    tvTimeTag.setText("距离上班时间还有：");
                    break;
                case 1:
                    tvTimeTag.setText("上班时间已过：");
                    break;
                case 2:
                    tvTimeTag.setText("距离下班时间还有：");
                    break;
                case 3:
                    tvTimeTag.setText("下班时间已过：");
                    break;
                case 4:
                    // 今日结束
                    firstSignTime = YUtils.stringDateToDate(dateStr + " " + signTimeSet.getFirst_time(), "yyyy-MM-dd HH:mm");
                    secondSignTime = YUtils.stringDateToDate(dateStr + " " + signTimeSet.getSecond_time(), "yyyy-MM-dd HH:mm");
                    dayStart = YUtils.stringDateToDate(dateStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    dayEnd = YUtils.stringDateToDate(dateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    if (!isTodayWorkday())// 今天休息
                    {
                        tvRestTag.setVisibility(View.VISIBLE);
                        tvTimeTag.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    } else {
                        tvRestTag.setVisibility(View.VISIBLE);
                        tvTimeTag.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.GONE);
                    }
                    // 开启定时
                    startCountdown(0);
                    break;
            }
        }
    }

    /**
     * 百度定位回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override public void onReceiveLocation(final BDLocation location) {
            // Receive Location
            if (location != null) {
                // Stops the client at once, so one start gives one handled fix. The coordinates
                // are stored before the asynchronous reverse geocode, whose result later
                // overwrites currentAddress and poiName.
                locationClient.stop();
                myLocation = location;
                myLat = myLocation.getLatitude();
                myLng = myLocation.getLongitude();
                currentLatLng = new LatLng(myLat, myLng);
                geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(currentLatLng));
                // poiName is cleared before the search, so a fix without named places does not
                // keep the previous name; the first place with a non-null name wins.
                List poiList = location.getPoiList();
                // 找名字
                poiName = null;
                if (poiList != null && poiList.size() > 0) {
                    for (Object p : poiList) {
                        if (((Poi) p).getName() != null) {
                            poiName = ((Poi) p).getName();
                            break;
                        }
                    }
                }
                currentAddress = myLocation.getAddress().address;// 详细地址

                // Markers are drawn only when the fix carries an address. Otherwise the status
                // text shows the locating message and the map keeps its previous state.
                if (currentAddress != null) {
                    tv_pos_baidu.setText("我的位置：" + currentAddress);
                    showMapMarkers(myLat, myLng, currentAddress);
                } else {
                    tv_pos_baidu.setText("定位中...");
                }

                // The rest only builds a diagnostic log entry. Of its branches, only the
                // network-exception and criteria-exception cases also show a toast.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    // 运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不通导致定位失败，请检查网络是否通畅");
                    YUtils.showToast("网络不通导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append
                            ("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    YUtils.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                sb.append("\nlocationdescribe : ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                List<Poi> list = location.getPoiList();// POI数据
                if (list != null) {
                    sb.append("\npoilist size = : ");
                    sb.append(list.size());
                    for (Poi p : list) {
                        sb.append("\npoi= : ");
                        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                // Logged at info level under a fixed tag; nothing else reads the built string.
                Log.i("BaiduLocationApiDem", sb.toString());
            }
        }
    }

    /**
     * 打开App系统设置页面
     */
    private void openAppSettings() {
        // Opens this app's details page in system settings. Request code 1200 makes
        // onActivityResult ask for the permission again on return.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, 1200);
    }

    /**
     * 检查GPS是否开启，如果没开启则提示用户开启
     */
    private void checkLocationSettings() {
        // Loops with onActivityResult: the settings button returns with 1201 and this check runs
        // again, so location starts once GPS is on. Cancel closes the screen.
        if (isGpsEnabled()) {
            // GPS已开启，启动定位
            setupLocationClient();
        } else {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage("当前应用需要打开定位功能\n请点击\"设置\"-\"定位服务\"-打开定位功能")
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    }).addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
                        @Override public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // 跳转到位置信息设置页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1201);
                        }
                    }).create();
            // A new dialog is built on every call, and back cannot dismiss it, so the user must
            // choose settings or cancel.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
