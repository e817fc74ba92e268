/*
 * Converts between dp and pixels and reports display metrics, all read from the application
 * context's resources. One instance is created lazily and then shared.
 */
package com.view;

import android.content.Context;

public class ScreenTools {
	private static ScreenTools sInstance;
	private Context appContext;

	private ScreenTools(Context context) {
		// Holds the application context, so the shared instance does not keep a passed Activity.
		this.appContext = context.getApplicationContext();
	}

	public static ScreenTools instance(Context context) {
		if (sInstance == null)
			sInstance = new ScreenTools(context);
		return sInstance;
	}

	public int dip2px(float dipValue) {
		// Adding 0.5 rounds: 3 dp at density 1.5 is 4.5, giving 5.
		return (int) (0.5D + dipValue * getDensity(this.appContext));
	}

	public int dip2px(int dipValue) {
		return (int) (0.5D + dipValue * getDensity(this.appContext));
	}


	public int get480Height(int value) {
		// Scales a value designed for a 480 px wide screen: 100 on a 1080 px screen gives 225.
		return value * getScreenWidth() / 480;
	}
	public float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public int getScal() {
		// Screen width as a percentage of 480: 1080 px gives 225.
		return 100 * getScreenWidth() / 480;
	}

	public int getScreenDensityDpi() {
		return this.appContext.getResources().getDisplayMetrics().densityDpi;
	}

	public int getScreenHeight() {
		return this.appContext.getResources().getDisplayMetrics().heightPixels;
	}

	public int getScreenWidth() {
		return this.appContext.getResources().getDisplayMetrics().widthPixels;
	}

	public float getXdpi() {
		return this.appContext.getResources().getDisplayMetrics().xdpi;
	}

	public float getYdpi() {
		return this.appContext.getResources().getDisplayMetrics().ydpi;
	}



	// px转dip
	public int px2dip(float pxValue) {
		final float scale = getDensity(appContext);
		// Adding 0.5 rounds positive values: 15px at density 1.5 gives 10.
		return (int) (0.5D + pxValue / scale);
	}

	public int px2dip(int pxValue) {
		final float scale = getDensity(appContext);
		// Dividing an int by a float is float division, so this rounds the same way as the float
		// overload.
		return (int) (0.5D + pxValue / scale);
	}
}
