package com.lanlevio.youneed.multpicsupload;

import android.graphics.Bitmap;

import com.lanlevio.youneed.application.NeedApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the pictures taken for a post on the device.
 */
public class FileUtils {

	/** Folder of the pictures taken. */
	public static String SDPATH = NeedApplication.TTJDPath + File.separator + "photo" + File.separator;

	/** Writes bitmap as SDPATH/name.JPEG. */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(SDPATH);
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
