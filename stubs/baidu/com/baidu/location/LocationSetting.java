// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
// There is no positioning here: the position is the one kept in the setting
// "baidu_location" (SharedPreferences): latitude and longitude (decimal text), and optionally
// address, province, city, describe and poi (a place name).
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocationSetting {

    public static final String PREFS = "baidu_location";

    private LocationSetting() {
    }

    public static SharedPreferences of(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** the set position as a fix, or a failed fix (TypeCriteriaException) when none is set */
    static BDLocation read(Context context) {
        SharedPreferences prefs = of(context);
        BDLocation location = new BDLocation();
        location.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date());
        String lat = prefs.getString("latitude", null);
        String lng = prefs.getString("longitude", null);
        if (lat == null || lng == null) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        try {
            location.latitude = Double.parseDouble(lat);
            location.longitude = Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.address = new Address(prefs.getString("address", null));
        location.province = prefs.getString("province", null);
        location.city = prefs.getString("city", null);
        location.describe = prefs.getString("describe", null);
        String poi = prefs.getString("poi", null);
        if (poi != null) location.poiList.add(new Poi("0", poi, 1.0));
        return location;
    }
}
