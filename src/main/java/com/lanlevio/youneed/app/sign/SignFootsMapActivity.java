/*
 * Shows one day's sign-in points on a map around a project location. onCreate reads the project
 * coordinates, icons and address from the Intent, binds the views and places the project marker,
 * then calls refreshDate, which queries the records for selectedDate. query_dakadata_by_date turns
 * each record into one or two SignFootLatLng points in footLatLngs. drawFootMarkers then draws
 * them and zooms the camera, keeping footMarkers in step with footLatLngs by index. firstDate and
 * lastDate, filled by querySgLogFirstAndLast, set the range used to colour the previous and next
 * controls.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DateDialog reports the picked date through onTimeSelect, which replaces the shown day and runs a
 * new query.
 */
public class SignFootsMapActivity extends UI implements DateDialog.OnTimeSelectListener {
	@Bind(R.id.mapview)
	MapView mapView;
	@Bind(R.id.last_tv)
	TextView lastTv;
	@Bind(R.id.next_tv)
	TextView nextTv;
	@Bind(R.id.cal_date_tv)
	TextView calDateTv;

	private TitleBuilder titleBuilder;
	/**
	 * 项目地位置纬度
	 */
	private double projectLat;
	/**
	 * 项目地位置经度
	 */
	private double projectLng;
	private String projectIconUrl;
	private String userIconUrl;
	private String projectAddress;
	private String userName;
	/**
	 * Built in setupMap only when the project location passes its checks, and null otherwise. With
	 * it null, drawFootMarkers centres the camera on the first point instead.
	 */
	private LatLng projectLatLng;
	private LatLng centerLatLng;

	/**
	 * Earliest and latest record dates as yyyy-MM-dd strings from the server. While they are null,
	 * the previous and next controls keep their colours.
	 */
	private String firstDate;
	private String lastDate;
	private Date selectedDate;
	private String dateString;// 查询的日期和时间,默认为当前日期
	private List<SignDayItem> signItems;
	private BaiduMap baiduMap;
	/**
	 * Holds the last camera update that was built. drawFootMarkers replays it when there is
	 * neither a project location nor any point.
	 */
	private MapStatusUpdate mapStatusUpdate;
	private View projectMarkerView;
	private Marker projectMarker;
	/**
	 * Points for the day being shown, rebuilt on each successful query. footMarkers holds the
	 * marker for each footLatLngs entry at the same index.
	 */
	private ArrayList<SignFootLatLng> footLatLngs = new ArrayList<SignFootLatLng>();
	private ArrayList<Marker> footMarkers = new ArrayList<Marker>();
	/**
	 * Position of the first point, used as the camera target when no project location exists.
	 */
	private LatLng firstLatLng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Runs before setContentView so the SDK is initialised before the layout creates its
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		// Missing extras come back as -1, not 0. So only explicit zero coordinates or a null
		// address stop setupMap from placing the project marker.
		projectLat = getIntent().getDoubleExtra("pLat", -1);
		projectLng = getIntent().getDoubleExtra("pLng", -1);
		projectIconUrl = getIntent().getStringExtra("pIcon");
		userIconUrl = getIntent().getStringExtra("uIcon");
		userName = getIntent().getStringExtra("uname");
		projectAddress = getIntent().getStringExtra("pAddress");

		setContentView(R.layout.act_appitem_sign_map_test);
		ButterKnife.bind(this);
		// This full-date label is soon replaced by refreshDate, at the end of onCreate, with the
		// MM-dd and weekday form.
		Date date = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		dateString = sdfDate.format(date);
		calDateTv.setText(dateString);
		signItems = new ArrayList<>();
		mapView.showZoomControls(true);
		setupMap();
		titleBuilder = new TitleBuilder(this).setBack()
				.setLeftTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setMiddleTitleText("今日足迹分布");
		refreshDate(null);
	}

	/**
	 * Places the project marker and sets the gestures. The marker is added at once from the
	 * inflated view. When Glide delivers the project icon, the marker is rebuilt from the same
	 * view so the image shows. The camera starts on the project at zoom 15, with zoom and drag
	 * gestures on and tilt and rotation off.
	 */
	private void setupMap() {
		baiduMap = mapView.getMap();
		if (projectLat != 0 && projectLng != 0 && projectAddress != null) {
			projectLatLng = new LatLng(projectLat, projectLng);
			projectMarkerView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.map_custom_project_marker, null);
			TextView nameTv = (TextView) projectMarkerView
					.findViewById(R.id.tv_name);
			final CircleImageView iconIv = (CircleImageView) projectMarkerView
					.findViewById(R.id.iv_head);
			GlideLoadUtils.getInstance().glideLoadAsBitmap(context, projectIconUrl,
					new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
								Transition<? super Bitmap> transition) {
							iconIv.setImageBitmap(resource);

							// Takes the current project marker off the map before its replacement
							// with the loaded icon is added.
							if (projectMarker != null)
								projectMarker.remove();

							BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
									.fromView(projectMarkerView);
							MarkerOptions overlayOptions = new MarkerOptions()
									.position(projectLatLng)// 设置marker的位置
									.icon(bitmapDescriptor)// 设置marker的图标
									.zIndex(4)// 设置marker所在层级
									.draggable(false);// 设置手势拖拽
							// 将marker添加到地图上
							projectMarker = (Marker) baiduMap
									.addOverlay(overlayOptions);
						}
					});
			nameTv.setText("项目地点");
			nameTv.setVisibility(View.VISIBLE);
			// 构建MarkerOption，用于在地图上添加Marker
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
					.fromView(projectMarkerView);
			// 创建MarkerOptions,用于添加覆盖物
			MarkerOptions overlayOptions = new MarkerOptions()
					.position(projectLatLng)// 设置marker的位置
					.icon(bitmapDescriptor)// 设置marker的图标
					.title(projectAddress).zIndex(4)// 设置marker所在层级
					.draggable(false);// 设置手势拖拽
			// 将marker添加到地图上
			projectMarker = (Marker) baiduMap.addOverlay(overlayOptions);
			// 改变地图状态
			mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(projectLatLng,
					15);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
		UiSettings uiSettings = baiduMap.getUiSettings();
		uiSettings.setAllGesturesEnabled(true);
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setZoomGesturesEnabled(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs each lifecycle call forwarded to it. The analytics calls pair onResume
		// with onPause.
		mapView.onResume();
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

	/**
	 * Appends one marker per point in footLatLngs, then moves the camera. Each marker shows the
	 * name and label text, with a yellow background for points flagged as exceptions and green
	 * otherwise. The avatar loads asynchronously and is swapped in later. Callers must clear
	 * footMarkers first, because this method only adds.
	 */
	private void drawFootMarkers() {
		baiduMap = mapView.getMap();
		// With no points, the camera returns to the project at zoom 15 if the project is known.
		// Otherwise the previously stored update is replayed.
		if (footLatLngs == null || footLatLngs.size() <= 0) {
			if (projectLatLng != null) {
				mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
						projectLatLng, 15);
			}
			baiduMap.animateMapStatus(mapStatusUpdate);

			return;
		}
		// Both start at 0, so centerLatLng pairs the largest latitude with the largest longitude,
		// and neither goes below 0. For points (30.2, 120.1) and (30.5, 119.9) the result is
		// (30.5, 120.1).
		double maxLat = 0;
		double maxLng = 0;
		for (int i = 0; i < footLatLngs.size(); i++) {
			if (i == 0) {
				firstLatLng = footLatLngs.get(i).getLatLng();
			}
			final SignFootLatLng footLatLng = footLatLngs.get(i);
			final View markerView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.map_custom_marker, null);
			TextView nameTv = (TextView) markerView.findViewById(R.id.tv_name);
			TextView markTv = (TextView) markerView.findViewById(R.id.tv_mark);
			nameTv.setText(footLatLng.getUser_realname());
			markTv.setText(footLatLng.getText());
			if (footLatLng.getLat() > maxLat) {
				maxLat = footLatLng.getLat();
			}
			if (footLatLng.getLng() > maxLng) {
				maxLng = footLatLng.getLng();
			}
			final CircleImageView iconIv = (CircleImageView) markerView
					.findViewById(R.id.iv_head);
			LinearLayout ll = (LinearLayout) markerView
					.findViewById(R.id.marker_ll);
			if (footLatLng.isExcept()) {
				ll.setBackgroundResource(R.drawable.kaoqin_zuyellow);
			} else {
				ll.setBackgroundResource(R.drawable.kaoqin_zugreen);
			}
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
					.fromView(markerView);
			// 创建MarkerOptions,用于添加覆盖物
			MarkerOptions overlayOptions = new MarkerOptions()
					.position(footLatLng.getLatLng())// 设置marker的位置
					.icon(bitmapDescriptor)// 设置marker的图标
					.zIndex(4)// 设置marker所在层级
					.draggable(false);// 设置手势拖拽
			// 将marker添加到地图上
			Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
			footMarkers.add(marker);
			// Captured so that the callback replaces the marker at this point's own position in
			// footMarkers.
			final int index = i;
			GlideLoadUtils.getInstance().glideLoadAsBitmap(context,
					footLatLng.getUser_icon_url(), new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
								Transition<? super Bitmap> transition) {
							iconIv.setImageBitmap(resource);
							// Swaps the marker at index, on the map and in the list, for one
							// rebuilt from the view that now holds the avatar.
							if (footMarkers.get(index) != null) {
								footMarkers.remove(index).remove();
							}
							BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
									.fromView(markerView);
							MarkerOptions overlayOptions = new MarkerOptions()
									.position(footLatLng.getLatLng())// 设置marker的位置
									.icon(bitmapDescriptor)// 设置marker的图标
									.zIndex(4)// 设置marker所在层级
									.draggable(false);// 设置手势拖拽
							// 将marker添加到地图上
							footMarkers.add(index,
									(Marker) baiduMap
											.addOverlay(overlayOptions));
						}
					});
		}
		centerLatLng = new LatLng(maxLat, maxLng);
		// The zoom comes from the distance between the camera target and centerLatLng, so a wider
		// spread of points gives a lower zoom.
		if (projectLatLng != null) {
			mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(projectLatLng,
					getZoomLevel(centerLatLng, projectLatLng));
		} else {
			mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(firstLatLng,
					getZoomLevel(centerLatLng, firstLatLng));
		}
		
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * Picks a zoom level from the distance in metres between two points. The first zoomArr
	 * threshold strictly greater than the distance, at index i, gives a zoom of 21 - i. For 300 m
	 * the first such threshold is 500 at index 3, giving 18, and 40 m gives 21. A distance of
	 * 2,000,000 m or more matches nothing and keeps the default of 16.
	 */
	private float getZoomLevel(LatLng latLng, LatLng latLng2) {
		float zoomV = 16.0f;
		int[] zoomArr = { 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000,
				50000, 100000, 200000, 500000, 1000000, 2000000 };
		double distanceScope = DistanceUtil.getDistance(latLng, latLng2);
		int zoomL = zoomArr.length;
		for (int i = 0; i < zoomL; i++) {
			if (zoomArr[i] - distanceScope > 0) {
				zoomV = 19 - i + 2;
				break;
			}
		}
		return zoomV;
	}

	/**
	 * Shows the picked day as yyyy-MM-dd and queries its records. The empty check covers
	 * formatDate returning null. selectedDate is not changed here, so the control colours and
	 * onActivityResult still use the earlier day.
	 */
	@Override
	public void onTimeSelect(Date date) {
		dateString = formatDate(1, date);
		if (TextUtils.isEmpty(dateString)) {
			return;
		}
		calDateTv.setText(formatDate(1, date));
		query_dakadata_by_date(dateString);
	}

	/**
	 * Formats the date with the pattern chosen by type, 0 to 4, in the default locale and time
	 * zone. Any other type returns null.
	 */
	private String formatDate(int type, Date date) {
		String result = null;
		switch (type) {
		case 0:
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = sdfDate.format(date);
			break;
		case 1:
			sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			result = sdfDate.format(date);
			break;
		case 2:
			sdfDate = new SimpleDateFormat("HH:mm");
			result = sdfDate.format(date);
			break;
		case 3:
			sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = sdfDate.format(date);
			break;
		case 4:
			sdfDate = new SimpleDateFormat("yyyy-MM");
			result = sdfDate.format(date);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 查询某天的打卡记录
	 */
	public void query_dakadata_by_date(String dkdate) {
		// Fetches the records for dkdate, a yyyy-MM-dd string, for the project id stored in
		// preferences. The response arrives on the callback below.
		ApiRequestService.getInstance(context)
				.query_dakadata_by_date(MyPreferences.getPid(context), "daka",
						dkdate).enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call,
							Response<JSONObject> response) {
						// A failed result shows the server's message and leaves the current points
						// and markers in place.
						HttpResult result = new HttpResult(response.body());
						if (!result.isSuccess()) {
							YUtils.showToast(result.getMessage());
							return;
						}
						// The earlier day's points and markers go before this day's are added.
						footLatLngs.clear();
						for (Marker marker : footMarkers) {
							marker.remove();
						}
						footMarkers.clear();
						if (result.getResultArr() != null) {
							// Here signItems is a local variable that hides the field, so the
							// field is reached through SignFootsMapActivity.this. The else branch
							// below is outside this scope, so there signItems means the field.
							List<SignDayItem> signItems = JSON.parseArray(
									result.getResultArr().toString(),
									SignDayItem.class);
							if (signItems != null) {
								SignFootsMapActivity.this.signItems.clear();
								SignFootsMapActivity.this.signItems
										.addAll(signItems);
								if (SignFootsMapActivity.this.signItems.size() > 0) {
									for (SignDayItem item : SignFootsMapActivity.this.signItems) {
										// Status 1 gives one point labelled 到 from the first
										// coordinates. Status 2 gives that point plus one labelled
										// 退 from the second coordinates, and each is flagged as an
										// exception when its own status is 1. Other statuses add
										// nothing. An empty coordinate string becomes 0, while a
										// non-numeric one makes Double.valueOf throw.
										if (item.getStatus() == 1) {
											SignFootLatLng latLng = new SignFootLatLng();
											latLng.setUser_id(item.getS_id());
											latLng.setText("到");
											if (item.getFirst_status() == 1) {
												latLng.setExcept(true);
											}
											latLng.setUser_realname(item
													.getUser_realname());
											latLng.setUser_icon_url(item
													.getUser_icon_url());
											latLng.setLatLngDouble(
													!TextUtils.isEmpty(item
															.getFirst_lat()) ? Double
															.valueOf(item
																	.getFirst_lat())
															: 0,
													!TextUtils.isEmpty(item
															.getFirst_lng()) ? Double
															.valueOf(item
																	.getFirst_lng())
															: 0);
											footLatLngs.add(latLng);
										} else if (item.getStatus() == 2) {
											SignFootLatLng inLatLng = new SignFootLatLng();
											inLatLng.setUser_id(item.getS_id());
											inLatLng.setText("到");
											if (item.getFirst_status() == 1) {
												inLatLng.setExcept(true);
											}
											inLatLng.setUser_realname(item
													.getUser_realname());
											inLatLng.setUser_icon_url(item
													.getUser_icon_url());
											inLatLng.setLatLngDouble(
													!TextUtils.isEmpty(item
															.getFirst_lat()) ? Double
															.valueOf(item
																	.getFirst_lat())
															: 0,
													!TextUtils.isEmpty(item
															.getFirst_lng()) ? Double
															.valueOf(item
																	.getFirst_lng())
															: 0);
											footLatLngs.add(inLatLng);

											SignFootLatLng outLatLng = new SignFootLatLng();
											outLatLng.setUser_id(item.getS_id());
											outLatLng.setText("退");
											if (item.getSecond_status() == 1) {
												outLatLng.setExcept(true);
											}
											outLatLng.setUser_realname(item
													.getUser_realname());
											outLatLng.setUser_icon_url(item
													.getUser_icon_url());
											outLatLng.setLatLngDouble(
													!TextUtils.isEmpty(item
															.getSecond_lat()) ? Double
															.valueOf(item
																	.getSecond_lat())
															: 0,
													!TextUtils.isEmpty(item
															.getSecond_lng()) ? Double
															.valueOf(item
																	.getSecond_lng())
															: 0);
											footLatLngs.add(outLatLng);
										}
									}
									// Drawing runs only when the response has at least one item,
									// so an empty array leaves the camera unchanged.
									drawFootMarkers();
								}
							}

						} else {
							signItems.clear();
						}
						if (signItems != null && signItems.size() > 0) {
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
						// Shows the failure and leaves the map as it was.
						YUtils.showToast(t);
					}
				});
	}

	/**
	 * For request 1000, result 1003 queries the current selectedDate again. Result 1001 first
	 * takes the Date from the date extra when it is present. Every other combination is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1003) {
			refreshDate(selectedDate);
		} else if (requestCode == 1000 && resultCode == 1001) {
			if (data != null && data.hasExtra("date")) {
				selectedDate = (Date) data.getSerializableExtra("date");
			}
			refreshDate(selectedDate);
		}
	}

	/**
	 * Fetches the earliest and latest record dates for the project into firstDate and lastDate,
	 * then jumps to lastDate. That date becomes selectedDate, the label shows it as MM-dd plus
	 * weekday, and its records are queried. Unlike refreshDate, this does not recolour the
	 * controls, and a failed call does nothing.
	 */
	public void querySgLogFirstAndLast() {
		ApiRequestService.getInstance(context)
				.query_kgdate(MyPreferences.getPid(context))
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call,
							Response<JSONObject> response) {
						HttpResult result = new HttpResult(response.body());
						if (!result.isSuccess()) {
							YUtils.showToast(result.getMessage());
							return;
						}

						if (result.getResult() != null) {
							firstDate = result.getResult().optString(
									"first_date");
							lastDate = result.getResult()
									.optString("last_date");
							if (lastDate != null) {
								selectedDate = YUtils.stringDateToDate(
										lastDate, "yyyy-MM-dd");
								SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
										"MM-dd");
								calDateTv
										.setText(simpleDateFormat1
												.format(selectedDate)
												+ " "
												+ TimeUtil
														.getWeekOfDate(selectedDate));
								query_dakadata_by_date(lastDate);
							}
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
					}
				});
	}

	/**
	 * Shows selectedDate as MM-dd plus weekday, recolours both controls and queries that day. It
	 * works from the selectedDate field, which is set to now when null. The datePassable argument
	 * is not read.
	 */
	private void refreshDate(Date datePassable) {
		if (selectedDate == null) {
			selectedDate = new Date();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd");
		calDateTv.setText(simpleDateFormat1.format(selectedDate) + " "
				+ TimeUtil.getWeekOfDate(selectedDate));
		updateLastButton();
		updateNextButton();
		query_dakadata_by_date(simpleDateFormat.format(selectedDate));
	}

	/**
	 * Colours the previous control grey when selectedDate is less than one day after firstDate,
	 * and theme blue otherwise, returning true only in the blue case. 24 * 3600 * 1000 is
	 * 86,400,000 ms, which fits in an int. With firstDate null it changes nothing and returns
	 * false, which is the case during onCreate.
	 */
	private boolean updateLastButton() {
		boolean isValid = false;
		if (firstDate != null) {
			Date firstDateObject = YUtils.stringDateToDate(firstDate,
					"yyyy-MM-dd");
			if (selectedDate.getTime() - firstDateObject.getTime() < 24 * 3600 * 1000) {
				lastTv.setTextColor(context.getResources().getColor(
						R.color.black50));
			} else {
				lastTv.setTextColor(context.getResources().getColor(
						R.color.blue_theme));
				isValid = true;
			}

		}
		return isValid;
	}

	/**
	 * The mirror check for the next control. It turns blue and returns true only when lastDate is
	 * at least one day after selectedDate. Two days apart gives 172,800,000 ms, which is at least
	 * 86,400,000, so the result is blue and true.
	 */
	private boolean updateNextButton() {
		boolean isValid = false;
		if (lastDate != null) {
			Date lastDateObject = YUtils.stringDateToDate(lastDate,
					"yyyy-MM-dd");
			if (lastDateObject.getTime() - selectedDate.getTime() < 24 * 3600 * 1000) {
				nextTv.setTextColor(context.getResources().getColor(
						R.color.black50));
			} else {
				nextTv.setTextColor(context.getResources().getColor(
						R.color.blue_theme));
				isValid = true;
			}
		}
		return isValid;
	}

}
