/*
 * Measures the box that holds every entity's rectangle, makes a transparent bitmap of that size,
 * and draws each given bitmap at its entity's corner.
 */
package com.lanlevio.youneed.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanlevio.youneed.model.MyBitmapEntity;

import java.util.List;

/**
 * Joins several small icons into one group icon.
 */
public class BitmapUtil {

	/**
	 * Draws bitmaps[i] at the place of mEntityList.get(i) on one transparent bitmap that just
	 * holds all the places. Null bitmaps leave their place empty.
	 */
	public static Bitmap getCombineBitmaps(List<MyBitmapEntity> mEntityList, Bitmap... bitmaps) {
		// Starting at 1 keeps an empty list at a 1x1 bitmap; entities (0,0,40,40) and (42,0,40,40)
		// give 82x40.
		float width = 1;
		float height = 1;
		for (MyBitmapEntity entity : mEntityList) {
			width = Math.max(width, entity.getX() + entity.getWidth());
			height = Math.max(height, entity.getY() + entity.getHeight());
		}
		Bitmap combined = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		// Bitmaps or entities beyond the length of the shorter list are ignored.
		for (int i = 0; i < bitmaps.length && i < mEntityList.size(); i++) {
			if (bitmaps[i] != null) {
				canvas.drawBitmap(bitmaps[i], mEntityList.get(i).getX(), mEntityList.get(i).getY(), null);
			}
		}
		return combined;
	}
}
