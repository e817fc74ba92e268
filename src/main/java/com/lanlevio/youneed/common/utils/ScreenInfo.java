/*
 * Holds the pixel size and density of the activity's default display. The values are captured by
 * initMetrics from the constructor and then served through getters and setters.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen metrics are read once, in the constructor. The setters and setActivity never re-read them, so a
 * rotation is not reflected.
 */
public class ScreenInfo { 
	private Activity activity;
	private int width;
	private int height;
	private float density;
	private int densityDpi; 
 

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	/**
	 * activity must be non-null and able to return its WindowManager, because initMetrics runs
	 * right away.
	 */
	public ScreenInfo(Activity activity) {
		this.activity = activity;
		initMetrics();
	}
 
	private void initMetrics() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// getMetrics fills the object from the default display of the activity's WindowManager.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		// density is the scale relative to 160 dpi; for example, densityDpi 320 gives density 2.0.
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
	} 
}
