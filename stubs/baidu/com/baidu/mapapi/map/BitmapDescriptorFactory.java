// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId);
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    /** draws the view, measured at its own size, into a bitmap */
    public static BitmapDescriptor fromView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
