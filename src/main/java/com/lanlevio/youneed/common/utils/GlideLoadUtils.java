/*
 * Wraps Glide image loading behind one shared instance. Each overload picks the Glide request
 * scope (Context, Activity, support Fragment or platform Fragment), checks that the scope can
 * still load, then builds a request from the url, optional RequestOptions and a target. When the
 * check fails, the load is skipped and only an info line is logged under logTag, so the caller
 * gets no callback and no error image. The url is passed to Glide as an Object, so any model Glide
 * accepts works unchanged.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载二次封装
 */
public class GlideLoadUtils {

    /**
     * Tag for every skipped-load log line; it is an instance field, but only one instance is ever
     * created.
     */
    private String logTag = "ImageLoader";

    /**
     * Lazy holder: the instance is built when getInstance first touches this class, and JVM class
     * initialization makes sure only one is created even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final GlideLoadUtils instance = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only context is null-checked. An argument whose static type is Activity resolves to the
     * Activity overload below instead, since Java picks the most specific parameter type.
     */
    public void glideLoad(Context context, Object url, ImageView imageView, @DrawableRes int defaultDrawableResId) {
        if (context != null) {
            Glide.with(context).load(url).into(imageView);
        } else {
            Log.i(logTag, "Picture loading failed,context is null");
        }
    }

    /**
     * 从网络或本地加载图片
     */
    public void glideLoad(Context context, Object url, ImageView iv) {
        if (context != null) {
            Glide.with(context).load(url).into(iv);
        } else {
            Log.i(logTag, "Picture loading failed,context is null");
        }
    }

    /**
     * 从网络或本地加载图片，按传入的requestOptions处理
     */
    public void glideLoad(Context context, Object url, ImageView iv, RequestOptions requestOptions) {
        if (context != null) {
            Glide.with(context).load(url).apply(requestOptions).into(iv);
        } else {
            Log.i(logTag, "Picture loading failed,context is null");
        }
    }

    /**
     * url或imageView为空时不加载
     */
    public void glideLoad(Activity activity, Object url, ImageView imageView, @DrawableRes int defaultDrawableResId) {
        // A null url or imageView skips the load without logging anything; activity itself is not
        // null-checked, so it must be non-null.
        if (url != null && imageView != null) {
            // Glide does not start loads for a destroyed activity, so this check returns early
            // instead of handing one to Glide.
            if (!activity.isDestroyed()) {
                Glide.with(activity).load(url).into(imageView);
            } else {
                Log.i(logTag, "Picture loading failed,activity is Destroyed");
            }
        }
    }

    /**
     * 使用fitCenter填充View
     */
    public void glideLoad(Activity activity, Object url, ImageView imageView) {
        if (!activity.isDestroyed()) {
            // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
            RequestOptions requestOptions = new RequestOptions().fitCenter();
            Glide.with(activity).load(url).apply(requestOptions).into(imageView);
        } else {
            Log.i(logTag, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * 使用centerCrop加载，defaultDrawableResId不为0时作为加载失败的图片
     */
    public void glideLoad(Fragment fragment, Object url, ImageView imageView, @DrawableRes int defaultDrawableResId) {
        // getActivity() is null once the fragment is detached, so that case is treated like a null
        // fragment and nothing loads.
        if (fragment != null && fragment.getActivity() != null) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            // A resource id of 0 means none, so no error drawable is set.
            if (defaultDrawableResId != 0) {
                requestOptions.error(defaultDrawableResId);
            }
            Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
        } else {
            Log.i(logTag, "Picture loading failed,fragment is null");
        }
    }

    /**
     * 使用centerCrop加载，defaultDrawableResId不为0时作为加载失败的图片
     */
    public void glideLoad(android.app.Fragment fragment, Object url, ImageView imageView, @DrawableRes int defaultDrawableResId) {
        // Same flow as the overload above, but for the platform fragment class.
        if (fragment != null && fragment.getActivity() != null) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            if (defaultDrawableResId != 0) {
                requestOptions.error(defaultDrawableResId);
            }
            Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
        } else {
            Log.i(logTag, "Picture loading failed,android.app.Fragment is null");
        }
    }


    /**
     * 从网络或本地加载bitmap到target，defaultDrawableResId不为0时作为加载失败的图片
     */
    public void glideLoadAsBitmap(Activity context, Object url, @DrawableRes int defaultDrawableResId, SimpleTarget<Bitmap> target) {
        // The bitmap is decoded with centerCrop and handed to target's callbacks instead of an
        // ImageView; context is not null-checked.
        if (!context.isDestroyed()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            if (defaultDrawableResId != 0) {
                requestOptions.error(defaultDrawableResId);
            }
            Glide.with(context).asBitmap().load(url).apply(requestOptions).into(target);
        } else {
            Log.i(logTag, "Picture loading failed,android.app.Fragment is null");
        }
    }

    /**
     * 加载Gif时调用
     */
    public void glideLoadAsGif(Activity context, Object url, ImageView iv) {
        if (!context.isDestroyed()) {
            Glide.with(context).asGif().load(url).into(iv);
        } else {
            Log.i(logTag, "Picture loading failed,android.app.Fragment is null");
        }
    }

    /**
     * 加载bitmap 只能在主线程调用
     */
    public void glideLoadAsBitmap(Activity activity, Object url, SimpleTarget<Bitmap> target) {
        // Same as the overload above, but no error image is set for a failed load.
        if (!activity.isDestroyed()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            Glide.with(activity).asBitmap().load(url).apply(requestOptions).into(target);
        } else {
            Log.i(logTag, "Picture loading failed,android.app.Fragment is null");
        }
    }
}
