// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** an icon standing on a point */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    boolean draggable;
}
