/*
 * Keeps one static list of the pictures picked so far, which the pick screens and the gallery all
 * read and change in place, and decodes picture files at a reduced size.
 */
package com.lanlevio.youneed.multpicsupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * The pictures picked so far, shared by the screens that write a post and the album and gallery
 * they open.
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static ArrayList<ImageItem> getTempSelectBitmap() {
		return tempSelectBitmap;
	}

	/** A picture file decoded at most about 1000 pixels on its longer side; null if unreadable. */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until both sides fit; a 3000x2000 file goes 1, 2, 4 and decodes at
		// 750x500.
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
