/*
 * Helpers for taking a photo with the camera or picking one from the gallery, then shrinking,
 * encoding and rotating it. iniFilePath picks a timestamped file under external storage, and
 * goCamera asks the camera app to write there. The caller receives the result in onActivityResult
 * under REQUST_CODE_CAMERA, or under REQUEST_CODE_GALLERY after getImageFromGallery.
 * getCompressedBitmap decodes a file at a reduced sample size, compressImage encodes a bitmap as
 * JPEG bytes near a size limit, and the rotate methods turn a bitmap by a quarter turn. No state
 * is kept between calls.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * image
 */
public class UploadImgUtils {

    /**
     * 相机的Code
     */
    public static final int REQUST_CODE_CAMERA = 0;
    /***
     * 图库的Code
     */
    public static final int REQUEST_CODE_GALLERY = 1;

    /**
     * 获取文件路径名称
     */
    public static String iniFilePath(Activity activity) {
        String dir, fliePath;
        // Only mounted external storage yields a path; otherwise a toast is shown and null is
        // returned, so callers must check before calling goCamera. Both branches build the same
        // form, <storage root>/yourneed/Camera/<millis>.jpg.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/yourneed/Camera";
            File dirs = new File(dir);
            if (!dirs.exists()) {
                // mkdirs also creates any missing parent folders.
                dirs.mkdirs();
                fliePath = dirs.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
            } else {
                fliePath = dir + "/" + System.currentTimeMillis() + ".jpg";
            }
        } else {
            YUtils.showToast("没有找到SD存储卡");
            return null;
        }
        return fliePath;
    }

    /**
     * 启动相机
     */
    public static void goCamera(Activity activity, String filePath) {
        File file = new File(filePath);
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//指定图片输出地址
        // The camera app writes the photo to filePath, and the result arrives in the activity's
        // onActivityResult with REQUST_CODE_CAMERA.
        activity.startActivityForResult(it, REQUST_CODE_CAMERA);
    }

    /**
     * 启动相机
     */
    public static void goCamera(Fragment fragment, String filePath) {
        File file = new File(filePath);
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//指定图片输出地址
        // Same as the Activity version, but the result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(it, REQUST_CODE_CAMERA);
    }

    /***
     * 从图库获取图片
     */
    public static void getImageFromGallery(Activity activity) {
        // ACTION_PICK on the external images collection lets the user choose one image, whose
        // content uri returns in onActivityResult under REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /***
     * 从图库获取图片
     */
    public static void getImageFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 将图片按质量压缩为JPEG数据
     */
    public static ByteArrayOutputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，把压缩后的数据存放到baos中)
        int options = 100;
        // Integer division means the loop stops once the data is under 31 KB; quality drops by 10
        // from 100 and stops at 40, so there are at most six re-encodes. For example, 80 KB at
        // 100, then 55 KB at 90, then 29 KB at 80 ends at quality 80.
        while (baos.size() / 1024 > 30 && options > 40) { //循环判断如果压缩后图片是否大于30kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//图片质量每次减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中

        }
        // The stream holds only the last encoding, which can still exceed 30 KB once quality 40 is
        // reached.
        return baos;
    }

    /**
     * 按照要求压缩图片，将图片转换Bitmap
     */
    public static Bitmap getCompressedBitmap(Activity activity, String filePath) {
        Bitmap bitmap = null;
        float realWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int realHeight = activity.getResources().getDisplayMetrics().heightPixels;
        try {
            // Screens wider than 640 pixels pass 640 with the height scaled in proportion, e.g.
            // 1080 by 1920 becomes 640 by about 1137.8; narrower screens pass their own size.
            if (realWidth > 640) {
                bitmap = getSuitableBitmap(activity, Uri.fromFile(new File(filePath)), 640f, 640f / realWidth * realHeight);
            } else {
                bitmap = getSuitableBitmap(activity, Uri.fromFile(new File(filePath)), (int) realWidth, (int) realHeight);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取压缩
     */
    public static Bitmap getSuitableBitmap(Activity activity, Uri uri, float realWidth, float realHeight) throws FileNotFoundException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels; the uri
        // is opened again below for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(activity.getContentResolver()
                .openInputStream(uri), null, options);

        // Calculate the sample size from the image's own width and height //
        options.inJustDecodeBounds = false;
        float photoWidth = options.outWidth;
        float photoHeight = options.outHeight;

        int SAMPLESIZEWIDTH = 640;
        // For a tall image, photoHeight exceeds this value exactly when photoWidth exceeds 640, so
        // both scaling branches apply only to images wider than 640.
        float SAMPLESIZEHEIGHT = 640f / photoWidth * photoHeight;
        int sampleSize;
        // Examples: 1920 by 1080 gives 1920/640 = 3; 1080 by 1920 gives 1920/1137.8 = 1.69,
        // truncated to 1, plus 1 = 2; a square image always takes the last branch and gets 1.
        if (photoWidth > photoHeight && photoWidth > SAMPLESIZEWIDTH) { //宽图
            sampleSize = (int) (options.outWidth / (float) SAMPLESIZEWIDTH);
        } else if (photoWidth < photoHeight && photoHeight > SAMPLESIZEHEIGHT) { //窄图
            sampleSize = (int) (options.outHeight / SAMPLESIZEHEIGHT) + 1;
        } else {
            sampleSize = 1;
        }
        // Decode bitmap with inSampleSize set
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The second decode returns the pixel bitmap; a uri that cannot be opened throws
        // FileNotFoundException to the caller.
        return BitmapFactory.decodeStream(activity.getContentResolver()
                .openInputStream(uri), null, options);
    }

    /**
     * 旋转图片 向左
     *
     * @param bitmap
     * @param imageView
     */
    public static Bitmap btimapTurnLeft(Bitmap bitmap, ImageView imageView) {
        // A null bitmap returns null before the view is touched.
        if (bitmap == null) {
            return null;
        }
        Bitmap bm = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        // A -90 degree turn is counterclockwise and swaps width and height; filter true smooths
        // the result, which is shown in imageView and returned.
        bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        imageView.setImageBitmap(bm);
        return bm;
    }

    /**
     * 旋转图片向右
     *
     * @param bitmap
     * @param imageView
     */
    public static Bitmap btimapTurnRight(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bm = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Same as btimapTurnLeft, but clockwise by 90 degrees.
        bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        imageView.setImageBitmap(bm);
        return bm;
    }

    /**
     * 图片旋转
     */
    public static Bitmap toturn(Bitmap img) {
        // Clockwise quarter turn like btimapTurnRight, but without touching any view; only the
        // rotated bitmap is returned.
        int w = img.getWidth();
        int h = img.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(img, 0, 0, w, h, matrix, true);
    }
}
