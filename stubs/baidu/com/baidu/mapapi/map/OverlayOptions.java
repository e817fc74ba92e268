// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.map;

/** what to add to a map */
public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
