// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
// A plain map surface: a grid of Web-Mercator tiles (no map data is had here), the centre's
// coordinates, and the markers at their points. A tap reports the point under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {

    private static final double TILE = 256.0;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint grid = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pin = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        grid.setColor(Color.rgb(0xD6, 0xD2, 0xC8));
        text.setColor(Color.DKGRAY);
        text.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        pin.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** the plain map has no zoom buttons to show */
    public void showZoomControls(boolean show) {
    }

    /** the plain map draws only when asked, so it has nothing to pause or resume */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private double worldSize() {
        return TILE * Math.pow(2, map.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
    }

    private LatLng pointAt(float x, float y) {
        double wx = worldX(map.center.longitude) + x - getWidth() / 2.0;
        double wy = worldY(map.center.latitude) + y - getHeight() / 2.0;
        double lng = wx / worldSize() * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double cx = worldX(map.center.longitude);
        double cy = worldY(map.center.latitude);
        double left = cx - getWidth() / 2.0;
        double top = cy - getHeight() / 2.0;
        for (double x = -(left % TILE); x < getWidth(); x += TILE) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), grid);
        }
        for (double y = -(top % TILE); y < getHeight(); y += TILE) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, grid);
        }
        List<Overlay> sorted = new ArrayList<>(map.overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (Overlay overlay : sorted) {
            if (!(overlay instanceof Marker)) continue;
            Marker marker = (Marker) overlay;
            float x = (float) (worldX(marker.position.longitude) - left);
            float y = (float) (worldY(marker.position.latitude) - top);
            if (marker.icon != null && marker.icon.bitmap != null) {
                canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f,
                        y - marker.icon.bitmap.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, pin);
            }
        }
        String centre = String.format(java.util.Locale.US, "%.5f, %.5f  z%.0f",
                map.center.latitude, map.center.longitude, map.zoom);
        canvas.drawText(centre, 8, getHeight() - 8, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Any lift of the finger counts as a tap, even at the end of a drag, because this view has
        // no pan or pinch gestures, unlike Baidu's map, which moves with them. onMapPoiClick is
        // never called here, where Baidu calls it for a tap on a place drawn on the map.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(pointAt(event.getX(), event.getY()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
