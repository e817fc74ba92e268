/*
 * Shows the image from the "image" extra in a PhotoView loaded by Glide. A photo tap finishes the
 * activity. A long click saves the displayed bitmap through SaveBitmap under a timestamp name and
 * reports the result in a toast. The public static handler is created in onCreate and cleared in
 * onDestroy, so anything posting to it must check for null first.
 */
package com.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lanlevio.youneed.utils.SaveBitmap;
import com.view.photoview.PhotoView;
import com.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A picture tapped in a web page (extra "image", its URL), full screen with zoom. A tap closes it,
 * a long press saves it to the gallery; SaveBitmap reports the saved file to the static handler
 * (what 100, path in "url"), which has the media scanner pick it up.
 */
public class ShowWebImageActivity extends Activity {

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread.
     */
    public static Handler handler;

    private PhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new PhotoView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        String url = getIntent().getStringExtra("image");
        // With no extra nothing is loaded, and a long press then shows the no-image toast.
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                save();
                return true;
            }
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    String path = msg.getData().getString("url");
                    if (path != null) {
                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index that file
                        // so gallery apps can list it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(path))));
                    }
                }
            }
        };
    }

    private void save() {
        Drawable drawable = imageView.getDrawable();
        // Only a BitmapDrawable yields a bitmap; no drawable yet, or any other drawable type,
        // leads to the no-image toast.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null) {
            com.lanlevio.youneed.common.utils.YUtils.showToast("没有显示的图片");
            return;
        }
        // The name is the current time as 14 digits, year down to second, so two saves in the same
        // second get the same name.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        com.lanlevio.youneed.common.utils.YUtils.showToast(SaveBitmap.saveMyBitmap(name, bitmap) ? "保存成功" : "保存失败");
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that later senders find no handler for this finished activity.
        handler = null;
        super.onDestroy();
    }
}
