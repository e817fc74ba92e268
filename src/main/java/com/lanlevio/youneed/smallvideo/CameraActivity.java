/*
 * Hands photo and video capture to the system camera app and turns its answer into one of this
 * activity's own results. Without photoOnly it shows two buttons; with it, the camera opens
 * straight away and any cancel closes the screen. Photos come back as a bitmap that is saved to a
 * file; videos come back as a content Uri that is copied into the app's cache. Every branch that
 * gets a usable answer sets the result and finishes.
 */
package com.lanlevio.youneed.smallvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍摄: takes a photo or records a short video with the phone's camera app. Started for request
 * code 1; a photo comes back as result 1 with its path in "picture", a video as result 2 with its
 * path in "video". lanuchForPhoto(activity, true) takes a photo only.
 */
public class CameraActivity extends Activity {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_PICTURE = 1;
    public static final int RESULT_VIDEO = 2;
    /** Longest video, in seconds. */
    private static final int MAX_VIDEO_SECONDS = 10;

    /**
     * Internal request codes for the camera app, kept apart from REQUEST_CODE, which callers use
     * when they start this activity.
     */
    private static final int REQ_PHOTO = 11;
    private static final int REQ_VIDEO = 12;

    /** Photo or video. */
    public static void lanuchForPhoto(Activity activity) {
        lanuchForPhoto(activity, false);
    }

    public static void lanuchForPhoto(Activity activity, boolean photoOnly) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("photoOnly", photoOnly), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("photoOnly", false)) {
            // Only on a first start, so a recreated activity (after rotation or process death)
            // doesn't open the camera a second time.
            if (savedInstanceState == null) {
                capture(MediaStore.ACTION_IMAGE_CAPTURE, REQ_PHOTO);
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        Button photo = new Button(this);
        photo.setText("拍照");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_IMAGE_CAPTURE, REQ_PHOTO);
            }
        });
        Button video = new Button(this);
        video.setText("录制小视频（" + MAX_VIDEO_SECONDS + "秒）");
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_VIDEO_CAPTURE, REQ_VIDEO);
            }
        });
        root.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void capture(String action, int requestCode) {
        Intent intent = new Intent(action);
        if (requestCode == REQ_VIDEO) {
            // Asks the camera app to stop after 10 seconds; EXTRA_DURATION_LIMIT is in seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_SECONDS);
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            YUtils.showToast("没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty answer ends photo-only mode; otherwise the two buttons stay on
        // screen so the user can try again.
        if (resultCode != RESULT_OK || data == null) {
            if (getIntent().getBooleanExtra("photoOnly", false)) {
                finish();
            }
            return;
        }
        if (requestCode == REQ_PHOTO) {
            // Without EXTRA_OUTPUT the camera app returns only a small bitmap under "data", and
            // that bitmap is what gets saved.
            Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            String path = bitmap == null ? null : FileUtils.saveBitmap(bitmap, "camera_" + System.currentTimeMillis());
            // If nothing was saved, finish runs with no result set, so the caller gets
            // RESULT_CANCELED.
            if (path != null) {
                setResult(RESULT_PICTURE, new Intent().putExtra("picture", path));
            }
            finish();
        } else if (requestCode == REQ_VIDEO && data.getData() != null) {
            // Prefers the external cache and falls back to the internal cache when that is
            // unavailable; the time-stamped name keeps separate takes apart.
            File video = copyToFile(data.getData(), new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "video_" + System.currentTimeMillis() + ".mp4"));
            if (video != null) {
                setResult(RESULT_VIDEO, new Intent().putExtra("video", video.getAbsolutePath()));
            }
            finish();
        }
    }

    /**
     * Streams the Uri's content into target in 8 KB blocks and returns target. It returns null
     * when the stream can't be opened or when copying fails, in which case a toast is shown first.
     */
    private File copyToFile(Uri uri, File target) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return target;
        } catch (IOException e) {
            YUtils.showToast("视频保存失败");
            return null;
        }
    }
}
