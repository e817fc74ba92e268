/*
 * Shows one image full screen with PhotoViewAttacher zoom. The image is either the "imageurl"
 * extra loaded through Universal Image Loader or, when that extra is empty, a default user icon.
 * Other code drives the screen by sending messages to the static handler. Message 3 offers to save
 * the shown bitmap under a name derived from the current time, and 1, 2 and 4 show alert dialogs.
 * Message 100 asks the media scanner to index the file named in the bundle's "url" entry. The
 * handler is recreated in every onCreate, so it always points at the latest instance.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.utils.SaveBitmap;
import com.lanlevio.youneed.utils.TimeQuantumUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageInfoActivity extends Activity {

	private ImageView image;

	private String imageurl;

	private ImageInfoActivity instence;

	/**
	 * Static so other classes can post to it. It is null until the first onCreate and afterwards
	 * refers to the most recent instance.
	 */
	public static Handler handler;

	/**
	 * Set only when message 3 finds a drawable; otherwise it keeps any earlier value.
	 */
	private Bitmap bitmap;

	private PhotoViewAttacher mAttacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instence = this;

		setContentView(R.layout.imageinfo);

		image = (ImageView) findViewById(R.id.image);
		imageurl = getIntent().getStringExtra("imageurl");

		if (imageurl == null || "".equals(imageurl)) {
			image.setImageResource(R.drawable.usericon);

			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default icon is already in place, so zooming is attached at once.
			mAttacher = new PhotoViewAttacher(image);

		} else {

			ImageLoader.getInstance().displayImage(imageurl, image,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							// The attacher is added only after a successful load, so a failed or
							// cancelled load leaves the view without zoom.
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							mAttacher = new PhotoViewAttacher(image);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 3) {
					Drawable drawable = image.getDrawable();
					if (drawable == null) {
						YUtils.showLToast(instence, "没有显示的图片");
					} else {
						// Assumes the view holds a BitmapDrawable, which both the resource icon
						// and the loaded image provide.
						bitmap = ((BitmapDrawable) image.getDrawable())
								.getBitmap();
					}
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					String currentDate = sdf.format(new Date());
					// The formatted current time is converted by TimeQuantumUtils and used as the
					// saved file's name.
					final String bitName = TimeQuantumUtils
							.getTime(currentDate);

					new OkCancelAlertDialog(instence, "是否要保存这个图片到本地", instence
							.getString(R.string.ok),
							new AbstractBaseAlert.OnPressOKButtonListener() {
								@Override
								public void onOKButtonPressed() {
									// Still null when nothing was shown and no bitmap was captured
									// earlier, so the save is refused with a toast.
									if (bitmap != null) {
										Boolean isOk = SaveBitmap
												.saveMyBitmap(bitName, bitmap);
										if (isOk) {
											YUtils.showLToast(instence, "保存成功");
										} else {
											YUtils.showLToast(instence, "保存失败");
										}
									} else {
										YUtils
												.showLToast(instence, "没有显示的图片");
									}
								}
							}).show();
				}
				if (msg.what == 1) {
					new OkCancelAlertDialog(instence, instence
							.getString(R.string.xiangmuyiqianfei), instence
							.getString(R.string.txt_chongzhi),
							new AbstractBaseAlert.OnPressOKButtonListener() {
								@Override
								public void onOKButtonPressed() {
									// Confirming opens the web view with type "chongzhi".
									Intent it = new Intent(instence,
											CommonWebViewActivity.class);
									it.putExtra("type", "chongzhi");
									startActivity(it);
								}
							}).show();
				}
				if (msg.what == 2) {
					new OkAlertDialog(instence, instence
							.getString(R.string.xiangmuyiguanbi),
							new AbstractBaseAlert.OnPressOKButtonListener() {
								@Override
								public void onOKButtonPressed() {

								}
							}).show();
				}
				if (msg.what == 4) {
					new OkAlertDialog(instence, "\b\b\b\b\b\b示例项目仅供查阅，不能具体操作，谢谢！",
							new AbstractBaseAlert.OnPressOKButtonListener() {
								@Override
								public void onOKButtonPressed() {

								}
							}).show();
				}

				if (msg.what == 100) {
					Bundle b = msg.getData();
					// The bundle must carry "url"; a missing entry would make new File throw a
					// NullPointerException.
					File file = new File(b.getString("url"));
					// Broadcasting the scan intent for the file's Uri makes the media store index
					// the file, so gallery apps can see it.
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(file);
					intent.setData(uri);
					sendBroadcast(intent);
				}
			}
		};

	}

}
