/*
 * Holds one picked picture's path, text and selection flag, and supplies its bitmap, decoding the
 * file through Bimp.revitionImageSize on first use and keeping the result.
 */
package com.lanlevio.youneed.multpicsupload;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One picture picked or taken: its path, the text written for it, and its bitmap (decoded from the
 * path, scaled down, when none was set).
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String imagePath;
	public String imageContent;
	public boolean isSelected = false;
	/**
	 * Transient, so a serialized copy arrives without it and decodes again from imagePath on its
	 * first getBitmap.
	 */
	private transient Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageContent() {
		return imageContent;
	}

	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Bitmap getBitmap() {
		// Stays null when there is no path or the file can't be decoded, so each later call tries
		// again.
		if (bitmap == null && imagePath != null) {
			bitmap = Bimp.revitionImageSize(imagePath);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
