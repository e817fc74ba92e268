/*
 * Writes bitmaps as PNG files on external storage and builds combined icon images on demand. The
 * two-argument saveMyBitmap checks that storage is mounted and writes under a fixed images
 * directory. It then sends the saved path, in a message with what 100, to each of three static
 * handlers that is not null. The one-argument form only supplies a timestamp name. hasIconBitmap
 * generates a combined image only when its file is missing and stores it through saveFile, which,
 * unlike saveMyBitmap, throws IOException to its caller.
 */
package com.lanlevio.youneed.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.ShowWebImageActivity;
import com.lanlevio.youneed.activity.ImageInfoActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.MyBitmapEntity;
import com.lanlevio.youneed.model.UsersEntity;
import com.lanlevio.youneed.multpicsupload.MyPageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * sd卡操作
 * 
 * 
 */
public class SaveBitmap {
	private static final String SD_IMGS_PATH = "/sdcard/yourneed/images/";

	/***图片类型*/
	private static final String IMG_TYPE = ".png";

	/**
	 * Save bitmap to sdcard. Filename is set up according the current time,
	 * if you want to set filename by yourself, please use "saveMyBitmap(String
	 * bitName, Bitmap mBitmap)" function.
	 * @param mBitmap
	 * 
	 * @return
	 */
	public static boolean saveMyBitmap(Bitmap mBitmap) {
		String name = imgNameByDate(); //生成图片名称
		return saveMyBitmap(name, mBitmap);
	}

	/**
	 * 用系统当前时间（毫秒）作为图片的名字
	 */
	public static String imgNameByDate() {
		// Milliseconds since the epoch, so two saves in the same millisecond get the same name and
		// the second overwrites the first file.
		return String.valueOf(System.currentTimeMillis());
	}

	public static boolean saveMyBitmap(String bitName, Bitmap mBitmap) {
		// Stays false when storage is not mounted or when anything in the try block throws,
		// because the catch block swallows the exception.
		boolean isSaved = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File f = new File(SD_IMGS_PATH);
			if (!f.exists()) {
				// mkdirs creates every missing level of the path; its result is not checked, so a
				// failure shows up later as an exception from the output stream.
				f.mkdirs();
			}
			if (bitName != null && !"".equals(bitName)) {
			} else {
				// A null or empty name falls back to a timestamp name, so the file name never
				// consists of the extension alone.
				bitName = SaveBitmap.imgNameByDate();
			}
			File file = new File(SD_IMGS_PATH + bitName + IMG_TYPE);
			try {
				file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				/**
				 * Bitmap.CompressFormat.PNG
				 * png一般都是支持(没有损失的压缩,体积稍微大一点),jpg就不支持 (有损失的,但是体积小,推荐使用这个)
				 * 这两种参数均可以使用,只是压缩之后,后缀名不同,生成png后记得把后缀改为png
				 */
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
				
				// Listeners get the full saved path under the key url; the message is built only
				// after the stream is closed, so the file is complete when they read it.
				android.os.Message m = new android.os.Message();
				m.what = 100;
				Bundle b = new Bundle();
				b.putSerializable("url", SD_IMGS_PATH + bitName + IMG_TYPE);
				m.setData(b);
				if (ShowWebImageActivity.handler != null) {
					// Message.obtain(m) gives each of the first two handlers its own copy, because
					// one Message instance can be queued only once; the original m goes to the
					// last handler.
					ShowWebImageActivity.handler.sendMessage(Message.obtain(m));
				}
				if (ImageInfoActivity.handler != null) {
					ImageInfoActivity.handler.sendMessage(Message.obtain(m));
				}
				if (MyPageAdapter.handler != null) {
					MyPageAdapter.handler.sendMessage(m);
				}

				isSaved = true;
			} catch (Exception e) {

			}
		}
		return isSaved;
	}

	/**
	 * 作用：保存文件
	 * @param bm 要保存的图片
	 * @param fileName 图片名字
	 * @throws IOException
	 */
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		// Writes under the external storage root in yourneed/files/ as PNG, where the quality of
		// 50 has no effect because PNG is lossless.
		String path_userdefine = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "yourneed" + File.separator + "files" + File.separator;
		File dirFile_userdefine = new File(path_userdefine);
		if (!dirFile_userdefine.exists()) {
			// mkdir creates only the last level, so the yourneed parent must already exist;
			// otherwise the stream constructor throws FileNotFoundException, which reaches the
			// caller as an IOException.
			dirFile_userdefine.mkdir();
		}
		File myCaptureFile = new File(path_userdefine + fileName);
		FileOutputStream out = new FileOutputStream(myCaptureFile);
		bm.compress(Bitmap.CompressFormat.PNG, 50, out);
		out.close();
	}

	/**
	 * 用于判断是否已经生成，没有的话就生成图片
	 * @param temp_image_name
	 * @param bitmaps
	 * @return
	 */
	public static boolean hasIconBitmap(String temp_image_name,
										Bitmap[] bitmaps, UsersEntity usersEntity, List<MyBitmapEntity> mEntityList) {
		//判断本地有没有 这张图片
		File imagefile = new File(NeedApplication.TTJDPath + File.separator + "files" + File.separator + temp_image_name);

		// Returns true only when the image already exists; a freshly generated image returns false
		// even if saving it failed.
		if (!imagefile.exists()) { //没有就生成
			for (int i = 0; i < bitmaps.length; i++) { //先把其它图片取出来
				// Every slot is filled from the same user icon, scaled and center-cropped to the
				// width and height of the entity at the same index, so mEntityList needs at least
				// as many entries as bitmaps.
				bitmaps[i] = ThumbnailUtils.extractThumbnail(  //获取缩略图 拉伸好的
						ImageLoader.getInstance().loadImageSync(usersEntity.getIcon_url()),
						(int) mEntityList.get(i).getWidth(),
						(int) mEntityList.get(i).getHeight());
			}

			Bitmap combineBitmap = BitmapUtil.getCombineBitmaps(mEntityList, bitmaps); //拼接

			try {
				saveFile(combineBitmap, temp_image_name); //保存到本地
			} catch (IOException e) {
				e.printStackTrace();
			}

			return false;
		}
		return true;
	}
}
