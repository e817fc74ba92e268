/*
 * Shows one image from the "imageurl" extra in a zoomable view, and a tap closes the screen with a
 * custom transition. Without a URL, a fixed download drawable is shown stretched; with one, the
 * "gif" extra chooses between a GIF load and a bitmap load whose callback sets the image and
 * attaches a new PhotoViewAttacher. A static Handler is created in onCreate; on message 100 it
 * broadcasts a media scan for the file path carried in the message's "url" bundle entry.
 */
package com.lanlevio.youneed.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.photoview.PhotoViewAttacher;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.io.File;

/**
 * 单张图片显示页面
 */

public class ImageInfoActivity extends UI{

    private PhotoViewAttacher photoViewAttacher;
    private ImageView imageView;
    private ImageInfoActivity activity;
    /**
     * Static, so other classes can post to it; it refers to the handler of the most recently
     * created instance.
     */
    public static Handler handler;
    private String imageUrl;
    private boolean isGif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_imageinfo);
        imageView = (ImageView) findViewById(R.id.image);
        imageUrl = getIntent().getStringExtra("imageurl");
        isGif = getIntent().getBooleanExtra("gif", false);
        // Created up front so that a tap listener can be set before the asynchronous bitmap load
        // finishes and replaces the attacher.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.ic_download);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A new attacher is created after the drawable and scale type are set.
            photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    onBackPressed();
                    overridePendingTransition(R.anim.push_out_detail, R.anim
                            .push_in_image);
                }
            });
        }else{
            // GIFs go straight into the view; other images are first decoded to a Bitmap so the
            // attacher can be rebuilt around it.
            if(isGif){
                GlideLoadUtils.getInstance().glideLoadAsGif(context, imageUrl, imageView);
            }else{
                GlideLoadUtils.getInstance().glideLoadAsBitmap(context, imageUrl, 0, new SimpleTarget(){
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    public void showBitmap(Bitmap bitmap,Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                        // The new attacher replaces the one from onCreate, so the tap listener has
                        // to be set again on it.
                        photoViewAttacher = new PhotoViewAttacher(imageView);
                        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View arg0, float arg1, float arg2) {
                                onBackPressed();
                                overridePendingTransition(R.anim.push_out_detail, R.anim
                                        .push_in_image);
                            }
                        });
                    }
                });

            }
            // Sets the listener on the attacher present now; for bitmaps this is the early
            // attacher, which is replaced once loading finishes.
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    onBackPressed();
                    overridePendingTransition(R.anim.push_out_detail, R.anim
                            .push_in_image);
                }
            });
        }
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==3) {

                }
                // Message 100 carries a file path under the "url" key, and the broadcast asks the
                // media scanner to index that file.
                if(msg.what==100) {
                    Bundle bd = msg.getData();
                    String url = bd.getString("url");
                    File file = new File(url);
                    // 保存图片后发送广播通知更新数据库
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(file));
                    sendBroadcast(scanIntent);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can track each visit to this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
