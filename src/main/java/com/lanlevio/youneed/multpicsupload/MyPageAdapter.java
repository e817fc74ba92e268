/*
 * Serves a ready-made list of views to a ViewPager, adding and removing them in the container as
 * pages come and go. It also installs a static handler that shows a toast naming where a picture
 * was saved.
 */
package com.lanlevio.youneed.multpicsupload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

/**
 * Pages of the picture gallery, one view each. handler hears (what 100, "url") when a shown picture
 * has been saved to the device (utils.SaveBitmap) and says where.
 */
public class MyPageAdapter extends PagerAdapter {

	/**
	 * Static and replaced by each new adapter, so messages reach the context of the most recently
	 * created one.
	 */
	public static Handler handler;
	private List<View> views;

	public MyPageAdapter(final Context context, List<View> views) {
		this.views = views;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					YUtils.showToast(context, "图片已保存到" + msg.getData().getSerializable("url"));
				}
			}
		};
	}

	public void setViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so after setViews the pager removes and re-adds all views
		// instead of keeping their old positions.
		return POSITION_NONE;
	}
}
