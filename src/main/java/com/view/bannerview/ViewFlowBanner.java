/*
 * Builds a banner carousel from banner_layout. init inflates the layout, sizes the ViewFlow to
 * screen width by a given height or a third of that width, and puts it into the container.
 * setupBanners then chooses a local-drawable or remote-image adapter. When there is more than one
 * banner, it attaches the dot indicator and starts automatic flipping. init must run first because
 * setupBanners uses the views it finds.
 */
package com.view.bannerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewFlowBanner {
    private Activity activity;
    private ViewGroup container;
    private View rootView;
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private int screenWidth = 0;
    private int viewHeight = 0;//自定义bannwer的高度
    private ImageView[] indicatorViews = null;
    private ImageView indicatorView = null;
    private List<BannerModel> banners = null;

    /**
     * This form only inflates and attaches the layout; no adapter is set.
     */
    public ViewFlowBanner(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        init(activity);
    }

    /**
     * Pictures from the server, a third of the screen width high.
     */
    public ViewFlowBanner(Activity activity, List<BannerModel> banners, ViewGroup container) {
        // Uses remote images and a height of 0, which init turns into a third of the screen width.
        this(activity, banners, container, false, 0);
    }

    public ViewFlowBanner(Activity activity, List<BannerModel> banners, ViewGroup container, boolean useLocalPic, int height) {
        this.activity = activity;
        this.banners = banners;
        this.container = container;
        this.viewHeight = height;
        init(activity);
        setupBanners(banners, useLocalPic);
    }

    /**
     * viewHeight is read only here, so setViewHeight after construction does not resize the flow.
     */
    public void init(Activity activity) {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.banner_layout, null);
        //初始化viewflow
        viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
        flowIndicator = (CircleFlowIndicator) rootView.findViewById(R.id.circle_flowIndicator);
        screenWidth = YUtils.getScreenWidth(activity);
        // Example: a 1080 px wide screen with no set height gives a 1080 x 360 banner.
        viewFlow.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,
                viewHeight == 0 ? screenWidth / 3 : viewHeight));
        if (container != null) {
            // Clears the container so it holds only the banner.
            container.removeAllViews();
            container.addView(rootView);
        }
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public View getFlowRootView() {
        return rootView;
    }

    /**
     * 设置轮播数据
     */
    private void setupBanners(List<BannerModel> banners, boolean useLocalPic) {
        // banners must not be null, because the loops dereference it. Ids are collected as
        // drawable resource IDs for the local adapter.
        this.banners = banners;
        List<String> bannerLists = new ArrayList<>();
        for (BannerModel banner : banners) {
            bannerLists.add(banner.getImage_url());
        }
        List<Integer> bannerIntegerList = new ArrayList<>();
        for(BannerModel banner :banners){
        bannerIntegerList.add(banner.getId());
        }
        Integer[] localImageResources = bannerIntegerList.toArray(new Integer[bannerIntegerList.size()]);
        if (useLocalPic) {
            if (bannerIntegerList != null && bannerIntegerList.size() > 0) {
                viewFlow.setAdapter(new localImagePagerAdapter(activity, localImageResources)
                                .setInfiniteLoop(true));
            } else {
                // An empty list with local pictures falls back to the adapter's built-in
                // drawables.
                viewFlow.setAdapter(new localImagePagerAdapter(activity)
                                .setInfiniteLoop(true));
            }

        } else {
            /***设置图片轮播数据*****/

            viewFlow.setAdapter(new ImagePagerAdapter(activity, this.banners, null
                    , null)
                    .setInfiniteLoop(true));
        }
        viewFlow.setmSideBuffer(banners.size()); // 实际的图片张数
        // The indicator count is the real banner count, not the adapter's looping count.
        flowIndicator.setDefaultCount(banners.size());
        // 如果轮播实际图片数量大于1，则设置指示器，否则不设置。避免banner无图片或者只有1页的时候也会显示指示器。
        if (banners != null && banners.size() > 1) {
            viewFlow.setFlowIndicator(flowIndicator);
            viewFlow.setTimeSpan(4000);
            // Starts at a multiple of the real count so the flow can scroll far either way: 4
            // banners start at 4000, and 4000 % 4 is 0, the first banner.
            viewFlow.setSelection(banners.size() * 1000); // 设置初始位置
            viewFlow.startAutoFlowTimer(); // 启动自动播放
        }
    }
}
