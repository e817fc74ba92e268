/*
 * Supplies ImageViews for a banner flow, each filled from a remote URL through Universal Image
 * Loader. The constructor copies each model's image URL and click URL into two lists whose indexes
 * match the model list. getView maps the requested position to a list index with toRealPosition
 * and loads the image at that index. setInfiniteLoop switches between the real count and the
 * looping count.
 */
package com.view.bannerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for remote banner images. With infinite loop on and a non-empty list, it reports Integer.MAX_VALUE items and
 * maps each position back into the list by modulo.
 */
public class ImagePagerAdapter extends BaseAdapter {

    private List<String> clickUrls = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    private List<BannerModel> models;
    private boolean infiniteLoop;
    private ImageLoader imageLoader;
    private int realCount;
    private DisplayImageOptions customOptions;//自定义的图片选项

    /**
     * bannerModels must not be null, because the loop dereferences it. The URL lists are built
     * from the models rather than from the list arguments.
     */
    public ImagePagerAdapter(Context context, List<BannerModel> bannerModels, List<String> imageUrls, List<String> clickUrls) {
        this.context = context;
        this.models = bannerModels;
        if (models != null) {
            realCount = models.size();
        }
        for (BannerModel bannerModel : bannerModels) {
            this.imageUrls.add(bannerModel.getImage_url());
            this.clickUrls.add(bannerModel.getUrl());
        }
        infiniteLoop = false;
        imageLoader = ImageLoader.getInstance();
        // Sets up the shared ImageLoader with default configuration before any getView call uses
        // it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        // Infinite loop
        return infiniteLoop && realCount > 0 ? Integer.MAX_VALUE : models.size();
    }

    /**
     * get really position
     */
    private int toRealPosition(int position) {
        // Example: position 1003 with 4 banners maps to index 3.
        return infiniteLoop ? position % realCount : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ImageHolder holder = null;
        // A new view carries its holder as a tag. A reused view has its old bitmap cleared first,
        // so the previous banner does not show while the new one loads.
        if (view == null) {
            holder = new ImageHolder();
            view = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ScaleType.FIT_XY);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
            holder.recycle();
        }
        // cycle image source
        int real = toRealPosition(position);
        // The listener's callbacks are empty, so loading reports nothing back.
        imageLoader.displayImage(imageUrls.get(real), holder.imageView, getCustomMobileImgOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        /**点击图片事件**/
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickUrl = clickUrls.get(toRealPosition(position));
            }
        });
        return view;
    }

    public DisplayImageOptions getCustomMobileImgOption() {
        // Without custom options, builds a new set on each call: memory and disk caching, with
        // RGB_565 using 2 bytes per pixel instead of the 4 of ARGB_8888.
        if (customOptions == null) {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            return customOptions;
        }
    }

    private static class ImageHolder {
        ImageView imageView;

        void recycle() {
            imageView.setImageBitmap(null);
        }
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor, as ViewFlowBanner does.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not the list index that toRealPosition would give.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
