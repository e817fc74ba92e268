/*
 * Supplies banner pages from drawable resource IDs. Each page is an ImageView wrapped in a
 * LinearLayout and loaded through GlideLoadUtils. When no IDs are given, two built-in drawables
 * are used. Looping is enabled only with more than one resource, which keeps the modulo in
 * toRealPosition away from zero.
 */
package com.view.bannerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

public class localImagePagerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Defaults shown when the constructor receives null.
     */
    private Integer[] resIds = new Integer[]{
            R.drawable.banner1, R.drawable.banner2,
    };
    private int count;
    private boolean infiniteLoop;

    public localImagePagerAdapter(Context context) {
       this(context, null);
    }

    public localImagePagerAdapter(Context context, Integer[] imageResIds) {
        if (imageResIds != null) {
            // A given array replaces the defaults. count caches its length for toRealPosition.
            resIds = imageResIds;
        }
        this.context = context;
        if (resIds != null) {
            count = resIds.length;
        }else{
            count = resIds.length;
        }
        infiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return infiniteLoop ? Integer.MAX_VALUE : resIds.length;
    }

    /**
     * get really position
     */
    private int toRealPosition(int position) {
        // Example: position 7 with 2 resources maps to index 1.
        return infiniteLoop ? position % count : position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup container) {
        LocalImageHolder holder;
        if (view == null) {
            holder = new LocalImageHolder();
            view = new ImageView(context);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.addView(view);
            holder.imageView = (ImageView) view;
            view = linearLayout;
            view.setTag(holder);
        } else {
            holder = (LocalImageHolder) view.getTag();
            holder.recycle();
        }

        // cycle image source
        int real = toRealPosition(i);
        GlideLoadUtils.getInstance().glideLoad(context,resIds[real],holder.imageView, 0);

        return view;
    }

    private static class LocalImageHolder {
        ImageView imageView;

        void recycle() {
            imageView.setImageBitmap(null);
        }
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public localImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        // A request is ignored with 0 or 1 resources, so getCount returns the real length and no
        // modulo happens.
        if (resIds != null && resIds.length > 1) {
            this.infiniteLoop = infiniteLoop;
        }
        return this;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not the mapped resource index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
