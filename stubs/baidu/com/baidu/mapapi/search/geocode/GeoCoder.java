// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
// No address data is had here: a point is named from the location setting of the location
// stand-in ("baidu_location": address, poi), and only when it is near the set position;
// elsewhere the answer is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    /** how far from the set position a point still takes its address, in metres */
    private static final double NEAR_M = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        SharedPreferences prefs = LocationSetting.of(SDKInitializer.getContext());
        String address = prefs.getString("address", null);
        try {
            LatLng set = new LatLng(Double.parseDouble(prefs.getString("latitude", "")),
                    Double.parseDouble(prefs.getString("longitude", "")));
            if (address != null && DistanceUtil.getDistance(set, option.location) <= NEAR_M) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.address = address;
                // At most one place is listed, built from the setting, whereas Baidu's answer
                // lists the places around the point asked about.
                PoiInfo poi = new PoiInfo();
                String name = prefs.getString("poi", null);
                poi.name = name != null ? name : address;
                poi.address = address;
                poi.city = prefs.getString("city", null);
                poi.location = set;
                result.poiList.add(poi);
            }
        } catch (NumberFormatException e) {
            // no position is set
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** drops the listener and any answer not yet delivered */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
